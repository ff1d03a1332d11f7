// Stand-in for the Authorize.Net Accept SDK (net.authorize.acceptsdk, not served; a payment service).
package net.authorize.acceptsdk.datamodel.transaction;

public class CardData {
    private final String cardNumber, expirationMonth, expirationYear, cvvCode;

    private CardData(Builder builder) {
        cardNumber = builder.cardNumber;
        expirationMonth = builder.expirationMonth;
        expirationYear = builder.expirationYear;
        cvvCode = builder.cvvCode;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getExpirationMonth() {
        return expirationMonth;
    }

    public String getExpirationYear() {
        return expirationYear;
    }

    public String getCvvCode() {
        return cvvCode;
    }

    public static class Builder {
        private final String cardNumber, expirationMonth, expirationYear;
        private String cvvCode;

        public Builder(String cardNumber, String expirationMonth, String expirationYear) {
            this.cardNumber = cardNumber;
            this.expirationMonth = expirationMonth;
            this.expirationYear = expirationYear;
        }

        /**
         * Only the CVV is optional here; the library's builder also takes a zip code and a
         * cardholder name.
         */
        public Builder cvvCode(String cvvCode) {
            this.cvvCode = cvvCode;
            return this;
        }

        public CardData build() {
            return new CardData(this);
        }
    }
}
