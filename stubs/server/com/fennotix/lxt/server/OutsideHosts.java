// Part of the stand-in (see README): stands in for the two outside hosts that the app names and
// that can't be had here, the Aliyun OSS avatar bucket and the update download host.
package com.fennotix.lxt.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Answers the requests that reach the stand-in through the HTTP proxy setting (StandInServer.start),
 * whose request line names an outside host: the avatar bucket that ChangePicActivity and
 * SaveUserInfoActivity upload to and Picasso shows from, and the host that WelcomeActivity
 * downloads the update from. Any other host is not found.
 */
class OutsideHosts {

    static final String AVATAR_HOST = URI.create(AccountApi.AVATAR_URL).getHost();
    static final String DOWNLOAD_HOST = "app-download.example";

    /** The avatar bucket, kept as a part of the state: the STS tokens postImageOss issued, the objects by key. */
    static class Bucket {
        final Set<String> tokens = new HashSet<String>();
        final Map<String, byte[]> objects = new HashMap<String, byte[]>();
    }

    static void serve(StandInServer s, HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String method = exchange.getRequestMethod();
        String key = uri.getPath().substring(1);
        byte[] body = StandInServer.readAll(exchange.getRequestBody());
        System.out.println("[server] " + method + " " + uri);
        int status = 404;
        // Errors get an empty body here, while OSS sends an XML error document.
        byte[] reply = new byte[0];
        if (AVATAR_HOST.equals(uri.getHost())) {
            synchronized (s.state) {
                Bucket bucket = s.state.part(Bucket.class);
                if ("PUT".equals(method)) {
                    status = 403;
                    // Only the STS token is checked here; OSS also verifies the Authorization
                    // signature and answers 403 when it does not match.
                    if (bucket.tokens.contains(exchange.getRequestHeaders().getFirst("x-oss-security-token"))) {
                        bucket.objects.put(key, body);
                        exchange.getResponseHeaders().set("ETag", "\"" + md5(body) + "\"");
                        status = 200;
                    }
                } else if ("GET".equals(method) && bucket.objects.containsKey(key)) {
                    status = 200;
                    reply = bucket.objects.get(key);
                }
            }
        } else if (DOWNLOAD_HOST.equals(uri.getHost()) && "GET".equals(method) && "download/lxt.apk".equals(key)) {
            status = 200;
            reply = placeholderPackage();
        }
        StandInServer.send(exchange, status, "application/octet-stream", reply);
    }

    /** A few KB that stand for the newest package: the stand-in's own bytes, no APK and signed by no one. */
    static byte[] placeholderPackage() {
        StringBuilder sb = new StringBuilder();
        while (sb.length() < 4096) {
            sb.append("placeholder update package of the server stand-in, not an APK\n");
        }
        return sb.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static String md5(byte[] bytes) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
