// Replacement for the Garrera ad server (RequestFactory's BACKEND_URL, not reachable here). It answers
// POST .../ad.json from units.json beside it, an error object for a unit it doesn't list, and records
// every tracker call; tracker paths in units.json are answered as URLs of this server.
package me.garrera.ads.server;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GarreraAdServer {

    private final MockWebServer server = new MockWebServer();
    private final List<String> trackerCalls = new CopyOnWriteArrayList<>();
    private final List<JSONObject> asks = new CopyOnWriteArrayList<>();
    private final JSONArray units;

    public GarreraAdServer() throws IOException, JSONException {
        try (InputStream in = GarreraAdServer.class.getResourceAsStream("units.json")) {
            units = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        }
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                try {
                    return answer(request);
                } catch (JSONException e) {
                    return new MockResponse().setResponseCode(400);
                }
            }
        });
    }

    /** Starts the server and returns its ad.json URL, the value for the system property garrera.ads.url. */
    public String start() throws IOException {
        server.start();
        return server.url("/api/1.0/ad.json").toString();
    }

    public void shutdown() throws IOException {
        server.shutdown();
    }

    /** Paths of the tracker calls received so far, e.g. /track/view/garrera-interstitial. */
    public List<String> trackerCalls() {
        return trackerCalls;
    }

    /** The bodies of the ad.json requests received so far. */
    public List<JSONObject> asks() {
        return asks;
    }

    private MockResponse answer(RecordedRequest request) throws JSONException {
        String path = request.getPath();
        if (path.startsWith("/track/")) {
            trackerCalls.add(path);
            return new MockResponse();
        }
        if (!"POST".equals(request.getMethod()) || !path.endsWith("/ad.json"))
            return new MockResponse().setResponseCode(404);

        JSONObject ask = new JSONObject(request.getBody().readUtf8());
        asks.add(ask);
        String pubId = ask.optString("pubID");
        String unitId = ask.optString("unitID");
        for (int i = 0; i < units.length(); i++) {
            JSONObject unit = units.getJSONObject(i);
            if (unit.getString("pubID").equals(pubId) && unit.getString("unitID").equals(unitId)) {
                JSONObject tracker = unit.getJSONObject("tracker");
                JSONObject reply = new JSONObject()
                        .put("type", unit.getInt("type"))
                        .put("adm", unit.getString("adm"))
                        .put("tracker", new JSONObject()
                                .put("view", server.url(tracker.getString("view")).toString())
                                .put("click", server.url(tracker.getString("click")).toString()))
                        .put("closeTimeout", unit.getLong("closeTimeout"));
                return new MockResponse().setBody(reply.toString());
            }
        }
        JSONObject err = new JSONObject().put("message", "No ad unit " + unitId + " for publisher " + pubId + ".");
        return new MockResponse().setBody(new JSONObject().put("err", err).toString());
    }
}
