// Replacement of the app's own API (the API origin in RoutingRepository), served on this machine:
// api/push/subscribe and api/push/unsubscribe keep and drop a user's push token, and billing's
// POST billing/android/buy/ checks the purchase it is sent and answers its order as JSON.
package appapi;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class AppApiServer extends Dispatcher {
    private final MockWebServer server = new MockWebServer();
    private final Map<String, Set<String>> tokens = new ConcurrentHashMap<>();
    private final List<String> requests = new CopyOnWriteArrayList<>();

    public AppApiServer() {
        server.setDispatcher(this);
    }

    /** Starts the server and returns its origin, the value for persistent storage's routing_origin_api. */
    public String start() throws IOException {
        server.start();
        String url = server.url("/").toString();
        return url.substring(0, url.length() - 1);
    }

    public void stop() throws IOException {
        server.shutdown();
    }

    /** The push tokens kept for a user. */
    public Set<String> tokens(String userId) {
        return tokens.getOrDefault(userId, Collections.emptySet());
    }

    /** The request lines received, in order. */
    public List<String> requests() {
        return requests;
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        requests.add(request.getRequestLine());
        try {
            switch (request.getMethod() + " " + url.encodedPath()) {
                case "GET /api/push/subscribe":
                    return push(url, true);
                case "GET /api/push/unsubscribe":
                    return push(url, false);
                case "POST /billing/android/buy/":
                    return buy(form(request.getBody().readUtf8()));
                default:
                    return answer(404, new JSONObject().put("error", "Not found"));
            }
        } catch (JSONException | RuntimeException | UnsupportedEncodingException e) {
            return new MockResponse().setResponseCode(400).setBody("{\"error\": \"" + e.getClass().getSimpleName() + "\"}");
        }
    }

    private MockResponse push(HttpUrl url, boolean subscribe) throws JSONException {
        String userId = url.queryParameter("user_id");
        String token = url.queryParameter("token");
        if (userId == null || userId.isEmpty() || token == null || token.isEmpty()) {
            return answer(400, new JSONObject().put("success", false).put("error", "user_id and token are required"));
        }
        if (subscribe) {
            tokens.computeIfAbsent(userId, id -> new CopyOnWriteArraySet<>()).add(token);
        } else {
            tokens(userId).remove(token);
        }
        return answer(200, new JSONObject().put("success", true).put("tokens", tokens(userId).size()));
    }

    private MockResponse buy(Map<String, String> form) throws JSONException {
        JSONObject purchase = new JSONObject(form.get("data"));
        JSONObject sku = new JSONObject(form.get("sku"));
        String signature = form.get("signature");
        String error = null;
        if (signature == null || signature.isEmpty()) {
            error = "The purchase is not signed";
        } else if (purchase.optString("orderId").isEmpty()) {
            error = "The purchase has no order";
        } else if (!purchase.optString("productId").equals(sku.optString("productId"))) {
            error = "The purchase is not of the product sent";
        }
        if (error != null) {
            return answer(400, new JSONObject().put("error", error));
        }
        return answer(200, new JSONObject()
                .put("order_id", purchase.getString("orderId"))
                .put("product_id", purchase.getString("productId"))
                .put("purchase_token", purchase.optString("purchaseToken"))
                .put("meta", form.get("meta")));
    }

    private static Map<String, String> form(String body) throws UnsupportedEncodingException {
        Map<String, String> fields = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return fields;
    }

    private static MockResponse answer(int code, JSONObject body) {
        return new MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json").setBody(body.toString());
    }
}
