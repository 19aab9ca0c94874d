// Stands in for the audio download mirrors (the first mirror behind statikler.sedonaAdres and
// archive.org/download/ralvinor_zip/) that DownloadIndirFragment hands to DownloadManager: a GET for
// <any path>/<name>.zip answers the file <name>.zip from the folder given to it, or 404.
// The recordings it serves (audio/ beside it) were spoken by espeak-ng and encoded by ffmpeg.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AudioStubServer {
    private final HttpServer server;
    private final File folder;
    /** Every request as "METHOD path". */
    public final List<String> log = Collections.synchronizedList(new ArrayList<>());

    public AudioStubServer(File folder) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The address to put in place of the mirror's (statikler.sedonaAdres is "https://archive.org/download/ralvinor_zip/"). */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/download/ralvinor_zip/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        log.add(ex.getRequestMethod() + " " + path);
        File file = new File(folder, path.substring(path.lastIndexOf('/') + 1));
        if (!ex.getRequestMethod().equals("GET") || !file.getName().endsWith(".zip") || !file.isFile()) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        byte[] body = Files.readAllBytes(file.toPath());
        ex.getResponseHeaders().set("Content-Type", "application/zip");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
