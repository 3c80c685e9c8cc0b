/*
 * Stand-in for the app's real server: the records of the replacement /pl/rest server, loaded from
 * stubs/server/data.json at each start and kept in memory, plus the small helpers the endpoints
 * share (string values, paging, keyword and date filters).
 */
package com.bellarex.gongan.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.DateTimeException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** In-memory records and shared helpers. */
final class StubData {

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final Pattern DATE = Pattern.compile("^\\s*(\\d{4})\\D+(\\d{1,2})\\D+(\\d{1,2})(\\D.*)?$");

    final JSONObject root;

    private StubData(JSONObject root) {
        this.root = root;
    }

    static StubData load(Path file) throws IOException {
        String text = new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
        return new StubData(JSON.parseObject(text, Feature.OrderedField));
    }

    /** A named list of records (never null). */
    JSONArray list(String name) {
        JSONArray a = root.getJSONArray(name);
        if (a == null) {
            a = new JSONArray();
            root.put(name, a);
        }
        return a;
    }

    List<JSONObject> records(String name) {
        return objects(list(name));
    }

    /** The first record of the list whose key equals value, or null. */
    JSONObject find(String name, String key, String value) {
        if (value == null || value.isEmpty()) {
            return null;
        }
        for (JSONObject o : records(name)) {
            if (value.equals(s(o, key))) {
                return o;
            }
        }
        return null;
    }

    /** A new id "prefix" + number that no record of the list uses yet. */
    String newId(String name, String prefix) {
        int n = list(name).size() + 1;
        while (find(name, "id", String.format("%s%03d", prefix, n)) != null) {
            n++;
        }
        return String.format("%s%03d", prefix, n);
    }

    // ---------------------------------------------------------------- value helpers

    static List<JSONObject> objects(JSONArray a) {
        List<JSONObject> out = new ArrayList<>();
        if (a != null) {
            for (int i = 0; i < a.size(); i++) {
                Object o = a.get(i);
                if (o instanceof JSONObject) {
                    out.add((JSONObject) o);
                }
            }
        }
        return out;
    }

    /** The value as text, "" when missing (never null). */
    static String s(JSONObject o, String key) {
        Object v = o == null ? null : o.get(key);
        if (v == null) {
            return "";
        }
        return v instanceof String ? (String) v : JSON.toJSONString(v);
    }

    static JSONArray arr(JSONObject o, String key) {
        JSONArray a = o == null ? null : o.getJSONArray(key);
        return a == null ? new JSONArray() : a;
    }

    static JSONObject obj(JSONObject o, String key) {
        return o == null ? null : o.getJSONObject(key);
    }

    /** A new object with the given keys in order, each a string ("" when missing). */
    static JSONObject pick(JSONObject o, String... keys) {
        JSONObject out = new JSONObject(true);
        for (String k : keys) {
            out.put(k, s(o, k));
        }
        return out;
    }

    static JSONObject object(Object... keyValues) {
        JSONObject out = new JSONObject(true);
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            Object v = keyValues[i + 1];
            out.put((String) keyValues[i], v == null ? "" : v);
        }
        return out;
    }

    static JSONArray strings(JSONArray a) {
        JSONArray out = new JSONArray();
        for (Object o : a) {
            out.add(o == null ? "" : String.valueOf(o));
        }
        return out;
    }

    /** True when keyword is empty or one of the keys of o contains it. */
    static boolean matches(String keyword, JSONObject o, String... keys) {
        if (keyword == null || keyword.isEmpty()) {
            return true;
        }
        for (String k : keys) {
            if (s(o, k).contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    /** One page (1-based) of the list; empty past the end. */
    static <T> List<T> page(List<T> all, int page, int size) {
        long from = (long) (page - 1) * size;
        if (from >= all.size()) {
            return Collections.emptyList();
        }
        return new ArrayList<>(all.subList((int) from, (int) Math.min(all.size(), from + size)));
    }

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    /** "yyyy-M-d" with any separators and an optional time part; null when it is not a date. */
    static LocalDate date(String text) {
        if (text == null) {
            return null;
        }
        Matcher m = DATE.matcher(text);
        if (!m.matches()) {
            return null;
        }
        try {
            return LocalDate.of(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)));
        } catch (DateTimeException e) {
            return null;
        }
    }

    /** The inclusive startDate/endDate filter of a request ("" = open end). */
    static final class Range {
        final LocalDate from;
        final LocalDate to;

        private Range(LocalDate from, LocalDate to) {
            this.from = from;
            this.to = to;
        }

        static Range of(StubRequest r) {
            return new Range(bound(r, "startDate"), bound(r, "endDate"));
        }

        private static LocalDate bound(StubRequest r, String name) {
            String v = r.param(name);
            if (v.isEmpty()) {
                return null;
            }
            LocalDate d = date(v);
            if (d == null) {
                throw new StubServer.Fail("日期格式错误：" + v);
            }
            return d;
        }

        /** True when the record's date text lies in the range (a record without a date only passes an open range). */
        boolean contains(String recordDate) {
            if (from == null && to == null) {
                return true;
            }
            LocalDate d = date(recordDate);
            if (d == null) {
                return false;
            }
            return (from == null || !d.isBefore(from)) && (to == null || !d.isAfter(to));
        }
    }
}
