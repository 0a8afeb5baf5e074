// A replacement of the app's server for running and testing the app here: an HTTP server on
// 127.0.0.1 that serves every path the app's API interfaces declare (POST JSON, the envelope
// {success, resultCode, message, data}), the image upload of OssUploader, stored images, training
// article pages and the update APK, doing the work on BackendState's in-memory data.
package com.elrenor.teacher.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * Answers each request on a cached thread pool. GET requests go to serveFile, need no token, and
 * return stored images, article pages or the update package. Any other method reads the whole body
 * and maps the "token" header to a teacher id through BackendState. It answers 300 with no body
 * unless that gives an id or the path is the login path. "oss/upload" is parsed as multipart here,
 * while other paths pass the body, as a JSON object (empty body becomes {}), to BackendState.call,
 * whose null answer becomes a 404. At construction the seed is read from the class path, and each
 * image the seed names gets a 64x64 single-colour PNG. Image reads lock the shared BackendState
 * instance.
 */
public class BackendServer {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer server;
    private final ExecutorService executor;
    private final BackendState state;
    private final String baseUrl;

    private BackendServer(HttpServer server, ExecutorService executor, String baseUrl) throws IOException {
        this.server = server;
        this.executor = executor;
        this.baseUrl = baseUrl;
        this.state = new BackendState(readSeed(), baseUrl);
        for (String name : state.seedImageNames()) state.images.put(name, placeholderPng(name));
    }

    /** Binds 127.0.0.1:port (0 picks a free port), loads backend-seed.json from the class path and starts serving. */
    public static BackendServer start(int port) {
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            ExecutorService executor = Executors.newCachedThreadPool();
            BackendServer backend = new BackendServer(server, executor,
                    "http://127.0.0.1:" + server.getAddress().getPort() + "/");
            server.createContext("/", backend::handle);
            server.setExecutor(executor);
            server.start();
            return backend;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public String baseUrl() {
        return baseUrl;
    }

    public static void main(String[] args) {
        BackendServer backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 18360);
        System.out.println("Backend replacement serving at " + backend.baseUrl());
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring(1);
            if ("GET".equals(ex.getRequestMethod())) {
                serveFile(ex, path);
                return;
            }
            byte[] body = readAll(ex.getRequestBody());
            String owner = state.ownerOf(ex.getRequestHeaders().getFirst("token"));
            if (!BackendState.LOGIN_PATH.equals(path) && owner == null) {
                ex.sendResponseHeaders(300, -1);
                return;
            }
            JsonObject answer;
            if ("oss/upload".equals(path)) {
                answer = upload(ex.getRequestHeaders().getFirst("Content-Type"), body);
            } else {
                String json = new String(body, StandardCharsets.UTF_8).trim();
                JsonObject req = json.isEmpty() ? new JsonObject() : JsonParser.parseString(json).getAsJsonObject();
                answer = state.call(path, owner, req);
            }
            if (answer == null) {
                send(ex, 404, "text/plain; charset=utf-8", ("no such path: /" + path).getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            ex.close();
        }
    }

    /** GET: stored images, article pages and the update APK; no token needed, the query string is ignored. */
    private void serveFile(HttpExchange ex, String path) throws IOException {
        if (path.startsWith("oss/images/")) {
            byte[] image;
            synchronized (state) {
                image = state.images.get(path.substring("oss/images/".length()));
            }
            if (image != null) {
                send(ex, 200, path.endsWith(".png") ? "image/png" : "image/jpeg", image);
                return;
            }
        } else if (path.startsWith("pages/article/") && path.endsWith(".html")) {
            String page = state.articlePage(path.substring("pages/article/".length(), path.length() - ".html".length()));
            if (page != null) {
                send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
                return;
            }
        } else if (path.equals("apk/teacher-" + state.newestVersion() + ".apk")) {
            send(ex, 200, "application/vnd.android.package-archive", apkBytes(state.newestVersion()));
            return;
        }
        send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
    }

    /** Takes the multipart part named "file" and stores it. */
    private JsonObject upload(String contentType, byte[] body) {
        int boundaryAt = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (boundaryAt < 0) return BackendState.fail("203", "没有图片");
        String boundary = "--" + contentType.substring(boundaryAt + "boundary=".length()).replace("\"", "").split(";")[0].trim();
        // ISO-8859-1 keeps one char per byte, so string indexes are byte indexes.
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (int start = text.indexOf(boundary); start >= 0; start = text.indexOf(boundary, start + boundary.length())) {
            int headersEnd = text.indexOf("\r\n\r\n", start);
            int end = text.indexOf("\r\n" + boundary, headersEnd);
            if (headersEnd < 0 || end < 0) break;
            String headers = text.substring(start, headersEnd);
            if (!headers.contains("name=\"file\"")) continue;
            int fileNameAt = headers.indexOf("filename=\"");
            String fileName = fileNameAt < 0 ? null : headers.substring(fileNameAt + 10, headers.indexOf('"', fileNameAt + 10));
            return state.upload(fileName, text.substring(headersEnd + 4, end).getBytes(StandardCharsets.ISO_8859_1));
        }
        return BackendState.fail("203", "没有图片");
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static String readSeed() throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream("/backend-seed.json")) {
            if (in == null) throw new IOException("backend-seed.json is not on the class path");
            return new String(readAll(in), StandardCharsets.UTF_8);
        }
    }

    /** A 64x64 PNG in a colour taken from the name, for the images the seed names. */
    private static byte[] placeholderPng(String name) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(new Color(Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.5f, 0.9f)));
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** The update package: some 8 KB of bytes, not a signed APK (the app must refuse to install it). */
    private static byte[] apkBytes(String version) {
        StringBuilder text = new StringBuilder();
        while (text.length() < 8192) text.append("stand-in update package ").append(version).append('\n');
        return text.toString().getBytes(StandardCharsets.US_ASCII);
    }
}
