/*
 * Stand-in for the app's real server (the /pl/rest API and its /pl/files downloads). It is not the
 * real server: it answers from the records of stubs/server/data.json, kept in memory, so that the
 * app and its tests have something to talk to on this machine. See shared/api.md for the contract.
 */
package com.bellarex.gongan.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Stream;

/**
 * Small replacement of the /pl/rest server on 127.0.0.1.
 * <p>
 * {@link #start(int)} loads the data file afresh (system property {@code stub.data}, default
 * {@code stubs/server/data.json} relative to the working directory) and serves the placeholder
 * files next to it (property {@code stub.files}, default the {@code files} folder beside the data
 * file) under {@code /pl/files/}. Uploaded inspection media go to a temporary folder and are served
 * under {@code /pl/files/upload/}. Writes change memory only. The property {@code stub.version}, if
 * set, replaces the version of the app version record (E2 answers "9999" to older versions).
 * <p>
 * Run: {@code java -Dstub.port=8080 com.bellarex.gongan.stubserver.StubServer}
 */
public class StubServer {

    /** One endpoint: computes the reply of a request. */
    interface Api {
        Reply handle(StubData data, StubRequest request) throws Exception;
    }

    /** The envelope {"code","msg","data"}. */
    static final class Reply {
        final String code;
        final String msg;
        final Object data;

        Reply(String code, String msg, Object data) {
            this.code = code;
            this.msg = msg;
            this.data = data;
        }

        static Reply ok(Object data) {
            return new Reply("200", "", data);
        }

        static Reply ok(String msg, Object data) {
            return new Reply("200", msg, data);
        }
    }

    /** Bad input: answered with a non-"200" code and the message. */
    static final class Fail extends RuntimeException {
        final String code;

        Fail(String msg) {
            this("500", msg);
        }

