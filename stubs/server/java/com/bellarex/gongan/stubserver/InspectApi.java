/*
 * Stand-in for the app's real server: the inspection endpoints of the replacement /pl/rest server
 * (E9 getInspectType, E10 addInspect, E11 updateInspect, and the inspection list of E7 type 9).
 */
package com.bellarex.gongan.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import static com.bellarex.gongan.stubserver.StubData.arr;
import static com.bellarex.gongan.stubserver.StubData.matches;
import static com.bellarex.gongan.stubserver.StubData.object;
import static com.bellarex.gongan.stubserver.StubData.objects;
import static com.bellarex.gongan.stubserver.StubData.page;
import static com.bellarex.gongan.stubserver.StubData.s;

/** Inspections of companies (type "1") and of guards (type "2"), with their photos and videos. */
final class InspectApi {

    private InspectApi() {
    }

    // ---------------------------------------------------------------- E9

    /** E9: data = [{"typecode","typename"}] of the object type (all types when type is empty). */
    static StubServer.Reply getInspectType(StubData d, StubRequest r) {
        String type = r.param("type");
        JSONArray out = new JSONArray();
        for (JSONObject t : d.records("inspectTypes")) {
            if (type.isEmpty() || type.equals(s(t, "objType"))) {
                out.add(object("typecode", s(t, "typecode"), "typename", s(t, "typename")));
            }
        }
        return StubServer.Reply.ok(out);
    }

    // ---------------------------------------------------------------- E7 type 9

