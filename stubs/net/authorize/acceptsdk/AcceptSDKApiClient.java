// Stand-in for the Authorize.Net Accept SDK (net.authorize.acceptsdk, not served; a payment service).
// It checks the request's merchant fields and card here and answers through the callback on
// another thread: an error code and text, or an encrypted-data token made from this request.
package net.authorize.acceptsdk;

import android.content.Context;
import android.util.Base64;

import net.authorize.acceptsdk.datamodel.common.Message;
import net.authorize.acceptsdk.datamodel.transaction.CardData;
import net.authorize.acceptsdk.datamodel.transaction.EncryptTransactionObject;
import net.authorize.acceptsdk.datamodel.transaction.callbacks.EncryptTransactionCallback;
import net.authorize.acceptsdk.datamodel.transaction.response.EncryptTransactionResponse;
import net.authorize.acceptsdk.datamodel.transaction.response.ErrorTransactionResponse;

import java.security.MessageDigest;
import java.util.Calendar;
import java.util.UUID;

public class AcceptSDKApiClient {
    public enum Environment { SANDBOX, PRODUCTION }

    private final Environment environment;

    private AcceptSDKApiClient(Environment environment) {
        this.environment = environment;
    }

    public void getTokenWithRequest(final EncryptTransactionObject request, final EncryptTransactionCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message error = check(request);
                if (error != null) {
                    callback.onErrorReceived(new ErrorTransactionResponse(error));
                } else {
                    callback.onEncryptionFinished(new EncryptTransactionResponse("COMMON.ACCEPT.INAPP.PAYMENT", token(request)));
                }
            }
        }).start();
    }

    private static Message check(EncryptTransactionObject request) {
        CardData card = request.getCardData();
        if (isEmpty(request.getMerchantAuthentication().getApiLoginId())) {
            return new Message("E_WC_10", "Please provide valid apiloginid.");
        }
        if (isEmpty(request.getMerchantAuthentication().getClientKey())) {
            return new Message("E_WC_18", "Client Key is required.");
        }
        if (card.getCardNumber() == null || !card.getCardNumber().matches("\\d{13,19}") || !luhn(card.getCardNumber())) {
            return new Message("E_WC_05", "Please provide valid credit card number.");
        }
        int month = number(card.getExpirationMonth());
        if (month < 1 || month > 12) {
            return new Message("E_WC_06", "Please provide valid expiration month.");
        }
        int year = number(card.getExpirationYear());
        year = year >= 0 && year < 100 ? year + 2000 : year;
        Calendar now = Calendar.getInstance();
        int thisYear = now.get(Calendar.YEAR);
        if (year < thisYear || (year == thisYear && month < now.get(Calendar.MONTH) + 1)) {
            return new Message("E_WC_08", "Expiration date must be in the future.");
        }
        if (card.getCvvCode() != null && !card.getCvvCode().matches("\\d{3,4}")) {
            return new Message("E_WC_15", "Please provide valid CVV.");
        }
        return null;
    }

    private String token(EncryptTransactionObject request) {
        CardData card = request.getCardData();
        // The data value is the Base64 of a SHA-256 hash over these fields and a random UUID, so
        // it changes on every call; the library returns ciphertext issued by the payment gateway.
        String data = environment + "|" + request.getMerchantAuthentication().getApiLoginId() + "|" + card.getCardNumber()
                + "|" + card.getExpirationMonth() + "/" + card.getExpirationYear() + "|" + UUID.randomUUID();
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(data.getBytes("UTF-8"));
            return Base64.encodeToString(digest, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean luhn(String digits) {
        int sum = 0;
        for (int i = 0; i < digits.length(); i++) {
            int d = digits.charAt(digits.length() - 1 - i) - '0';
            sum += i % 2 == 1 ? (d * 2 > 9 ? d * 2 - 9 : d * 2) : d;
        }
        return sum % 10 == 0;
    }

    private static int number(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return -1;
        }
    }

    private static boolean isEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }

    public static class Builder {
        private final Environment environment;

        public Builder(Context context, Environment environment) {
            // The context is neither kept nor used in this stub.
            this.environment = environment;
        }

        public Builder connectionTimeout(int timeoutMillis) {
            // The timeout is dropped: this stub opens no connection.
            return this;
        }

        public AcceptSDKApiClient build() {
            return new AcceptSDKApiClient(environment);
        }
    }
}
