/*
 * Turns card details held in an AuthModel into an encrypted payment token through the Accept SDK,
 * then hands the result to JavaScript in the home screen's Cordova web view. Callers get the
 * shared instance, call setAuthModel, then call setUpSdk, which builds a client and sends the
 * token request with this object as the callback. The SDK then calls onEncryptionFinished or
 * onErrorReceived, and each posts a javascript: URL on the UI thread. The model is read again at
 * that point, so replacing it before the callback changes what the page receives.
 */
package com.sylarel.snappy.payment.Authorize;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.sylarel.snappy.HomeActivity;

import net.authorize.acceptsdk.AcceptSDKApiClient;
import net.authorize.acceptsdk.datamodel.merchant.ClientKeyBasedMerchantAuthentication;
import net.authorize.acceptsdk.datamodel.transaction.CardData;
import net.authorize.acceptsdk.datamodel.transaction.EncryptTransactionObject;
import net.authorize.acceptsdk.datamodel.transaction.TransactionObject;
import net.authorize.acceptsdk.datamodel.transaction.TransactionType;
import net.authorize.acceptsdk.datamodel.transaction.callbacks.EncryptTransactionCallback;
import net.authorize.acceptsdk.datamodel.transaction.response.EncryptTransactionResponse;
import net.authorize.acceptsdk.datamodel.transaction.response.ErrorTransactionResponse;

public class Auth implements EncryptTransactionCallback {
    private AcceptSDKApiClient apiClient;
    private Context context;
    /**
     * Created lazily by getInstance, and the constructor is private, so there is only this one
     * instance.
     */
    private static Auth ourInstance ;
    private static final String TAG = "AuthSingelton";

    private AuthModel authModel;

    /**
     * Double-checked locking creates the instance once and keeps the context from the first call,
     * so later calls get that instance whatever context they pass.
     */
    public static Auth getInstance(Context context) {
        if(ourInstance==null){
            synchronized(Auth.class) {
                if(ourInstance==null) {
                    ourInstance = new Auth(context);
                }
            }
        }
        return  ourInstance;
    }

    private Auth(Context context) {
        this.context=context;
    }
    public AuthModel getAuthModel() {
        return authModel;
    }
    public void setAuthModel(AuthModel authModel) {
        this.authModel = authModel;
    }



    /**
     * Must run after setAuthModel. A null model or a null test flag throws a NullPointerException
     * that is caught and printed here, and then no request is sent. A new client is built on each
     * call.
     */
    public void setUpSdk(){
        try {

            // The flag "0" selects the sandbox environment, and any other non-null value, such as
            // "1", selects production.
            if(authModel.getIS_TEST_ACCOUNT().equalsIgnoreCase("0")) {
                Log.i(TAG, "Sandbox" + authModel.getIS_TEST_ACCOUNT());
                apiClient = new AcceptSDKApiClient.Builder(context, AcceptSDKApiClient.Environment.SANDBOX)
                        .connectionTimeout(4000) // timeout in milliseconds.
                        .build();
            }else {
                Log.i(TAG, "Production" + authModel.getIS_TEST_ACCOUNT());
                apiClient =new AcceptSDKApiClient.Builder(context, AcceptSDKApiClient.Environment.PRODUCTION)
                        .connectionTimeout(4000) // connection timeout in milliseconds.
                        .build();
            }
            EncryptTransactionObject encryptTransactionObject = prepareTransactionObject();
            // Asynchronous: the result comes back through one of the two callbacks below.
            apiClient.getTokenWithRequest(encryptTransactionObject, this);
        }catch (NullPointerException e){
          e.printStackTrace();
        }
    }

    @Override
    public void onErrorReceived(final ErrorTransactionResponse error) {
        ///display an error to user
        Log.i(TAG,""+error.getFirstErrorMessage());
        // The web view is touched only on the UI thread. The cast requires the stored context to
        // be an Activity, and any exception, including a failed cast, is only printed.
        try {
            ((Activity)context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    HomeActivity.cordovaWebView.loadUrl("javascript:onErrorAuthorize('"+escapeJs(error.getFirstErrorMessage().getMessageCode())+"','"+escapeJs(error.getFirstErrorMessage().getMessageText())+"');");

                }
            });
        }catch (Exception e)
        { e.printStackTrace();}
    }

    @Override
    public void onEncryptionFinished(final EncryptTransactionResponse response) {
        Log.i(TAG,"Data Descriptor  "+response.getDataDescriptor()+   "Data Value  "+response.getDataValue());
        // Only a response with both a descriptor and a value reaches the page; otherwise nothing
        // is posted.
        if(!TextUtils.isEmpty(response.getDataDescriptor()) && !TextUtils.isEmpty(response.getDataValue())){
            try {
                ((Activity)context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Arguments reach sendDataValue in this fixed order: descriptor, value,
                        // transaction key, login ID, card type, amount, test flag.
                        HomeActivity.cordovaWebView.loadUrl("javascript:sendDataValue('"+escapeJs(response.getDataDescriptor())+"','"+escapeJs(response.getDataValue())+"', '"+escapeJs(authModel.getTRANSACTION_KEY())+"', '"+escapeJs(authModel.getAPI_LOGIN_ID())+"', '"+escapeJs(authModel.getCARD_TYPE())+"', '"+escapeJs(authModel.getAMOUNT())+"', '"+escapeJs(authModel.getIS_TEST_ACCOUNT())+"');");
                    }
                });
            }catch (Exception e)
            {e.printStackTrace();}
        }


    }

    // Escapes a value for use inside a single-quoted JavaScript string literal
    private static String escapeJs(Object value) {
        // Backslashes are doubled first so that the backslashes added before quotes and line
        // breaks are not doubled again. For example, it's becomes it\'s, and null becomes the text
        // null.
        return String.valueOf(value).replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
    }

    /**
     * Pairs merchant authentication from the login ID and client key with the card data in an
     * encryption-only transaction.
     */
    private EncryptTransactionObject prepareTransactionObject() {
        Log.i(TAG,"IN prepareTransactionObject");
        ClientKeyBasedMerchantAuthentication merchantAuthentication =
                ClientKeyBasedMerchantAuthentication.createMerchantAuthentication(
                        authModel.getAPI_LOGIN_ID(),
                        authModel.getCLIENT_KEY());

        return TransactionObject.createTransactionObject(
                TransactionType.SDK_TRANSACTION_ENCRYPTION)
                .cardData(prepareCardDataFromFields())
                .merchantAuthentication(merchantAuthentication)
                .build();

    }
    /**
     * Number, month and year are the builder's required arguments; the CVV is added as an optional
     * field.
     */
    private CardData prepareCardDataFromFields() {
        return new CardData.Builder(
                authModel.getCARD_NUMBER(),
                authModel.getEXPIRATION_MONTH(),
                authModel.getEXPIRATION_YEAR())
                .cvvCode(authModel.getCVV_CODE())
                .build();
    }
}
