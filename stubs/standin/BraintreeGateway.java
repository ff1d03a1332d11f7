// Stand-in for the Braintree gateway (a payment service that can't be had here), on loopback, for
// the real Braintree Android SDK: it issues client tokens whose configUrl points at itself, answers
// the SDK's configuration request and tokenizes cards: a fresh nonce for a card whose number
// passes the Luhn check and whose expiry is not past, an error response for any other.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class BraintreeGateway {
    private static final String API = "/merchants/snappy/client_api";
    private final HttpServer server;
    private final String baseUrl;
    private final Set<String> fingerprints = new HashSet<>();

    public BraintreeGateway() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Serves plain HTTP on the loopback address, at a port the system picks; the real gateway
        // is reached over HTTPS.
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/client_token", exchange -> send(exchange, 200, clientToken()));
        server.createContext(API + "/v1/configuration", this::configuration);
        server.createContext(API + "/v1/payment_methods/credit_cards", this::tokenize);
        server.start();
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    /** A client token as a merchant's server hands it to the app: base64 of its JSON. */
    synchronized String clientToken() {
        String fingerprint = UUID.randomUUID().toString();
        fingerprints.add(fingerprint);
        String json = "{\"version\":2,\"authorizationFingerprint\":\"" + fingerprint + "\",\"configUrl\":\""
                + baseUrl + API + "/v1/configuration\"}";
        return Base64.getEncoder().encodeToString(json.getBytes(StandardCharsets.UTF_8));
    }

    private synchronized boolean authorized(String fingerprint) {
        return fingerprints.contains(fingerprint);
    }

    private void configuration(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getQuery();
        String fingerprint = query == null ? "" : query.replaceAll(".*authorizationFingerprint=([^&]*).*", "$1");
        if (!authorized(fingerprint)) {
            send(exchange, 401, "{\"error\":{\"message\":\"Authorization fingerprint is invalid\"}}");
            return;
        }
        send(exchange, 200, "{\"clientApiUrl\":\"" + baseUrl + API + "\",\"environment\":\"development\","
                + "\"merchantId\":\"snappy\",\"challenges\":[\"cvv\"],\"paypalEnabled\":false,\"threeDSecureEnabled\":false}");
    }

    private void tokenize(HttpExchange exchange) throws IOException {
        try {
            JSONObject body = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            if (!authorized(body.optString("authorizationFingerprint"))) {
                send(exchange, 401, "{\"error\":{\"message\":\"Authorization fingerprint is invalid\"}}");
                return;
            }
            JSONObject card = body.getJSONObject("creditCard");
            String number = card.optString("number");
            String problem = !number.matches("\\d{12,19}") || !luhn(number) ? "Credit card number is invalid"
                    : !notPast(card.optString("expirationMonth"), card.optString("expirationYear")) ? "Expiration date is invalid"
                    : null;
            if (problem != null) {
                JSONObject field = new JSONObject().put("field", "creditCard").put("fieldErrors",
                        new JSONArray().put(new JSONObject().put("field", "number").put("message", problem)));
                send(exchange, 422, new JSONObject().put("error", new JSONObject().put("message", "Credit card is invalid"))
                        .put("fieldErrors", new JSONArray().put(field)).toString());
                return;
            }
            String lastTwo = number.substring(number.length() - 2);
            JSONObject nonce = new JSONObject().put("nonce", UUID.randomUUID().toString()).put("type", "CreditCard")
                    .put("description", "ending in " + lastTwo).put("consumed", false)
                    .put("details", new JSONObject().put("cardType", number.startsWith("4") ? "Visa" : number.startsWith("5") ? "MasterCard" : "Unknown").put("lastTwo", lastTwo)
                            .put("lastFour", number.substring(number.length() - 4)));
            send(exchange, 201, new JSONObject().put("creditCards", new JSONArray().put(nonce)).toString());
        } catch (JSONException e) {
            send(exchange, 400, "{\"error\":{\"message\":\"Malformed request\"}}");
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

    private static boolean notPast(String month, String year) {
        try {
            int m = Integer.parseInt(month.trim());
            int y = Integer.parseInt(year.trim());
            y = y < 100 ? y + 2000 : y;
            Calendar now = Calendar.getInstance();
            return m >= 1 && m <= 12 && (y > now.get(Calendar.YEAR) || (y == now.get(Calendar.YEAR) && m > now.get(Calendar.MONTH)));
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private static void send(HttpExchange exchange, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
