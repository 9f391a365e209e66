/*
 * Stand-in for the app's backend: UserApiService's three calls on stubs/doctors.tsv (a header of
 * DocDetailDataBean fields, a doctor a line), collections in memory, and /file/NAME serving
 * stubs/NAME. JDK only: java stubs/ApiServer.java [port]
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static java.nio.charset.StandardCharsets.UTF_8;

public class ApiServer {
    public static void main(String[] args) throws IOException {
        System.out.println("port " + start(args.length > 0 ? Integer.parseInt(args[0]) : 8080).getAddress().getPort());
    }

    /** Starts the server on 127.0.0.1; port 0 takes a free one. */
    public static HttpServer start(int port) throws IOException {
        List<String> doctors = Files.readAllLines(Paths.get("stubs/doctors.tsv"), UTF_8);
        String[] fields = doctors.get(0).split("\t");
        Map<String, String> collections = new HashMap<>(); // collection id -> user \t doctor \t type
        int[] lastId = {0};
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/doctor/detail", ex -> {
            Map<String, String> p = params(ex);
            for (String line : doctors.subList(1, doctors.size())) {
                String[] v = line.split("\t", -1);
                if (v[0].equals(p.get("docId"))) {
                    String data = "{", collectionId = "";
                    for (int i = 0; i < fields.length; i++) {
                        data += json(fields[i]) + ":" + json(v[i]) + ",";
                    }
                    for (Map.Entry<String, String> e : collections.entrySet()) {
                        // type "1" is what the doctor page collects with
                        if (e.getValue().equals(p.get("userId") + "\t" + v[0] + "\t1")) {
                            collectionId = e.getKey();
                        }
                    }
                    reply(ex, "0", "", data + "\"regionCollectionId\":" + json(collectionId) + "}");
                    return;
                }
            }
            reply(ex, "1", "no such doctor", "null");
        });
        server.createContext("/collection/add", ex -> {
            Map<String, String> p = params(ex);
            if (p.get("userId") == null) {
                reply(ex, "1", "please sign in first", "null");
                return;
            }
            String id = "" + ++lastId[0];
            collections.put(id, p.get("userId") + "\t" + p.get("id") + "\t" + p.get("type"));
            reply(ex, "0", "", json(id));
        });
        server.createContext("/collection/cancel", ex -> {
            boolean removed = collections.remove(params(ex).get("collectionId")) != null;
            reply(ex, removed ? "0" : "1", removed ? "" : "no such collection", "null");
        });
        server.createContext("/file/", ex -> {
            Path file = Paths.get("stubs").resolve(Paths.get(ex.getRequestURI().getPath()).getFileName());
            boolean found = Files.isRegularFile(file);
            send(ex, found ? 200 : 404, found ? Files.readAllBytes(file) : "not found".getBytes());
        });
        server.start();
        return server;
    }

    /** The query's and the form body's parameters. */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        String all = ex.getRequestURI().getRawQuery() + "&" + new String(ex.getRequestBody().readAllBytes(), UTF_8);
        Map<String, String> p = new HashMap<>();
        for (String pair : all.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                p.put(kv[0], URLDecoder.decode(kv[1], "UTF-8"));
            }
        }
        return p;
    }

    private static String json(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static void reply(HttpExchange ex, String flag, String err, String data) throws IOException {
        send(ex, 200, ("{\"flag\":\"" + flag + "\",\"err\":" + json(err) + ",\"data\":" + data + "}").getBytes(UTF_8));
    }

    private static void send(HttpExchange ex, int code, byte[] body) throws IOException {
        ex.sendResponseHeaders(code, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }
}
