/*
 * Has no fields or methods; InterestRateCellRenderer's public constructor takes one as an
 * argument.
 */
package unnamed;

public class InterestRateHelper {
}
