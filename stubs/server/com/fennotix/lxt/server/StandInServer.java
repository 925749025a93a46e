// Part of the stand-in for the app's own server, which can't be had here (see README).
package com.fennotix.lxt.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the app's own server (which can't be had): an HTTP server on the loopback
 * address that answers "/app/&lt;name&gt;" (or "/&lt;name&gt;") with the JSON envelope
 * {"success":"0|1|2","message":...,"data":...}, computed from the in-memory State.
 * Each endpoint group registers its endpoints in the constructor.
 */
public class StandInServer {

    public static final int PAGE_SIZE = 10;

    /** One endpoint: reads the request's parameters, works on the state, returns the envelope. */
    public interface Endpoint {
        Object handle(Params p);
    }

    /** Thrown by an endpoint (or Params / user()) to end the request with the given envelope. */
    public static class Answer extends RuntimeException {
        final Object reply;

        public Answer(Object reply) {
            super(null, null, false, false);
            this.reply = reply;
        }
    }

    public final State state = new State();
    private final Map<String, Endpoint> routes = new HashMap<String, Endpoint>();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private HttpServer http;

    public StandInServer() {
        StartApi.register(this);
        AccountApi.register(this);
        ShopApi.register(this);
        MapApi.register(this);
        OrderApi.register(this);
        WealthApi.register(this);
    }

    public void register(String name, Endpoint endpoint) {
        routes.put(name, endpoint);
    }

    /** Starts on a free loopback port and returns the base URL, "http://127.0.0.1:&lt;port&gt;/". */
    public String start() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        http.start();
        // The outside hosts that the app names (OutsideHosts) are reached through the stand-in as
        // an HTTP proxy; the app's own calls to 127.0.0.1 stay direct (the JDK's http.nonProxyHosts).
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(http.getAddress().getPort()));
        return url();
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }

    // test hooks

    /** The last SMS code "sent" to the phone, null if none is pending. */
    public String lastSmsCode(String phone) {
        synchronized (state) {
            return state.lastSmsCode(phone);
        }
    }

    /** Sets the newest app version that getUpdate compares with. */
    public void setNewestVersion(int versionCode, String info, boolean forced) {
        synchronized (state) {
            State.Version version = new State.Version();
            version.versionCode = versionCode;
            version.info = info;
            version.forced = forced;
            state.newestVersion = version;
        }
    }

    // replies

    public static Map<String, Object> ok(Object data) {
        return envelope("0", "", data);
    }

    /** "0" with a message for the user and no data. */
    public static Map<String, Object> done(String message) {
        return envelope("0", message, null);
    }

    public static Map<String, Object> fail(String message) {
        return envelope("1", message, null);
    }

    public static Map<String, Object> sessionGone() {
        return envelope("2", "登录已失效，请重新登录", null);
    }

    public static Map<String, Object> envelope(String success, String message, Object data) {
        Map<String, Object> reply = new LinkedHashMap<String, Object>();
        reply.put("success", success);
        reply.put("message", message);
        reply.put("data", data);
        return reply;
    }

    /** A list payload, {"dataList":[...]}. */
    public static Map<String, Object> list(List<?> items) {
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("dataList", items);
        return data;
    }

    /** Page number page (1-based, PAGE_SIZE items) of items as a list payload; empty past the end. */
    public static Map<String, Object> page(List<?> items, int page) {
        int from = Math.max(page - 1, 0) * PAGE_SIZE;
        List<Object> slice = new ArrayList<Object>();
        for (int i = from; i < items.size() && i < from + PAGE_SIZE; i++) {
            slice.add(items.get(i));
        }
        return list(slice);
    }

    /** The logged-in user the request's session names; otherwise the request ends with "2". */
    public State.User user(Params p) {
        State.User user = state.userBySession(p.session());
        if (user == null) {
            throw new Answer(sessionGone());
        }
        return user;
    }

    // dispatch

    private void serve(HttpExchange exchange) throws IOException {
        try {
            if (exchange.getRequestURI().getHost() != null) {
                OutsideHosts.serve(this, exchange);
                return;
            }
            String path = exchange.getRequestURI().getPath();
            String name = path.substring(path.lastIndexOf('/') + 1);
            String prefix = path.substring(0, path.lastIndexOf('/') + 1);
            Endpoint endpoint = routes.get(name);
            if (endpoint == null || !(prefix.equals("/") || prefix.endsWith("/app/"))) {
                System.out.println("[server] 404 " + path);
                send(exchange, 404, "text/plain; charset=UTF-8", ("no endpoint " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Params p = new Params();
            p.addEncoded(exchange.getRequestURI().getRawQuery());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
            if (type == null || type.startsWith("application/x-www-form-urlencoded")) {
                p.addEncoded(body);
            }
            System.out.println("[server] " + name + p);
            Object reply;
            synchronized (state) {
                try {
                    reply = endpoint.handle(p);
                } catch (Answer answer) {
                    reply = answer.reply;
                }
            }
            send(exchange, 200, "application/json; charset=UTF-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain; charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
