// Stands in for the Google Drive v3 REST server (www.googleapis.com) that DriveServiceHelper talks to:
// it keeps files in memory and answers the requests the Drive client sends for create, list, resumable
// upload (update), metadata/alt=media get and delete. Only a request with a bearer token is served.
package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.zip.GZIPInputStream;

public class DriveStubServer {
    public static class DriveFile {
        public final String id;
        public String name;
        public String mimeType;
        public byte[] content = new byte[0];
        public long modified;

        DriveFile(String id) {
            this.id = id;
        }
    }

    private final HttpServer server;
    private final Map<String, DriveFile> files = new LinkedHashMap<>();
    private final Map<String, String> uploads = new LinkedHashMap<>(); // upload_id -> file id
    /** Every request as "METHOD path?query" (the method after X-HTTP-Method-Override). */
    public final List<String> log = Collections.synchronizedList(new ArrayList<>());
    private int nextId = 1;
    /**
     * modifiedTime comes from this counter, which moves on one second for each change, not from
     * the real clock as on Drive.
     */
    private long clock = 1700000000000L;

    public DriveStubServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The root URL to give the Drive client (its Drive.DEFAULT_ROOT_URL is "https://www.googleapis.com/"). */
    public String rootUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** Puts a file into the store, as if it had been uploaded earlier. */
    public synchronized DriveFile put(String name, String mimeType, byte[] content) {
        DriveFile f = newFile();
        f.name = name;
        f.mimeType = mimeType;
        f.content = content;
        return f;
    }

    public synchronized List<DriveFile> files() {
        return new ArrayList<>(files.values());
    }

    private DriveFile newFile() {
        DriveFile f = new DriveFile("f" + nextId++);
        f.modified = clock += 1000;
        files.put(f.id, f);
        return f;
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            serve(ex);
        } catch (RuntimeException e) {
            e.printStackTrace();
            sendJson(ex, 500, "{\"error\":{\"code\":500,\"message\":\"" + e + "\"}}");
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String override = ex.getRequestHeaders().getFirst("X-HTTP-Method-Override");
        if (override != null) method = override;
        String path = ex.getRequestURI().getPath();
        String query = ex.getRequestURI().getRawQuery() == null ? "" : ex.getRequestURI().getRawQuery();
        log.add(method + " " + path + (query.isEmpty() ? "" : "?" + query));
        byte[] body = readAll("gzip".equals(ex.getRequestHeaders().getFirst("Content-Encoding")) ? new GZIPInputStream(ex.getRequestBody()) : ex.getRequestBody());
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        // Any token after "Bearer " is accepted here; the real Drive server checks the token and
        // answers 401 when it is not valid.
        if (auth == null || !auth.startsWith("Bearer ")) {
            send(ex, 401, "application/json", "{\"error\":{\"code\":401,\"message\":\"Login Required.\"}}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String files = "/drive/v3/files";
        String upload = "/upload/drive/v3/files";
        // Lists every stored file in insertion order and ignores the q, spaces, fields and
        // pageToken parameters, whereas Drive filters by q, returns only the requested fields and
        // pages the results.
        if (path.equals(files) && method.equals("GET")) {
            StringBuilder sb = new StringBuilder("{\"kind\":\"drive#fileList\",\"files\":[");
            for (DriveFile f : this.files.values()) sb.append(sb.charAt(sb.length() - 1) == '[' ? "" : ",").append(json(f));
            sendJson(ex, 200, sb.append("]}").toString());
        } else if (path.equals(files) && method.equals("POST")) {
            DriveFile f = newFile();
            meta(f, body);
            sendJson(ex, 200, json(f));
        } else if (path.startsWith(files + "/")) {
            DriveFile f = this.files.get(path.substring(files.length() + 1));
            if (f == null) {
                sendJson(ex, 404, "{\"error\":{\"code\":404,\"message\":\"File not found.\"}}");
            } else if (method.equals("DELETE")) {
                this.files.remove(f.id);
                ex.sendResponseHeaders(204, -1);
                ex.close();
            } else if (method.equals("PATCH")) {
                meta(f, body);
                f.modified = clock += 1000;
                sendJson(ex, 200, json(f));
            } else if (query.contains("alt=media")) {
                send(ex, 200, f.mimeType == null ? "application/octet-stream" : f.mimeType, f.content);
            } else {
                sendJson(ex, 200, json(f));
            }
        } else if (path.startsWith(upload) && query.contains("upload_id=") && method.equals("PUT")) {
            DriveFile f = this.files.get(uploads.remove(query.substring(query.indexOf("upload_id=") + 10)));
            f.content = body;
            f.modified = clock += 1000;
            sendJson(ex, 200, json(f));
        } else if (path.startsWith(upload) && query.contains("uploadType=resumable")) {
            // POST creates a file, PATCH .../<id> updates one; the content follows with PUT to Location.
            DriveFile f = path.length() > upload.length() ? this.files.get(path.substring(upload.length() + 1)) : newFile();
            if (f == null) {
                sendJson(ex, 404, "{\"error\":{\"code\":404,\"message\":\"File not found.\"}}");
                return;
            }
            if (body.length > 0) meta(f, body);
            String uploadId = "u" + nextId++;
            uploads.put(uploadId, f.id);
            ex.getResponseHeaders().set("Location", rootUrl() + upload.substring(1) + "?uploadType=resumable&upload_id=" + uploadId);
            send(ex, 200, "application/json", new byte[0]);
        } else {
            sendJson(ex, 400, "{\"error\":{\"code\":400,\"message\":\"Not served by this stand-in.\"}}");
        }
    }

    private static void meta(DriveFile f, byte[] body) {
        if (body.length == 0) return;
        // Only name and mimeType are read; other metadata, such as parents, which Drive uses to
        // put the file in a folder, is dropped.
        JsonObject o = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        if (o.has("name")) f.name = o.get("name").getAsString();
        if (o.has("mimeType")) f.mimeType = o.get("mimeType").getAsString();
    }

    private static String json(DriveFile f) {
        JsonObject o = new JsonObject();
        o.addProperty("kind", "drive#file");
        o.addProperty("id", f.id);
        o.addProperty("name", f.name);
        o.addProperty("mimeType", f.mimeType);
        SimpleDateFormat rfc3339 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        rfc3339.setTimeZone(TimeZone.getTimeZone("UTC"));
        o.addProperty("modifiedTime", rfc3339.format(new Date(f.modified)));
        return o.toString();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void sendJson(HttpExchange ex, int code, String json) throws IOException {
        send(ex, code, "application/json; charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            if (body.length > 0) out.write(body);
        }
    }
}
