package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Stand-in for the app's backend, which can't be had here: an HTTP server on 127.0.0.1 that
 * answers the endpoints the app calls under /api/method/, from in-memory state seeded by
 * stubs/server/data.json ("{host}" in it becomes this server's address). Replies are
 * {"status":"1","msg":"","data":...}; bad input gets another status and a message. Callers are
 * known by the "token" header. It also serves /img/* (a generated image per name) and the files
 * uploaded to it under /upload/*.
 */
public class StubServer {

    /** One endpoint: returns the reply's data, or throws ApiError. */
    public interface Handler {
        Object handle(Request request);
    }

    public static final ObjectMapper JSON = new ObjectMapper();

    private final HttpServer http;
    private final Map<String, Handler> handlers = new HashMap<>();
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    private ObjectNode db;

    public StubServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/api/method/", this::api);
        http.createContext("/img/", exchange -> send(exchange, 200, "image/png", png(exchange.getRequestURI().getPath())));
        http.createContext("/upload/", exchange -> {
            byte[] bytes = uploads.get(exchange.getRequestURI().getPath().substring("/upload/".length()));
            send(exchange, bytes == null ? 404 : 200, "image/*", bytes == null ? new byte[0] : bytes);
        });
        reset();
    }

    public void start() {
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    public String host() {
        return "127.0.0.1:" + http.getAddress().getPort();
    }

    /** The base URL the app's ApiClient takes as "api.url". */
    public String apiUrl() {
        return "http://" + host() + "/api/method/";
    }

    /** Back to the seed state of data.json, with every endpoint answering as written. */
    public synchronized void reset() {
        try {
            Path seed = Path.of(System.getProperty("basedir", "."), "stubs", "server", "data.json");
            String text = Files.readString(seed, StandardCharsets.UTF_8).replace("{host}", host());
            db = (ObjectNode) JSON.readTree(text);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        uploads.clear();
        handlers.clear();
        CommonApi.register(this);
        UserApi.register(this);
        GoodsApi.register(this);
        LotteryApi.register(this);
        ContentApi.register(this);
    }

    public void on(String path, Handler handler) {
        handlers.put(path, handler);
    }

    /** A collection of the state, created empty when absent. */
    public synchronized ArrayNode table(String name) {
        JsonNode node = db.get(name);
        return node instanceof ArrayNode ? (ArrayNode) node : db.putArray(name);
    }

    public synchronized ObjectNode object(String name) {
        return (ObjectNode) db.get(name);
    }

    /** The first row whose field equals the value, or null. */
    public synchronized ObjectNode find(String table, String field, String value) {
        for (JsonNode row : table(table)) {
            if (value != null && value.equals(row.path(field).asText(null))) {
                return (ObjectNode) row;
            }
        }
        return null;
    }

    /** One more than the largest numeric id in the field, as text. */
    public synchronized String nextId(String table, String field) {
        long max = 0;
        for (JsonNode row : table(table)) {
            max = Math.max(max, row.path(field).asLong());
        }
        return String.valueOf(max + 1);
    }

    /** Keeps an uploaded file and returns the URL it is served at. */
    public String store(Request.Upload upload) {
        String name = UUID.randomUUID() + "-" + upload.filename;
        uploads.put(name, upload.bytes);
        return "http://" + host() + "/upload/" + name;
    }

    public byte[] upload(String url) {
        return uploads.get(url.substring(url.lastIndexOf('/') + 1));
    }

    /** The page ("page", 1-based, "size", 10 by default) of the rows. */
    public static ArrayNode page(Iterable<JsonNode> rows, Request request) {
        int page = Math.max(1, request.intParam("page", 1));
        int size = Math.max(1, request.intParam("size", 10));
        ArrayNode out = JSON.createArrayNode();
        int index = 0;
        for (JsonNode row : rows) {
            if (index >= (page - 1) * size && index < page * size) {
                out.add(row);
            }
            index++;
        }
        return out;
    }

    private void api(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/api/method/".length());
        ObjectNode reply = JSON.createObjectNode();
        Handler handler = handlers.get(path);
        try {
            if (handler == null) {
                throw new ApiError("404", "no such method: " + path);
            }
            Object data;
            synchronized (this) {
                Request request = Request.parse(exchange, this);
                data = handler.handle(request);
            }
            reply.put("status", "1").put("msg", "");
            reply.set("data", data == null ? null : JSON.valueToTree(data));
        } catch (ApiError e) {
            reply.put("status", e.status).put("msg", e.getMessage());
        }
        send(exchange, 200, "application/json; charset=utf-8", JSON.writeValueAsBytes(reply));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    /** A 16x16 PNG in one colour taken from the name. */
    static byte[] png(String name) throws IOException {
        int rgb = name.hashCode() & 0xffffff;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < 16; y++) {
            raw.write(0);
            for (int x = 0; x < 16; x++) {
                raw.write(rgb >> 16);
                raw.write(rgb >> 8 & 0xff);
                raw.write(rgb & 0xff);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        byte[] buffer = new byte[4096];
        int length = deflater.deflate(buffer);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", new byte[]{0, 0, 0, 16, 0, 0, 0, 16, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", java.util.Arrays.copyOf(buffer, length));
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        out.write(java.nio.ByteBuffer.allocate(4).putInt(data.length).array());
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        out.write(typeBytes);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        out.write(java.nio.ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
