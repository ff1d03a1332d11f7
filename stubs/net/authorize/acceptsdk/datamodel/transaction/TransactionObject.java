// Stand-in for the Authorize.Net Accept SDK (net.authorize.acceptsdk, not served; a payment service).
package net.authorize.acceptsdk.datamodel.transaction;

import net.authorize.acceptsdk.datamodel.merchant.ClientKeyBasedMerchantAuthentication;

public class TransactionObject {
    private CardData cardData;
    private ClientKeyBasedMerchantAuthentication merchantAuthentication;

    /**
     * The type is not stored here, unlike the library.
     */
    public static TransactionObject createTransactionObject(TransactionType type) {
        return new TransactionObject();
    }

    public TransactionObject cardData(CardData cardData) {
        this.cardData = cardData;
        return this;
    }

    public TransactionObject merchantAuthentication(ClientKeyBasedMerchantAuthentication merchantAuthentication) {
        this.merchantAuthentication = merchantAuthentication;
        return this;
    }

    public EncryptTransactionObject build() {
        return new EncryptTransactionObject(cardData, merchantAuthentication);
    }
}