        Fail(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private static final class Route {
        final Api api;
        /** true when the screen reads data.entity even on errors (E15). */
        final boolean entityOnError;

        Route(Api api, boolean entityOnError) {
            this.api = api;
            this.entityOnError = entityOnError;
        }
    }

    private final Map<String, Route> routes = new LinkedHashMap<>();
    private final HttpServer server;
    private final StubData data;
    private final Path filesDir;
    private final Path uploadDir;

    private StubServer(HttpServer server, StubData data, Path filesDir, Path uploadDir) {
        this.server = server;
        this.data = data;
        this.filesDir = filesDir;
        this.uploadDir = uploadDir;
        route("/pl/rest/appLogin", AccountApi::login);
        route("/pl/rest/appLogin/personAppUpdate", AccountApi::version);
        route("/pl/rest/personController/getPerson", PersonApi::getPerson);
        route("/pl/rest/personController/personDetails", PersonApi::personDetails);
        route("/pl/rest/companyController/companyList", CompanyApi::companyList);
        route("/pl/rest/companyController/companyDetails", CompanyApi::companyDetails);
        route("/pl/rest/companyController/companyInforDetails", CompanyApi::companyInforDetails);
        route("/pl/rest/companyController/contractDocument", CompanyApi::contractDocument);
        route("/pl/rest/inspectController/getInspectType", InspectApi::getInspectType);
        route("/pl/rest/inspectController/addInspect", InspectApi::addInspect);
        route("/pl/rest/inspectController/updateInspect", InspectApi::updateInspect);
        route("/pl/rest/tousuController/getList", TousuApi::getList);
        route("/pl/rest/tousuController/updateTousuStatus", TousuApi::updateTousuStatus);
        route("/pl/rest/tousuController/getArea", TousuApi::getArea);
        routes.put("/pl/rest/peripheralServicesController/getPeripheralList", new Route(DutyApi::getPeripheralList, true));
        route("/pl/rest/peripheralServicesController/getPeripheralDetails", DutyApi::getPeripheralDetails);
        route("/pl/rest/peripheralServicesController/getNearbyPerson", PersonApi::getNearbyPerson);
    }

    private void route(String path, Api api) {
        routes.put(path, new Route(api, false));
    }

    /** Starts a server on 127.0.0.1:port (0 = a free port) with freshly loaded data. */
    public static StubServer start(int port) {
        try {
            Path dataFile = Paths.get(System.getProperty("stub.data", "stubs/server/data.json")).toAbsolutePath().normalize();
            if (!Files.isRegularFile(dataFile)) {
                throw new IllegalStateException("stub server data file not found: " + dataFile
                        + " (run from the project folder or set -Dstub.data=<path of data.json>)");
            }
            String files = System.getProperty("stub.files");
            Path filesDir = (files != null ? Paths.get(files) : dataFile.resolveSibling("files")).toAbsolutePath().normalize();
            StubData data = StubData.load(dataFile);
            String version = System.getProperty("stub.version");
            if (version != null && !version.trim().isEmpty() && data.root.getJSONObject("appVersion") != null) {
                // lets a run offer an update without editing the data file
                data.root.getJSONObject("appVersion").put("version", version.trim());
            }
            Path uploadDir = Files.createTempDirectory("stubserver-upload");
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            StubServer stub = new StubServer(http, data, filesDir, uploadDir);
            http.createContext("/pl/rest/", stub::handleApi);
            http.createContext("/pl/files/", stub::handleFile);
            http.createContext("/", stub::handleOther);
            http.start();
            return stub;
        } catch (IOException e) {
            throw new IllegalStateException("stub server could not start on port " + port, e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    /** The records in memory, for a test that needs another state of the data. */
    public JSONObject records() {
        return data.root;
    }

    /** Stops the server and deletes the uploaded files. */
    public void stop() {
        server.stop(0);
        try (Stream<Path> walk = Files.walk(uploadDir)) {
            walk.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
        } catch (IOException ignored) {
            // temporary folder only
        }
    }

    public static void main(String[] args) throws InterruptedException {
        int port = Integer.parseInt(System.getProperty("stub.port", "8080"));
        final StubServer stub = start(port);
        Runtime.getRuntime().addShutdownHook(new Thread(stub::stop));
        System.out.println("Stand-in server listening on " + stub.baseUrl() + "/pl/rest/ (Ctrl+C stops it)");
        Thread.currentThread().join();
    }

    Path uploadDir() {
        return uploadDir;
    }

    // ---------------------------------------------------------------- /pl/rest

    private void handleApi(HttpExchange ex) throws IOException {
        Reply reply;
        Route route = routes.get(ex.getRequestURI().getPath());
        try {
            if (route == null) {
                reply = new Reply("404", "接口不存在", new JSONObject());
            } else {
                StubRequest request = StubRequest.read(ex, this);
                synchronized (data) {
                    reply = route.api.handle(data, request);
                }
            }
        } catch (Fail f) {
            reply = new Reply(f.code, f.getMessage(), errorData(route));
        } catch (Throwable t) {
            t.printStackTrace();
            reply = new Reply("500", "服务器内部错误：" + t, errorData(route));
        }
        JSONObject body = new JSONObject(true);
        body.put("code", reply.code);
        body.put("msg", reply.msg == null ? "" : reply.msg);
        body.put("data", reply.data == null ? new JSONObject() : reply.data);
        send(ex, 200, "application/json;charset=UTF-8", JSON.toJSONString(body).getBytes(StandardCharsets.UTF_8));
    }

    private static Object errorData(Route route) {
        JSONObject d = new JSONObject(true);
        if (route != null && route.entityOnError) {
            d.put("entity", new JSONArray());
        }
        return d;
    }

    // ---------------------------------------------------------------- /pl/files

    private void handleFile(HttpExchange ex) throws IOException {
        try {
            String rel = URLDecoder.decode(ex.getRequestURI().getRawPath().substring("/pl/files/".length()), "UTF-8");
            Path root = rel.startsWith("upload/") ? uploadDir : filesDir;
            if (rel.startsWith("upload/")) {
                rel = rel.substring("upload/".length());
            }
            Path file = root.resolve(rel).normalize();
            if (!file.startsWith(root) || !Files.isRegularFile(file)) {
                send(ex, 404, "text/plain;charset=UTF-8", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            send(ex, 200, contentType(file.getFileName().toString()), Files.readAllBytes(file));
        } catch (RuntimeException e) {
            send(ex, 400, "text/plain;charset=UTF-8", "bad request".getBytes(StandardCharsets.UTF_8));
        }
    }

    private void handleOther(HttpExchange ex) throws IOException {
        JSONObject body = new JSONObject(true);
        body.put("code", "404");
        body.put("msg", "接口不存在");
        body.put("data", new JSONObject());
        send(ex, 200, "application/json;charset=UTF-8", JSON.toJSONString(body).getBytes(StandardCharsets.UTF_8));
    }

    static String contentType(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".gif")) return "image/gif";
        if (n.endsWith(".pdf")) return "application/pdf";
        if (n.endsWith(".txt")) return "text/plain;charset=UTF-8";
        if (n.endsWith(".mp4")) return "video/mp4";
        if (n.endsWith(".apk")) return "application/vnd.android.package-archive";
        return "application/octet-stream";
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        try (InputStream in = ex.getRequestBody()) {
            byte[] skip = new byte[4096];
            while (in.read(skip) >= 0) {
                // drain what the handler did not read
            }
        }
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equalsIgnoreCase(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            if (!head) {
                out.write(body);
            }
        }
    }
}
