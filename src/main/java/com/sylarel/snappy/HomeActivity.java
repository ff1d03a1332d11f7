/*
 * Loads the bundled app data into StaticData, then hosts the local web page whose script drives
 * the rest of the app. onCreate reads assets/appdata.json, puts baseUrl in place of each
 * "{baseUrl}" placeholder, parses the result, then builds a JavaScript-enabled WebView, registers
 * Bridge under the name SnappyBridge and loads www/index.html. Each Bridge method turns a page
 * call into an Intent with string extras for a native screen. For the Authorize route, it fills an
 * AuthModel and hands it to the shared Auth instance instead.
 */
package com.sylarel.snappy;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.sylarel.snappy.payment.Authorize.Auth;
import com.sylarel.snappy.payment.Authorize.AuthModel;
import com.sylarel.snappy.payment.BrainTree.PayPalActivity;
import com.sylarel.snappy.radio.RadioActivity;
import com.sylarel.snappy.recipe.view.HomeScreen;
import com.sylarel.snappy.utils.StaticData;

import org.json.JSONObject;

import java.io.InputStream;
import java.util.Scanner;

/**
 * The launcher: shows the app's web page in cordovaWebView and lets the page start the native
 * screens through the SnappyBridge JavaScript interface.
 */
public class HomeActivity extends AppCompatActivity {
    /**
     * Static: holds the view made by the latest onCreate and is replaced each time the activity is
     * created.
     */
    public static WebView cordovaWebView;
    /**
     * The webservice host, from the "snappy.baseUrl" setting.
     */
    public static String baseUrl = System.getProperty("snappy.baseUrl", "http://localhost:8080");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try (InputStream in = getAssets().open("appdata.json")) {
            // The "\A" delimiter (start of input) makes next() return the whole stream as one
            // token; an empty file makes next() throw, which the catch below logs.
            String json = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            StaticData.jsonObject = new JSONObject(json.replace("{baseUrl}", baseUrl));
        } catch (Exception e) {
            // A read or parse failure is only logged: StaticData.jsonObject keeps whatever it held
            // before, and the page still loads.
            Log.e("HomeActivity", "App data not loaded", e);
        }
        cordovaWebView = new WebView(this);
        cordovaWebView.getSettings().setJavaScriptEnabled(true);
        // Added before loadUrl so the first page load already sees SnappyBridge; only methods
        // marked @JavascriptInterface are callable from the page.
        cordovaWebView.addJavascriptInterface(new Bridge(), "SnappyBridge");
        setContentView(cordovaWebView);
        cordovaWebView.loadUrl("file:///android_asset/www/index.html");
    }

    /**
     * The calls the web page makes to start a native job.
     */
    public class Bridge {
        /**
         * Bridge methods are called on a WebView background thread rather than the UI thread; they
         * only build intents or hand data on, and startActivity may be called from there.
         */
        @JavascriptInterface
        public void openRecipes() {
            startActivity(new Intent(HomeActivity.this, HomeScreen.class));
        }

        @JavascriptInterface
        public void openPdf(String path, String headerBarBackgroundColor, String headerBarTextColor, String pagetitle) {
            Intent intent = new Intent(HomeActivity.this, PDFViewActivity.class);
            // The page's path travels under the key "pdfUrls", and the other arguments under their
            // own names; the receiving screen must read the same keys.
            intent.putExtra("pdfUrls", path);
            intent.putExtra("headerBarBackgroundColor", headerBarBackgroundColor);
            intent.putExtra("headerBarTextColor", headerBarTextColor);
            intent.putExtra("pagetitle", pagetitle);
            startActivity(intent);
        }

        @JavascriptInterface
        public void payWithBraintree(String clientToken, String cardNumber, String address) {
            Intent intent = new Intent(HomeActivity.this, PayPalActivity.class);
            intent.putExtra("clientToken", clientToken);
            intent.putExtra("cardNumber", cardNumber);
            intent.putExtra("address", address);
            startActivity(intent);
        }

        @JavascriptInterface
        public void payWithAuthorize(String clientKey, String apiLoginId, String cardNumber, String month, String year,
                String cvv, String transactionKey, String cardType, String amount, String isTestAccount) {
            // Every value arrives from JavaScript as a String, including month, year, amount and
            // isTestAccount; nothing is converted or checked here.
            AuthModel authModel = new AuthModel();
            authModel.setAllValues(clientKey, apiLoginId, cardNumber, month, year, cvv, transactionKey, cardType, amount, isTestAccount);
            Auth auth = Auth.getInstance(HomeActivity.this);
            // The model is set on the shared instance before setUpSdk is called.
            auth.setAuthModel(authModel);
            auth.setUpSdk();
        }

        @JavascriptInterface
        public void playRadio(String streamUrl, String title, String artist) {
            Intent intent = new Intent(HomeActivity.this, RadioActivity.class);
            // These keys match what RadioService reads for a new stream, and RadioActivity
            // forwards them unchanged with putExtras.
            intent.putExtra("streamUrl", streamUrl);
            intent.putExtra("title", title);
            intent.putExtra("artist", artist);
            startActivity(intent);
        }
    }
}
