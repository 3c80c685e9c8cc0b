/*
 * Stand-in for the app's real server: request parsing of the replacement /pl/rest server (query
 * string, application/x-www-form-urlencoded and multipart/form-data, which the JDK server does not
 * parse by itself).
 */
package com.bellarex.gongan.stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** The parameters and uploaded files of one request. */
final class StubRequest {

    /** One uploaded file part. */
    static final class Upload {
        final String field;
        final String fileName;
        final String contentType;
        final byte[] bytes;

        Upload(String field, String fileName, String contentType, byte[] bytes) {
            this.field = field;
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    final Map<String, String> params = new LinkedHashMap<>();
    final List<Upload> uploads = new ArrayList<>();
    private final String host;
    private final StubServer server;

    private StubRequest(String host, StubServer server) {
        this.host = host;
        this.server = server;
    }

    static StubRequest read(HttpExchange ex, StubServer server) throws IOException {
        String host = ex.getRequestHeaders().getFirst("Host");
        if (host == null || !host.matches("[A-Za-z0-9.\\-\\[\\]:]+")) {
            host = "127.0.0.1:" + server.port();
        }
        StubRequest r = new StubRequest(host, server);
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            r.parseUrlEncoded(query);
        }
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        String lower = type == null ? "" : type.toLowerCase(Locale.ROOT);
        if (lower.startsWith("multipart/form-data")) {
            r.parseMultipart(body, boundary(type));
        } else if (body.length > 0 && (lower.isEmpty() || lower.startsWith("application/x-www-form-urlencoded"))) {
            r.parseUrlEncoded(new String(body, StandardCharsets.UTF_8));
        }
        return r;
    }

    /** The trimmed value, or "" when absent; the text "null" (a null sent by the client) counts as absent. */
    String param(String name) {
        String v = params.get(name);
        if (v == null || "null".equals(v.trim())) {
            return "";
        }
        return v.trim();
    }

    boolean has(String name) {
        return params.containsKey(name);
    }

    /** A positive whole number, or def when the parameter is empty. */
    int intParam(String name, int def) {
        String v = param(name);
        if (v.isEmpty()) {
            return def;
        }
        try {
            int n = Integer.parseInt(v);
            if (n < 1) {
                throw new StubServer.Fail("参数" + name + "必须大于0");
            }
            return n;
        } catch (NumberFormatException e) {
            throw new StubServer.Fail("参数" + name + "格式错误：" + v);
        }
    }

    /** Absolute address of the file folder, ending with "/" (the urlHead of the answers). */
    String filesHead() {
        return "http://" + host + "/pl/files/";
    }

    Path uploadDir() {
        return server.uploadDir();
    }

    // ---------------------------------------------------------------- parsing

    private void parseUrlEncoded(String text) throws UnsupportedEncodingException {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                params.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (IllegalArgumentException e) {
                throw new StubServer.Fail("请求参数编码错误");
            }
        }
    }

    private static String boundary(String contentType) {
        for (String part : contentType.split(";")) {
            String p = part.trim();
            if (p.toLowerCase(Locale.ROOT).startsWith("boundary=")) {
                String b = p.substring("boundary=".length());
                if (b.length() > 1 && b.startsWith("\"") && b.endsWith("\"")) {
                    b = b.substring(1, b.length() - 1);
                }
                return b;
            }
        }
        throw new StubServer.Fail("上传数据缺少boundary");
    }

    private void parseMultipart(byte[] body, String boundary) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] nextDelim = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delim, 0);
        if (at < 0) {
            throw new StubServer.Fail("上传数据格式错误");
        }
        int pos = at + delim.length;
        while (true) {
            if (pos + 1 < body.length && body[pos] == '-' && body[pos + 1] == '-') {
                return; // closing delimiter
            }
            if (pos + 1 >= body.length || body[pos] != '\r' || body[pos + 1] != '\n') {
                throw new StubServer.Fail("上传数据格式错误");
            }
            pos += 2;
            int he = indexOf(body, headEnd, pos);
            if (he < 0) {
                throw new StubServer.Fail("上传数据格式错误");
            }
            String headers = new String(body, pos, he - pos, StandardCharsets.UTF_8);
            int start = he + headEnd.length;
            int end = indexOf(body, nextDelim, start);
            if (end < 0) {
                throw new StubServer.Fail("上传数据格式错误");
            }
            byte[] content = new byte[end - start];
            System.arraycopy(body, start, content, 0, content.length);
            addPart(headers, content);
            pos = end + nextDelim.length;
        }
    }

    private void addPart(String headers, byte[] content) {
        String name = null;
        String fileName = null;
        String type = "";
        for (String line : headers.split("\r\n")) {
            int colon = line.indexOf(':');
            if (colon < 0) {
                continue;
            }
            String h = line.substring(0, colon).trim().toLowerCase(Locale.ROOT);
            String v = line.substring(colon + 1).trim();
            if (h.equals("content-disposition")) {
                name = attribute(v, "name");
                fileName = attribute(v, "filename");
            } else if (h.equals("content-type")) {
                type = v;
            }
        }
        if (name == null) {
            throw new StubServer.Fail("上传数据缺少字段名");
        }
        if (fileName != null) {
            uploads.add(new Upload(name, fileName, type, content));
        } else {
            params.put(name, new String(content, StandardCharsets.UTF_8));
        }
    }

    private static String attribute(String disposition, String key) {
        for (String part : disposition.split(";")) {
            String p = part.trim();
            int eq = p.indexOf('=');
            if (eq > 0 && p.substring(0, eq).trim().equalsIgnoreCase(key)) {
                String v = p.substring(eq + 1).trim();
                if (v.length() > 1 && v.startsWith("\"") && v.endsWith("\"")) {
                    v = v.substring(1, v.length() - 1);
                }
                return v;
            }
        }
        return null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) >= 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
