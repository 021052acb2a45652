/*
 * Stand-in for the fangping backend server (the /index.php service that OkHttpClientManager
 * posts to), which cannot be had here. A small in-memory replacement on the JDK's HTTP server:
 * form POSTs to /index.php?g=G&m=M&a=A answered with {"status":int,"msg":"...","data":<JSON>},
 * the walletDeclare HTML page, and images under /img/ (uploads, or a plain placeholder).
 * Tests start it in-process; main() runs it on localhost (system property backend.port, env
 * BACKEND_PORT, default 8080).
 */
package fangping.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonNull;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class BackendServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    private static final int[] COLOURS = {0x4A90D9, 0xE8743B, 0x19A979, 0xED4A7B, 0x945ECF, 0x13A4B4};

    private final HttpServer http;
    private final Store store;
    private final Map<String, Req.Handler> routes = new HashMap<>();

    private BackendServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        store = new Store(baseUrl());
        new Accounts(store).routes(routes);
        new Content(store).routes(routes);
        new Posts(store).routes(routes);
        new Houses(store).routes(routes);
        new Live(store).routes(routes);
        http.createContext("/", this::serve);
        http.start();
    }

    /** Starts a server on localhost; port 0 picks a free one. */
    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() { return http.getAddress().getPort(); }

    public String baseUrl() { return "http://localhost:" + port(); }

    /** The last SMS code sent to phone (getcode), or null. */
    public String lastCode(String phone) {
        synchronized (store) {
            return store.sentCodes.get(phone);
        }
    }

    public void stop() { http.stop(0); }

    public static void main(String[] args) {
        String env = System.getenv("BACKEND_PORT");
        String port = System.getProperty("backend.port", env == null || env.isEmpty() ? "8080" : env);
        BackendServer s = start(Integer.parseInt(port.trim()));
        System.out.println("fangping backend stand-in at " + s.baseUrl());
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/img/")) {
                image(ex, path.substring(5));
                return;
            }
            Map<String, String> params = form(ex.getRequestURI().getRawQuery());
            String route = params.get("g") + "." + params.get("m") + "." + params.get("a");
            if (!"/index.php".equals(path)) {
                send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            } else if ("User.Wallet.walletDeclare".equals(route)) {
                send(ex, 200, "text/html; charset=utf-8", WALLET_PAGE.getBytes(StandardCharsets.UTF_8));
            } else {
                params.putAll(form(new String(read(ex.getRequestBody()), StandardCharsets.UTF_8)));
                send(ex, 200, "application/json; charset=utf-8", GSON.toJson(call(route, params)).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            JsonObject env = envelope(0, "服务器错误", null);
            send(ex, 500, "application/json; charset=utf-8", GSON.toJson(env).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private JsonObject call(String route, Map<String, String> params) {
        Req.Handler h = routes.get(route);
        if (h == null) return envelope(0, "接口不存在: " + route, null);
        synchronized (store) {
            Req r = new Req(store, params);
            try {
                JsonElement data = h.handle(r);
                return envelope(r.status, r.msg, data);
            } catch (Store.Refused e) {
                return envelope(0, e.getMessage(), null);
            }
        }
    }

    private static JsonObject envelope(int status, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("msg", msg);
        o.add("data", data == null ? JsonNull.INSTANCE : data);
        return o;
    }

    /** An uploaded image by name, else a plain square whose colour follows the name. */
    private void image(HttpExchange ex, String name) throws IOException {
        byte[] bytes;
        synchronized (store) {
            bytes = store.uploads.get(name);
        }
        if (bytes != null) {
            send(ex, 200, "image/jpeg", bytes);
            return;
        }
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int colour = COLOURS[(name.hashCode() & 0x7fffffff) % COLOURS.length];
        for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) img.setRGB(x, y, colour);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        send(ex, 200, "image/png", out.toByteArray());
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** Parses "a=1&b=x%20y" (query or form body). */
    private static Map<String, String> form(String s) throws IOException {
        Map<String, String> m = new HashMap<>();
        if (s == null || s.isEmpty()) return m;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            m.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
        return m;
    }

    private static final String WALLET_PAGE = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
            + "<meta name=\"viewport\" content=\"width=device-width\"><title>钱包说明</title></head><body>"
            + "<h3>钱包说明</h3>"
            + "<p>1. 余额可用于提问、偷偷看、打赏、购买卡券、付费咨询和直播红包，选择“余额支付”即时扣款。</p>"
            + "<p>2. 您的回答被付费提问、偷偷看或打赏时，收入实时计入余额。</p>"
            + "<p>3. 提现到支付宝：填写支付宝姓名、账号和金额，金额不能超过当前余额。</p>"
            + "<p>4. 每一笔收支都可以在“交易记录”中按月查看。</p>"
            + "</body></html>";
}
