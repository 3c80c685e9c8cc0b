/*
 * Stand-in for the app's real server: the peripheral-service dispatch endpoints of the replacement
 * /pl/rest server (E15 getPeripheralList, E16 getPeripheralDetails).
 */
package com.bellarex.gongan.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import static com.bellarex.gongan.stubserver.StubData.arr;
import static com.bellarex.gongan.stubserver.StubData.object;
import static com.bellarex.gongan.stubserver.StubData.objects;
import static com.bellarex.gongan.stubserver.StubData.page;
import static com.bellarex.gongan.stubserver.StubData.s;

/** Dispatches of nearby guards: status "1" 待处理, "2" 已处理; each guard "1" 未接收, "2" 已接收. */
final class DutyApi {

    private DutyApi() {
    }

    /** E15: {"entity":[PeripheralEntity]}: level "1" sees all dispatches, others those of loginId; limit a page. */
    static StubServer.Reply getPeripheralList(StubData d, StubRequest r) {
        String status = r.param("status");
        String loginId = r.param("loginId");
        boolean all = "1".equals(r.param("level"));
        int page = r.intParam("page", 1);
        int limit = r.intParam("limit", 20);
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject p : d.records("dispatches")) {
            if ((status.isEmpty() || status.equals(s(p, "status"))) && (all || loginId.equals(s(p, "loginId")))) {
                found.add(p);
            }
        }
        found.sort((a, b) -> s(b, "addtime").compareTo(s(a, "addtime")));
        JSONArray rows = new JSONArray();
        for (JSONObject p : page(found, page, limit)) {
            List<JSONObject> persons = objects(arr(p, "persons"));
            int accepted = 0;
            for (JSONObject g : persons) {
                if (!"1".equals(s(g, "status"))) {
                    accepted++;
                }
            }
            rows.add(object("id", s(p, "id"), "titie", s(p, "titie"), "title", s(p, "titie"),
                    "acceptNum", String.valueOf(accepted), "num", String.valueOf(persons.size()),
                    "address", s(p, "address"), "addtime", s(p, "addtime")));
        }
        return StubServer.Reply.ok(object("entity", rows));
    }

    /** E16: {"entity":{PeripheralDetails},"personList":[...],"urlHead"}; an unknown id is an error. */
    static StubServer.Reply getPeripheralDetails(StubData d, StubRequest r) {
        String id = r.param("id");
        if (id.isEmpty()) {
            throw new StubServer.Fail("缺少调度id");
        }
        JSONObject p = d.find("dispatches", "id", id);
        if (p == null) {
            throw new StubServer.Fail("未找到该调度信息");
        }
        JSONObject entity = object("titie", s(p, "titie"), "title", s(p, "titie"), "addtime", s(p, "addtime"),
                "tel", s(p, "tel"), "content", s(p, "content"), "address", s(p, "address"));
        JSONArray persons = new JSONArray();
        for (JSONObject g : objects(arr(p, "persons"))) {
            JSONObject guard = d.find("persons", "id", s(g, "personId"));
            if (guard != null) {
                persons.add(object("name", s(guard, "name"), "idcard", s(guard, "idcard"), "tel", s(guard, "contactTel"),
                        "url", s(guard, "photoUrl"), "status", s(g, "status")));
            }
        }
        return StubServer.Reply.ok(object("entity", entity, "personList", persons, "urlHead", r.filesHead()));
    }
}
