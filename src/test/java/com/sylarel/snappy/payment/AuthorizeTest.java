/*
 * Tests payWithAuthorize through the bridge. A valid card must make the page run sendDataValue
 * with a new token and the other values escaped for single-quoted JavaScript. A month out of range
 * must make it run onErrorAuthorize with an error code.
 */
package com.sylarel.snappy.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.sylarel.snappy.HomeActivity;
import com.sylarel.snappy.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class AuthorizeTest {
    /**
     * The groups are: 1 the generated token, 2 the token argument passed in, 3 the card type as
     * escaped, 4 the test flag digit.
     */
    private static final Pattern SENT = Pattern.compile(
            "javascript:sendDataValue\\('COMMON\\.ACCEPT\\.INAPP\\.PAYMENT','([^']+)', '(.*)', 'login', '(.*)', '9\\.99', '(\\d)'\\);",
            Pattern.DOTALL);

    private static String pay(HomeActivity home, String month, String cardType, String testFlag) throws Exception {
        // Loads a blank page first, so the wait below tells this payment's javascript: URL apart
        // from the previous one's.
        HomeActivity.cordovaWebView.loadUrl("about:blank");
        home.new Bridge().payWithAuthorize("client-key", "login", "4111111111111111", month, "2031", "123",
                "tk", cardType, "9.99", testFlag);
        // The wait's result is not checked here. The returned page makes the caller's match fail
        // instead.
        Host.settle(() -> Host.page().startsWith("javascript:"));
        return Host.page();
    }

    @Test
    public void goodCardsReachThePageAsTokensWithTheirValuesEscaped() throws Exception {
        HomeActivity home = Host.launch();
        Matcher first = SENT.matcher(pay(home, "12", "Vi'sa\\x\ny", "0"));
        assertTrue(Host.page(), first.matches());
        assertEquals("tk", first.group(2));
        // Quote, backslash and newline each gain a backslash, so Vi'sa\x, a newline, then y
        // reaches the page as Vi\'sa\\x\ny.
        assertEquals("Vi\\'sa\\\\x\\ny", first.group(3));
        assertEquals("0", first.group(4));

        Matcher second = SENT.matcher(pay(home, "01", "Visa", "1"));
        assertTrue(Host.page(), second.matches());
        assertEquals("1", second.group(4));
        // Two payments must give two different tokens.
        assertNotEquals(first.group(1), second.group(1));
    }

    @Test
    public void badMonthReachesThePageAsAnError() throws Exception {
        String page = pay(Host.launch(), "13", "Visa", "0");
        // Month 13 must reach the page as an E_WC_ code with a quoted message.
        assertTrue(page, page.matches("javascript:onErrorAuthorize\\('E_WC_\\d+','[^']+'\\);"));
    }
}
