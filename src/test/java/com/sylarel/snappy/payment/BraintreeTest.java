/*
 * Tests payWithBraintree end to end against the local gateway. The bridge starts PayPalActivity,
 * which must finish on its own. It must leave on the page either an initiatePayment call with a
 * 36-character nonce or the hide-indicator-and-alert call. Each good card gets its own nonce. A
 * declined card or an empty client token gives the alert, whose text comes from the
 * languageSetting entry with any apostrophe escaped.
 */
package com.sylarel.snappy.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.sylarel.snappy.HomeActivity;
import com.sylarel.snappy.Host;
import com.sylarel.snappy.payment.BrainTree.PayPalActivity;
import com.sylarel.snappy.utils.StaticData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BraintreeTest {
    /**
     * The billing address JSON passed with every payment.
     */
    private static final String ADDRESS = "{\"zip\":\"10115\",\"address\":\"Main St 1\",\"countryCode\":\"DE\"}";
    private static final String ALERT = "javascript:Appyscript.hideIndicator();Appyscript.alert('Something went wrong, please try again');";

    /** Pays as the web page does and gives what reaches the page and whether the screen closed. */
    private static String pay(String clientToken, String number) throws Exception {
        HomeActivity home = Host.launch();
        home.new Bridge().payWithBraintree(clientToken, "{\"number\":\"" + number
                + "\",\"firstName\":\"Ana\",\"expireMonth\":\"08\",\"expireYear\":\"2031\",\"cvv2\":\"123\"}", ADDRESS);
        PayPalActivity payment = Host.next(home);
        // Fails the test if the payment screen has not finished within the ten seconds Host.settle
        // allows.
        assertTrue(Host.settle(payment::isFinishing));
        return Host.page();
    }

    @Test
    public void goodCardsGiveTheirOwnNonceToThePage() throws Exception {
        // Each payment asks the gateway for a fresh client token.
        String first = pay(Host.clientToken(), "4111111111111111");
        String second = pay(Host.clientToken(), "5555555555554444");
        // 36 characters of lowercase hex and dashes, the length of a UUID string.
        String nonce = "javascript:Appyscript\\.initiatePayment\\('[0-9a-f-]{36}'\\);";
        assertTrue(first, first.matches(nonce));
        assertTrue(second, second.matches(nonce));
        assertNotEquals(first, second);
    }

    @Test
    public void aDeclinedCardOrAnEmptyTokenGivesTheAlert() throws Exception {
        // A card number the gateway declines, then a good card with an empty client token. Both
        // must end in the same alert.
        assertEquals(ALERT, pay(Host.clientToken(), "4111111111111112"));
        assertEquals(ALERT, pay("", "4111111111111111"));
    }

    @Test
    public void anApostropheInTheFailureTextStaysInsideTheAlert() throws Exception {
        HomeActivity home = Host.launch();
        // Replaces the failure text in the shared settings before paying. The empty token and
        // empty card JSON force the failure path.
        StaticData.jsonObject.getJSONObject("languageSetting").put("something_went_wrong_please_try_again", "Card wasn't taken");
        home.new Bridge().payWithBraintree("", "{}", ADDRESS);
        PayPalActivity payment = Host.next(home);
        assertTrue(Host.settle(payment::isFinishing));
        assertEquals("javascript:Appyscript.hideIndicator();Appyscript.alert('Card wasn\\'t taken');", Host.page());
    }
}