    /** E7 type 9: inspection rows "0".."8", newest first; codeStr {"urlHead","<id>":{"imgList","vedioList"}}. */
    static StubServer.Reply inspectList(StubData d, StubRequest r) {
        String objType = r.param("objType");
        String orgId = r.param("orgId");
        String keyword = r.param("keyword");
        boolean all = "1".equals(r.param("level"));
        String checkUserId = r.param("checkuserid");
        StubData.Range range = StubData.Range.of(r);
        int page = r.intParam("page", 1);
        JSONObject person = d.find("persons", "id", orgId);
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject e : d.records("inspections")) {
            String objid = s(e, "objid");
            boolean ofObject = orgId.isEmpty() || orgId.equals(objid)
                    // older app builds sent the guard's name as objid
                    || (person != null && "2".equals(s(e, "type")) && s(person, "name").equals(objid));
            if ((objType.isEmpty() || objType.equals(s(e, "type")))
                    && ofObject
                    && (all || checkUserId.equals(s(e, "checkuserid")))
                    && matches(keyword, e, "content", "obj", "checkUser")
                    && range.contains(s(e, "addtime"))) {
                found.add(e);
            }
        }
        found.sort((a, b) -> {
            int c = s(b, "addtime").compareTo(s(a, "addtime"));
            return c != 0 ? c : s(b, "id").compareTo(s(a, "id"));
        });
        String head = r.filesHead();
        JSONArray rows = new JSONArray();
        for (JSONObject e : page(found, page, 10)) {
            JSONObject type = d.find("inspectTypes", "typecode", s(e, "checkType"));
            rows.add(object("0", s(e, "id"), "1", s(e, "type"), "2", s(e, "checkType"), "3", s(e, "checkuserid"),
                    "4", s(e, "content"), "5", s(e, "addtime"), "6", s(e, "obj"), "7", s(e, "checkUser"),
                    "8", s(type, "typename")));
        }
        JSONObject code = object("urlHead", head);
        for (JSONObject e : found) {
            code.put(s(e, "id"), object("imgList", media(head, arr(e, "images")), "vedioList", media(head, arr(e, "videos"))));
        }
        return StubServer.Reply.ok(object("entity", rows, "codeStr", code));
    }

    /** [{"0":thumbnail URL,"1":mime type,"2":path under urlHead,"3":duration in ms or ""}]. */
    private static JSONArray media(String head, JSONArray list) {
        JSONArray out = new JSONArray();
        for (JSONObject m : objects(list)) {
            String thumb = s(m, "thumb").isEmpty() ? s(m, "path") : s(m, "thumb");
            out.add(object("0", head + thumb, "1", s(m, "mime"), "2", s(m, "path"), "3", s(m, "duration")));
        }
        return out;
    }

    // ---------------------------------------------------------------- E10 / E11

    /** E10: stores a new inspection with its uploaded image<i>/vedio<i> files. */
    static StubServer.Reply addInspect(StubData d, StubRequest r) throws IOException {
        String type = r.param("type");
        if (!"1".equals(type) && !"2".equals(type)) {
            throw new StubServer.Fail("检查对象类型错误：" + type);
        }
        String checkType = checkType(d, r.param("checkType"));
        String objid = r.param("objid");
        if (objid.isEmpty()) {
            throw new StubServer.Fail("缺少检查对象");
        }
        String content = r.param("content");
        if (content.isEmpty()) {
            throw new StubServer.Fail("请填写检查内容");
        }
        String obj = r.param("obj");
        if (obj.isEmpty()) {
            JSONObject target = "1".equals(type) ? d.find("companies", "orgId", objid) : d.find("persons", "id", objid);
            obj = s(target, "1".equals(type) ? "companyName" : "name");
        }
        JSONObject longtimes = longtimes(r);
        String id = d.newId("inspections", "ins");
        JSONObject e = object("id", id, "type", type, "checkType", checkType, "objid", objid, "obj", obj,
                "checkuserid", r.param("checkuserid"), "checkUser", r.param("checkUser"), "content", content,
                "addtime", StubData.now(), "images", new JSONArray(), "videos", new JSONArray());
        saveUploads(r, e, longtimes);
        d.list("inspections").add(e);
        return StubServer.Reply.ok("提交成功", new JSONObject());
    }

    /** E11: updates the fields of inspection id, drops the removed media and adds the uploaded ones. */
    static StubServer.Reply updateInspect(StubData d, StubRequest r) throws IOException {
        String id = r.param("id");
        if (id.isEmpty()) {
            throw new StubServer.Fail("缺少检查记录id");
        }
        JSONObject e = d.find("inspections", "id", id);
        if (e == null) {
            throw new StubServer.Fail("未找到该检查记录");
        }
        String type = r.param("type");
        if (!type.isEmpty() && !"1".equals(type) && !"2".equals(type)) {
            throw new StubServer.Fail("检查对象类型错误：" + type);
        }
        String checkType = r.param("checkType").isEmpty() ? s(e, "checkType") : checkType(d, r.param("checkType"));
        if (r.has("content") && r.param("content").isEmpty()) {
            throw new StubServer.Fail("请填写检查内容");
        }
        JSONObject longtimes = longtimes(r);
        List<String> removed = new ArrayList<>();
        if (!r.param("remove").isEmpty()) {
            try {
                for (Object o : JSON.parseArray(r.param("remove"))) {
                    removed.add(relative(String.valueOf(o)));
                }
            } catch (RuntimeException ex) {
                throw new StubServer.Fail("remove格式错误");
            }
        }
        if (!type.isEmpty()) {
            e.put("type", type);
        }
        e.put("checkType", checkType);
        for (String k : new String[]{"checkuserid", "checkUser", "obj", "content"}) {
            if (!r.param(k).isEmpty()) {
                e.put(k, r.param(k));
            }
        }
        for (String list : new String[]{"images", "videos"}) {
            Iterator<Object> it = arr(e, list).iterator();
            while (it.hasNext()) {
                Object o = it.next();
                JSONObject m = o instanceof JSONObject ? (JSONObject) o : null;
                if (m != null && removed.contains(s(m, "path"))) {
                    it.remove();
                    deleteUpload(r, s(m, "path"));
                }
            }
        }
        saveUploads(r, e, longtimes);
        return StubServer.Reply.ok("修改成功", new JSONObject());
    }

    private static String checkType(StubData d, String code) {
        if (code.isEmpty()) {
            throw new StubServer.Fail("请选择检查类型");
        }
        if (d.find("inspectTypes", "typecode", code) == null) {
            throw new StubServer.Fail("检查类型不存在：" + code);
        }
        return code;
    }

    private static JSONObject longtimes(StubRequest r) {
        String text = r.param("longtimes");
        if (text.isEmpty()) {
            return new JSONObject();
        }
        try {
            JSONObject o = JSON.parseObject(text);
            return o == null ? new JSONObject() : o;
        } catch (RuntimeException ex) {
            throw new StubServer.Fail("longtimes格式错误");
        }
    }

    /** A media reference as sent back by the app (full URL or path) as the path under urlHead. */
    private static String relative(String ref) {
        String v = ref.trim();
        int at = v.indexOf("/pl/files/");
        if (at >= 0) {
            v = v.substring(at + "/pl/files/".length());
        }
        while (v.startsWith("/")) {
            v = v.substring(1);
        }
        return v;
    }

    private static void saveUploads(StubRequest r, JSONObject e, JSONObject longtimes) throws IOException {
        for (String list : new String[]{"images", "videos"}) {
            if (e.getJSONArray(list) == null) {
                e.put(list, new JSONArray());
            }
        }
        for (StubRequest.Upload u : r.uploads) {
            boolean image = u.field.startsWith("image");
            boolean video = u.field.startsWith("vedio");
            if (!image && !video) {
                continue;
            }
            String safe = u.fileName.replaceAll("[^A-Za-z0-9._-]", "_");
            if (safe.isEmpty() || safe.startsWith(".")) {
                safe = "file" + safe;
            }
            String name = s(e, "id") + "_" + u.field + "_" + safe;
            for (int n = 2; Files.exists(r.uploadDir().resolve(name)); n++) {
                name = s(e, "id") + "_" + u.field + "_" + n + "_" + safe;
            }
            Files.write(r.uploadDir().resolve(name), u.bytes);
            String mime = u.contentType.isEmpty() ? StubServer.contentType(safe) : u.contentType;
            String path = "upload/" + name;
            e.getJSONArray(image ? "images" : "videos").add(object("path", path, "thumb", image ? path : "", "mime", mime,
                    "duration", video ? s(longtimes, u.field) : ""));
        }
    }

    private static void deleteUpload(StubRequest r, String path) {
        if (path.startsWith("upload/")) {
            Path file = r.uploadDir().resolve(path.substring("upload/".length())).normalize();
            if (file.startsWith(r.uploadDir())) {
                try {
                    Files.deleteIfExists(file);
                } catch (IOException ignored) {
                    // the record is gone either way
                }
            }
        }
    }
}
