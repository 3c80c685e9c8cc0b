/*
 * Stand-in for the app's real server: the complaint endpoints of the replacement /pl/rest server
 * (E12 getList, E13 updateTousuStatus, E14 getArea).
 */
package com.bellarex.gongan.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import static com.bellarex.gongan.stubserver.StubData.matches;
import static com.bellarex.gongan.stubserver.StubData.object;
import static com.bellarex.gongan.stubserver.StubData.page;
import static com.bellarex.gongan.stubserver.StubData.pick;
import static com.bellarex.gongan.stubserver.StubData.s;

/**
 * Complaints: handleStatus "0" 待受理 (not assigned), "1" 处理中 (assigned to the district areaCode),
 * "2" 已处理 (handled by the district).
 */
final class TousuApi {

    private static final String[] ROW_KEYS = {"id", "name", "tel", "addtime", "content", "curAddress", "latitude",
            "longitude", "handleStatus", "areaCode", "handleUser", "result"};

    private TousuApi() {
    }

    /**
     * E12: {"entity":[rows]}, 10 a page, newest first.
     * <p>
     * manageUnitCode1 (top level): the complaints of that unit with handleStatus == status.
     * manageUnitCode2 (district): the complaints assigned to that district and not yet handled
     * (stored handleStatus "1", for the status "1" the app sends); they are listed with
     * handleStatus "0", because for the district they are still to be handled and the detail screen
     * shows its 处理 form only for "0". status "2" lists the district's handled complaints.
     */
    static StubServer.Reply getList(StubData d, StubRequest r) {
        String status = r.param("status");
        String unit = r.param("manageUnitCode1");
        String district = r.param("manageUnitCode2");
        String keyword = r.param("keyword");
        StubData.Range range = StubData.Range.of(r);
        int page = r.intParam("page", 1);
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject t : d.records("complaints")) {
            boolean visible;
            if (!district.isEmpty()) {
                // the district's own view: status "2" = handled by it, any other = assigned and still pending
                visible = district.equals(s(t, "areaCode"))
                        && ("2".equals(status) ? "2" : "1").equals(s(t, "handleStatus"));
            } else {
                visible = (unit.isEmpty() || unit.equals(s(t, "unitCode")))
                        && (status.isEmpty() || status.equals(s(t, "handleStatus")));
            }
            if (visible && matches(keyword, t, "name", "tel", "content", "curAddress") && range.contains(s(t, "addtime"))) {
                found.add(t);
            }
        }
        found.sort((a, b) -> s(b, "addtime").compareTo(s(a, "addtime")));
        JSONArray rows = new JSONArray();
        for (JSONObject t : page(found, page, 10)) {
            JSONObject row = pick(t, ROW_KEYS);
            if (!district.isEmpty() && "1".equals(s(t, "handleStatus"))) {
                row.put("handleStatus", "0");
            }
            rows.add(row);
        }
        return StubServer.Reply.ok(object("entity", rows));
    }

    /**
     * E13: handleStatus "1" assigns a not yet assigned complaint to areaCode; handleStatus "2"
     * records handleUser and result.
     */
    static StubServer.Reply updateTousuStatus(StubData d, StubRequest r) {
        String id = r.param("id");
        if (id.isEmpty()) {
            throw new StubServer.Fail("缺少投诉id");
        }
        JSONObject t = d.find("complaints", "id", id);
        if (t == null) {
            throw new StubServer.Fail("未找到该投诉");
        }
        String status = r.param("handleStatus");
        String current = s(t, "handleStatus");
        if ("1".equals(status)) {
            String areaCode = r.param("areaCode");
            if (areaCode.isEmpty()) {
                throw new StubServer.Fail("请选择区县");
            }
            if (d.find("areas", "orgcodenew", areaCode) == null) {
                throw new StubServer.Fail("区县不存在：" + areaCode);
            }
            if (!"0".equals(current)) {
                throw new StubServer.Fail("该投诉已分配");
            }
            t.put("areaCode", areaCode);
            t.put("handleStatus", "1");
            return StubServer.Reply.ok("分配成功", new JSONObject());
        }
        if ("2".equals(status)) {
            String handleUser = r.param("handleUser");
            String result = r.param("result");
            if (handleUser.isEmpty()) {
                throw new StubServer.Fail("请填写处理人");
            }
            if (result.isEmpty()) {
                throw new StubServer.Fail("请填写处理结果");
            }
            if ("2".equals(current)) {
                throw new StubServer.Fail("该投诉已处理");
            }
            if (!r.param("areaCode").isEmpty()) {
                t.put("areaCode", r.param("areaCode"));
            }
            t.put("handleUser", handleUser);
            t.put("result", result);
            t.put("handleStatus", "2");
            return StubServer.Reply.ok("处理成功", new JSONObject());
        }
        throw new StubServer.Fail("处理状态错误：" + status);
    }

    /** E14: data = [{"orgcodenew","departname"}]: all areas, or the one of areaCode ([] when unknown). */
    static StubServer.Reply getArea(StubData d, StubRequest r) {
        String areaCode = r.param("areaCode");
        JSONArray out = new JSONArray();
        for (JSONObject a : d.records("areas")) {
            if (areaCode.isEmpty() || areaCode.equals(s(a, "orgcodenew"))) {
                out.add(pick(a, "orgcodenew", "departname"));
            }
        }
        return StubServer.Reply.ok(out);
    }
}
