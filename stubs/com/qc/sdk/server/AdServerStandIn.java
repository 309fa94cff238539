package com.qc.sdk.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Stand-in for the SDK's ad server (the ApiUrls paths): a small HTTP server on 127.0.0.1 that
 * builds each answer from the request. Config lists (stagy) name one own-API config and one
 * Kuaishou slot (numeric id; a GDT slot for splash and banner, types 1 and 5; a Baidu slot for a position id
 * starting "bd") for the position and type asked for,
 * each capped at 5 requests a day; own-API content (request) has title,
 * description, image, video and trace URLs on this same server and a deep link; report, crash and init answer
 * code 0; hot_map answers a uniform table. With {@link #downloadPackage} set, own-API ads download
 * that app (interaction 1) from the apk this server serves. Every request is kept in {@link #requests}.
 */
public class AdServerStandIn {
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    public final HttpServer server;
    public final String baseUrl;
    // a setting: when set, own-API ads are app downloads of this package
    public volatile String downloadPackage;
    private int served;

    public AdServerStandIn() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Number of requests received whose path starts with the prefix. */
    public int count(String pathPrefix) {
        int n = 0;
        synchronized (requests) {
            for (String request : requests) {
                if (request.split(" ")[1].startsWith(pathPrefix)) {
                    n++;
                }
            }
        }
        return n;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = read(exchange.getRequestBody());
        requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + body);
        try {
            if (path.startsWith("/media/image")) {
                send(exchange, 200, "image/png", image());
            } else if (path.startsWith("/media/app")) {
                // a few bytes under the apk type: nothing here installs it
                send(exchange, 200, "application/vnd.android.package-archive", new byte[256]);
            } else if (path.startsWith("/media/video")) {
                // a few bytes under the video type: nothing here decodes video
                send(exchange, 200, "video/mp4", new byte[64]);
            } else if (path.startsWith("/trace/")) {
                send(exchange, 200, "application/json", "{\"ret\":0}".getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/ad/get/stagy.do")) {
                json(exchange, configs(new JSONObject(body)));
            } else if (path.equals("/ad/get/request.do")) {
                json(exchange, ads());
            } else if (path.equals("/ad/get/ar/hot_map.do")) {
                json(exchange, hotMap(new JSONObject(body)));
            } else if (path.equals("/action/sdk/report.do") || path.equals("/action/sdk/app_crash.do")
                    || path.equals("/ad/get/app/init.do")) {
                json(exchange, new JSONObject().put("code", "0").put("msg", ""));
            } else {
                send(exchange, 404, "text/plain", new byte[0]);
            }
        } catch (Exception e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** One own-API config and one network slot for the position, type and count asked for. */
    private JSONObject configs(JSONObject request) throws Exception {
        String posId = request.optString("pid");
        String type = request.optString("type");
        int count = Math.max(1, request.optInt("count", 1));
        JSONArray list = new JSONArray();
        list.put(new JSONObject().put("adId", posId + "-1").put("appId", "qc").put("placementId", posId)
                .put("adType", type).put("loadMode", 1).put("weight", 2).put("adCount", count).put("requestLimit", 5));
        list.put(new JSONObject().put("adId", posId + "-2").put("appId", "ks").put("placementId", String.valueOf(Math.abs(posId.hashCode())))
                .put("adType", type).put("loadMode", 2).put("platform", posId.startsWith("bd") ? 2 : "1".equals(type) || "5".equals(type) ? 1 : 5).put("weight", 1).put("adCount", count).put("requestLimit", 5));
        return new JSONObject().put("code", "0").put("msg", "").put("data", list);
    }

    /**
     * The own-API answer: one ad, numbered in the order served. The request names no ad type or
     * count (the SDK's request body carries only its emptied key and the device fields).
     */
    private JSONObject ads() throws Exception {
        int n;
        synchronized (this) {
            n = ++served;
        }
        return new JSONObject().put("code", "0").put("request_id", "ad" + n).put("msg", "").put("ads", new JSONArray().put(ad(n)));
    }

    /** Ad number n with its media and trace URLs on this server. */
    private JSONObject ad(int n) throws Exception {
        String id = "ad" + n;
        String trace = "get>>" + baseUrl + "/trace/";
        JSONObject traces = new JSONObject()
                .put("click", new JSONArray().put(trace + "click?id=" + id))
                .put("expose", new JSONArray().put(trace + "expose?id=" + id))
                .put("deepclick", new JSONArray().put(trace + "deepclick?id=" + id))
                .put("deepsucc", new JSONArray().put(trace + "deepsucc?id=" + id))
                .put("deepfail", new JSONArray().put(trace + "deepfail?id=" + id))
                .put("progresstraces", new JSONObject()
                        .put("25", new JSONArray().put(trace + "progress?p=25&id=" + id))
                        .put("50", new JSONArray().put(trace + "progress?p=50&id=" + id))
                        .put("100", new JSONArray().put(trace + "progress?p=100&id=" + id)));
        JSONObject ad = new JSONObject().put("id", id).put("title", "Ad " + n).put("desc", "Stand-in ad " + n)
                .put("icon", baseUrl + "/media/image.png?id=" + id).put("image", baseUrl + "/media/image.png?id=" + id)
                .put("video", baseUrl + "/media/video.mp4?id=" + id).put("click", baseUrl + "/trace/page?id=" + id)
                .put("deeplink", "qcstandin://ad/" + id)
                .put("mark", baseUrl + "/media/image.png?mark=" + id)
                .put("interaction", 0).put("traces", traces);
        if (downloadPackage != null) {
            ad.put("interaction", 1).put("download", baseUrl + "/media/app.apk?id=" + id).put("package", downloadPackage);
            traces.put("download", new JSONObject().put("startdownload", new JSONArray().put(trace + "startdownload?id=" + id))
                    .put("downloaded", new JSONArray().put(trace + "downloaded?id=" + id)));
        }
        return ad;
    }

    /** A uniform table of 3600 ascending bounds, one version above the one the request holds. */
    private JSONObject hotMap(JSONObject request) throws Exception {
        int[] bounds = new int[3600];
        for (int i = 0; i < bounds.length; i++) {
            bounds[i] = i + 1;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(bounds);
        }
        String dv = String.valueOf(request.optInt("dv", 0) + 1);
        JSONObject mt = new JSONObject().put("dv", dv).put("dr", "").put("tm", Base64.getEncoder().encodeToString(bytes.toByteArray()));
        return new JSONObject().put("ec", "0").put("msg", "").put("mt", mt);
    }

    private static byte[] image() throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                image.setRGB(x, y, 0x9E9E9E);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static void json(HttpExchange exchange, JSONObject answer) throws IOException {
        send(exchange, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String read(InputStream in) throws IOException {
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }
}
