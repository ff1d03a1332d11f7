// Stand-in for the Authorize.Net Accept SDK (net.authorize.acceptsdk, not served; a payment service).
package net.authorize.acceptsdk.datamodel.transaction;

import net.authorize.acceptsdk.datamodel.merchant.ClientKeyBasedMerchantAuthentication;

public class EncryptTransactionObject {
    private final CardData cardData;
    private final ClientKeyBasedMerchantAuthentication merchantAuthentication;

    EncryptTransactionObject(CardData cardData, ClientKeyBasedMerchantAuthentication merchantAuthentication) {
        this.cardData = cardData;
        this.merchantAuthentication = merchantAuthentication;
    }

    public CardData getCardData() {
        return cardData;
    }

    public ClientKeyBasedMerchantAuthentication getMerchantAuthentication() {
        return merchantAuthentication;
    }
}
