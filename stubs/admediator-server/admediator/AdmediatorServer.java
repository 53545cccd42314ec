// Replacement of the ad mediator's rotation service (AdmediatorApiManager's base URL), served on this
// machine: GET /api/v1/sdk/rotation/ answers ret 1 and the units that rotation.json beside it lists for
// the request's app_id and placement_id, or another ret and an error for an app or placement it doesn't know.
package admediator;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdmediatorServer extends Dispatcher {
    /** The setting that points AdmediatorApiManager at a server. */
    public static final String SETTING = "admediator.url";

    private final MockWebServer server = new MockWebServer();
    private final JSONObject apps;

    public AdmediatorServer() throws IOException, JSONException {
        try (InputStream in = AdmediatorServer.class.getResourceAsStream("rotation.json")) {
            apps = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        }
        server.setDispatcher(this);
    }

    /** Starts the server and points the setting at it. */
    public String start() throws IOException {
        server.start();
        String url = server.url("/").toString();
        System.setProperty(SETTING, url);
        return url;
    }

    public void stop() throws IOException {
        server.shutdown();
    }

    public int getRequestCount() {
        return server.getRequestCount();
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        if (!"GET".equals(request.getMethod()) || !"/api/v1/sdk/rotation/".equals(url.encodedPath())) {
            return new MockResponse().setResponseCode(404);
        }
        String appId = url.queryParameter("app_id");
        String placementId = url.queryParameter("placement_id");
        JSONObject app = apps.optJSONObject(String.valueOf(appId));
        JSONArray units = app == null ? null : app.optJSONArray(String.valueOf(placementId));
        try {
            JSONObject body = new JSONObject();
            if (app == null) {
                body.put("ret", 0).put("error", "Unknown app " + appId);
            } else if (units == null) {
                body.put("ret", 0).put("error", "Unknown placement " + placementId);
            } else {
                body.put("ret", 1).put("data", units);
            }
            return new MockResponse().setHeader("Content-Type", "application/json").setBody(body.toString());
        } catch (JSONException e) {
            return new MockResponse().setResponseCode(500).setBody(e.toString());
        }
    }
}
