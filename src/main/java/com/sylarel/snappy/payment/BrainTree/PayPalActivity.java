/*
 * Turns card and billing details passed in by the web layer into a Braintree payment nonce and
 * reports the outcome back to the Cordova web view. onCreate shows the web view's loading
 * indicator, builds a BraintreeFragment from the "clientToken" extra and starts card tokenization
 * with the CardBuilder from prepareCardDetails. Braintree answers through this activity's listener
 * methods: a nonce is handed to Appyscript.initiatePayment, while a cancel, an error or a rejected
 * token goes through terminateActivity, which hides the indicator, shows a localized alert and
 * closes the activity.
 */
package com.sylarel.snappy.payment.BrainTree;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.sylarel.snappy.HomeActivity;
import com.sylarel.snappy.R;
import com.sylarel.snappy.utils.StaticData;
import com.braintreepayments.api.BraintreeFragment;
import com.braintreepayments.api.Card;
import com.braintreepayments.api.exceptions.ErrorWithResponse;
import com.braintreepayments.api.exceptions.InvalidArgumentException;
import com.braintreepayments.api.interfaces.BraintreeCancelListener;
import com.braintreepayments.api.interfaces.BraintreeErrorListener;
import com.braintreepayments.api.interfaces.PaymentMethodNonceCreatedListener;
import com.braintreepayments.api.models.CardBuilder;
import com.braintreepayments.api.models.PaymentMethodNonce;

import org.json.JSONException;
import org.json.JSONObject;

public class PayPalActivity extends AppCompatActivity implements PaymentMethodNonceCreatedListener,
        BraintreeCancelListener, BraintreeErrorListener {

    private static final String TAG = "PayPalBrainTreeActivity";
    /**
     * Created in onCreate; Card.tokenize works through it, and results come back to the listener
     * methods below.
     */
    private BraintreeFragment braintreeFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pay_pal);
        // Each failure path below calls terminateActivity, whose script hides this indicator
        // again.
        HomeActivity.cordovaWebView.loadUrl("javascript:Appyscript.showIndicator();");
        String clientToken = getIntent().getStringExtra("clientToken");
        Log.i(TAG,"Client token received");
        try {
            // newInstance throws InvalidArgumentException when the client token cannot be used,
            // which lands in the catch below.
            braintreeFragment = BraintreeFragment.newInstance( this, clientToken);
            Card.tokenize(braintreeFragment, prepareCardDetails());

        } catch (InvalidArgumentException e) {
            e.printStackTrace();
            terminateActivity();
        }
    }

    @Override
    public void onPaymentMethodNonceCreated(PaymentMethodNonce paymentMethodNonce) {
        String nonce = paymentMethodNonce.getNonce();
        Log.i(TAG,"fake-valid-nonce : "+nonce);
        // The web layer completes the payment with this nonce, so the activity has no further role
        // and finishes at once.
        HomeActivity.cordovaWebView.loadUrl("javascript:Appyscript.initiatePayment('" + nonce + "');");
        finish();
    }

    @Override
    public void onCancel(int requestCode) {
        Log.i(TAG,"Canceled  :  "+requestCode);
        terminateActivity();
    }

    @Override
    public void onError(Exception error) {
        Log.i(TAG,"onError  :  "+error);
        if (error instanceof ErrorWithResponse) {
            ErrorWithResponse errorWithResponse = (ErrorWithResponse) error;
            Log.i(TAG,"Error Response  :  "+errorWithResponse.getErrorResponse());
        }
        terminateActivity();
    }

    /**
     * Reads two JSON extras: "cardNumber" holds number, firstName, expireMonth, expireYear and
     * cvv2, and "address" holds zip and address. optString yields an empty string for a missing
     * key, so absent fields become empty values rather than errors.
     */
    private CardBuilder prepareCardDetails(){

        String cardNumber ="";
        String cardHolderName="";
        String cardExpiry = "";
        String cardCvv = "";
        String cardZip ="";
        String cardAddress="";
        String cardCountry="";
        String cardDetailsJson = getIntent().getStringExtra("cardNumber");
        String addressDetailsJson = getIntent().getStringExtra("address");
        try {
            // The card is read first: if the address extra is missing or not valid JSON, the card
            // fields keep their values and the billing fields stay empty.
            JSONObject jsonObject = new JSONObject(cardDetailsJson);
            cardNumber = jsonObject.optString("number");
            cardHolderName = jsonObject.optString("firstName");
            // Joined as month/year: expireMonth "07" and expireYear "2027" give "07/2027"; with
            // both keys missing the value is just "/".
            cardExpiry = jsonObject.optString("expireMonth")+"/"+jsonObject.optString("expireYear");
            cardCvv = jsonObject.optString("cvv2");
            JSONObject addressObject = new JSONObject(addressDetailsJson);
            cardZip=addressObject.optString("zip");
            cardAddress = addressObject.optString("address");
            cardCountry = addressObject.optString("countryCode");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return new CardBuilder()
                .cardNumber(cardNumber)
                .cardholderName(cardHolderName)
                .expirationDate(cardExpiry)
                .cvv(cardCvv)
                .postalCode(cardZip)
                .streetAddress(cardAddress);
    }

    /**
     * Takes the "something_went_wrong_please_try_again" text from the languageSetting object in
     * StaticData; optString gives an empty message if that key is absent. The script and finish
     * run only when languageSetting can be read as a JSON object.
     */
    private void terminateActivity(){
        try {
            JSONObject langObject = StaticData.jsonObject.getJSONObject("languageSetting");
            // Backslashes and apostrophes are escaped, as the message goes inside single quotes.
            String message = langObject.optString("something_went_wrong_please_try_again").replace("\\", "\\\\").replace("'", "\\'");
            // hideIndicator pairs with the showIndicator call in onCreate; an escaped message such
            // as it\'s stays one valid string literal in the script.
            HomeActivity.cordovaWebView.loadUrl("javascript:Appyscript.hideIndicator();Appyscript.alert('" + message + "');");
            finish();
        }catch (JSONException je){
            je.printStackTrace();
        }
    }
}
