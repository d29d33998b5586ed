package lnn.data.account.exception;

import unnamed.DescriptionData;

/**
 * Thrown when no interest rates are available.
 */
public class NoInterestRatesException extends DescriptionData {
    /**
     * This form passes no description to DescriptionData.
     */
    public NoInterestRatesException() {
    }

    public NoInterestRatesException(String desc) {
        super(desc);
    }
}
