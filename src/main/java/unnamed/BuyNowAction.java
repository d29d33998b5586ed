/*
 * Opens the coupon browser through the controller stored under the online-shop key in the shared
 * context, if one is present.
 */
package unnamed;

import java.awt.event.ActionEvent;

public class BuyNowAction extends BoundAction {

    @Override
    public void actionPerformed(ActionEvent actionevent) {

        BuyNowController buynowcontroller = (BuyNowController) context.get("PROP_ONLNSHP");
        if (buynowcontroller != null) {
            buynowcontroller.openCouponBrowser();
        }
    }
}
