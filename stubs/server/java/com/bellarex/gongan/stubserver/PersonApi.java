/*
 * Stand-in for the app's real server: the security-guard endpoints of the replacement /pl/rest
 * server (E3 getPerson, E4 personDetails, E17 getNearbyPerson).
 */
package com.bellarex.gongan.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import static com.bellarex.gongan.stubserver.StubData.arr;
import static com.bellarex.gongan.stubserver.StubData.matches;
import static com.bellarex.gongan.stubserver.StubData.obj;
import static com.bellarex.gongan.stubserver.StubData.object;
import static com.bellarex.gongan.stubserver.StubData.objects;
import static com.bellarex.gongan.stubserver.StubData.page;
import static com.bellarex.gongan.stubserver.StubData.pick;
import static com.bellarex.gongan.stubserver.StubData.s;
import static com.bellarex.gongan.stubserver.StubData.strings;

/** Guards: lookup, sub-records and the nearby search. */
final class PersonApi {

    static final String[] PERSON_KEYS = {"id", "name", "idcard", "sex", "contactTel", "photoUrl", "height", "birthday",
            "drivingVerhicle", "driverLicense", "householdDetails", "presentAddressDetails", "mainFamilyMembers",
            "educationExperience", "workExperience", "havingSocialInsurance", "isCertificate"};
    private static final String[] LOG_KEYS = {"companyName", "startDate", "endDate", "workStatus", "registrant", "createDate"};
    private static final String[] TRAIN_KEYS = {"id", "trainUnit", "trainType", "planTrainTime", "trainLaunchUser",
            "trainTeacher", "trainAddress", "contactTel", "trainContent"};
    private static final String[] DUTY_KEYS = {"dutyName", "fzrName", "fzrTel", "workDate", "serviceDate", "workArea",
            "dutyType", "contractNumber", "cusName", "manNum", "serviceContent", "bayName"};
    private static final double NEARBY_KM = 10.0;

    private PersonApi() {
    }

    // ---------------------------------------------------------------- E3

    /** E3: a guard by scanned code (id), id-card number or certificate code, in that order. */
    static StubServer.Reply getPerson(StubData d, StubRequest r) {
        String id = r.param("id");
        String idcard = r.param("idcard");
        String certificate = r.param("certificate");
        JSONObject p = null;
        for (JSONObject o : d.records("persons")) {
            String code = s(obj(o, "certificate"), "certificatesCode");
            boolean hit;
            if (!id.isEmpty()) {
                // a scanned code may carry the guard's id, id-card number or certificate code
                hit = id.equals(s(o, "id")) || id.equalsIgnoreCase(s(o, "idcard")) || id.equals(code);
            } else if (!idcard.isEmpty()) {
                hit = idcard.equalsIgnoreCase(s(o, "idcard"));
            } else {
                hit = !certificate.isEmpty() && certificate.equals(code);
            }
            if (hit) {
                p = o;
                break;
            }
        }
        JSONObject data = object(
                "entity", p == null ? "" : pick(p, PERSON_KEYS),
                "log", p == null ? new JSONArray() : logs(p),
                "certificate", p == null || obj(p, "certificate") == null ? new JSONObject()
                        : pick(obj(p, "certificate"), "certificatesCode", "certificatesOrgan", "certificatesDate"),
                "codeDic", p == null ? new JSONObject() : pick(obj(p, "codeDic"),
                        "bloodType", "politicalOutlook", "educationLevel", "militaryStatus", "maritalStatus", "health"),
                "urlHead", r.filesHead());
        return StubServer.Reply.ok(p == null ? "系统中未找到该人员信息" : "", data);
    }

    /** Employment history, newest first. */
    private static JSONArray logs(JSONObject p) {
        List<JSONObject> list = objects(arr(p, "logs"));
        list.sort(Comparator.comparing((JSONObject o) -> s(o, "startDate")).reversed());
        JSONArray out = new JSONArray();
        for (JSONObject o : list) {
            out.add(pick(o, LOG_KEYS));
        }
        return out;
    }

    // ---------------------------------------------------------------- E4

    /** E4: one guard's sub-records by type 1-8; data {"entity","codeStr"}. */
    static StubServer.Reply personDetails(StubData d, StubRequest r) {
        String id = r.param("id");
        if (id.isEmpty()) {
            throw new StubServer.Fail("缺少人员id");
        }
        String type = r.param("type");
        JSONObject p = d.find("persons", "id", id);
        String head = r.filesHead();
        Object entity;
        Object codeStr = "";
        switch (type) {
            case "1":
            case "2": {
                JSONObject rec = obj(p, "1".equals(type) ? "certificate" : "insurance");
                if (rec == null) {
                    entity = new JSONObject();
                } else if ("1".equals(type)) {
                    entity = pick(rec, "certificatesCode", "certificatesOrgan", "certificatesDate");
                } else {
                    entity = pick(rec, "insuranceCode", "cardNumber", "issueDate");
                }
                codeStr = object("urlHead", head, "urlList", strings(arr(rec, "images")));
                break;
            }
            case "3": {
                List<JSONObject> all = new ArrayList<>();
                for (Object tid : arr(p, "trainIds")) {
                    JSONObject t = training(d, String.valueOf(tid));
                    if (t != null) {
                        all.add(t);
                    }
                }
                List<JSONObject> rows = page(all, r.intParam("page", 1), r.intParam("rows", 10));
                entity = trainRows(rows);
                codeStr = trainCode(head, rows);
                break;
            }
            case "4": {
                List<JSONObject> rows = page(objects(arr(p, "exams")), r.intParam("page", 1), 10);
                JSONArray out = new JSONArray();
                for (JSONObject o : rows) {
                    out.add(pick(o, "examDate", "examResults", "examAddress"));
                }
                entity = out;
                break;
            }
            case "5": {
                List<JSONObject> all = objects(arr(p, "rewards"));
                entity = rewardRows(page(all, r.intParam("page", 1), 10));
                codeStr = rewardCode(head, all);
                break;
            }
            case "6": {
                List<JSONObject> rows = page(objects(arr(p, "equipment")), r.intParam("page", 1), 10);
                JSONArray out = new JSONArray();
                for (JSONObject o : rows) {
                    out.add(pick(o, "equipmentName", "typeName", "collectingTime", "equipmentBrand", "colloectNum"));
                }
                entity = out;
                break;
            }
            case "7": {
                List<JSONObject> rows = page(objects(logs(p == null ? new JSONObject() : p)), r.intParam("page", 1), 10);
                entity = new JSONArray(new ArrayList<Object>(rows));
                break;
            }
            case "8": {
                String keyword = r.param("keyword");
                StubData.Range range = StubData.Range.of(r);
                List<JSONObject> all = new ArrayList<>();
                for (JSONObject o : objects(arr(p, "duties"))) {
                    if (matches(keyword, o, "dutyName", "workArea", "cusName", "bayName", "contractNumber")
                            && range.contains(s(o, "workDate"))
                            && servedFor(p, r.param("companyName"), s(o, "workDate"))) {
                        all.add(o);
                    }
                }
                all.sort(Comparator.comparing((JSONObject o) -> s(o, "workDate")).reversed());
                JSONArray out = new JSONArray();
                for (JSONObject o : page(all, r.intParam("page", 1), 10)) {
                    out.add(pick(o, DUTY_KEYS));
                }
                entity = out;
                break;
            }
            default:
                throw new StubServer.Fail("type参数错误：" + type);
        }
        return StubServer.Reply.ok(object("entity", entity, "codeStr", codeStr));
    }

    /** True when the guard worked on that day for a company whose name contains the filter ("" = any). */
    private static boolean servedFor(JSONObject p, String companyName, String workDate) {
        if (companyName.isEmpty()) {
            return true;
        }
        for (JSONObject log : objects(arr(p, "logs"))) {
            if (s(log, "companyName").contains(companyName) && workDate.compareTo(s(log, "startDate")) >= 0
                    && (s(log, "endDate").isEmpty() || workDate.compareTo(s(log, "endDate")) <= 0)) {
                return true;
            }
        }
        return false;
    }

    static JSONObject training(StubData d, String id) {
        for (JSONObject c : d.records("companies")) {
            for (JSONObject t : objects(arr(c, "trainings"))) {
                if (id.equals(s(t, "id"))) {
                    return t;
                }
            }
        }
        return null;
    }

    /** DataTrainInfoEntity rows (status = number of trainees). */
    static JSONArray trainRows(List<JSONObject> rows) {
        JSONArray out = new JSONArray();
        for (JSONObject t : rows) {
            JSONObject o = pick(t, TRAIN_KEYS);
            o.put("status", s(t, "num"));
            out.add(o);
        }
        return out;
    }

    /** {"urlHead", "<trainId>":{"trainType","num","docList"}} with an entry for every row. */
    static JSONObject trainCode(String head, List<JSONObject> rows) {
        JSONObject code = object("urlHead", head);
        for (JSONObject t : rows) {
            code.put(s(t, "id"), object("trainType", s(t, "trainType"), "num", s(t, "num"), "docList", strings(arr(t, "docList"))));
        }
        return code;
    }

    /** Reward/penalty rows {"0":id,"1":kind,"2":time,"3":content,"person"}. */
    static JSONArray rewardRows(List<JSONObject> rows) {
        JSONArray out = new JSONArray();
        for (JSONObject o : rows) {
            out.add(object("0", s(o, "id"), "1", s(o, "kind"), "2", s(o, "time"), "3", s(o, "content"), "person", s(o, "person")));
        }
        return out;
    }

    /** {"<id>":{"doc":[{"0":title,"1":path}],"urlHead"}} for every record, or "" when there are none. */
    static Object rewardCode(String head, List<JSONObject> all) {
        if (all.isEmpty()) {
            return "";
        }
        JSONObject code = new JSONObject(true);
        for (JSONObject o : all) {
            JSONArray docs = new JSONArray();
            for (JSONObject doc : objects(arr(o, "docs"))) {
                docs.add(object("0", s(doc, "title"), "1", s(doc, "path")));
            }
            code.put(s(o, "id"), object("doc", docs, "urlHead", head));
        }
        return code;
    }

    // ---------------------------------------------------------------- E17

    /** E17: guards within 10 km of (latitude, longitude), nearest first. */
    static StubServer.Reply getNearbyPerson(StubData d, StubRequest r) {
        double lon = coordinate(r.param("longitude"), "longitude", 180);
        double lat = coordinate(r.param("latitude"), "latitude", 90);
        List<Object[]> near = new ArrayList<>();
        for (JSONObject p : d.records("persons")) {
            double plat;
            double plon;
            try {
                plat = Double.parseDouble(s(p, "latitude"));
                plon = Double.parseDouble(s(p, "longitude"));
            } catch (NumberFormatException e) {
                continue;
            }
            double km = distanceKm(lat, lon, plat, plon);
            if (km <= NEARBY_KM) {
                near.add(new Object[]{km, p});
            }
        }
        near.sort(Comparator.comparingDouble(o -> (Double) o[0]));
        JSONArray list = new JSONArray();
        for (Object[] o : near) {
            JSONObject p = (JSONObject) o[1];
            list.add(object("name", s(p, "name"), "tel", s(p, "contactTel"), "idcard", s(p, "idcard"),
                    "address", s(p, "address"), "url", s(p, "photoUrl"),
                    "distance", String.format(Locale.ROOT, "%.2f", (Double) o[0])));
        }
        return StubServer.Reply.ok(object("urlHead", r.filesHead(), "personList", list));
    }

    private static double coordinate(String text, String name, double limit) {
        if (text.isEmpty()) {
            throw new StubServer.Fail("缺少参数" + name);
        }
        try {
            double v = Double.parseDouble(text);
            if (Double.isNaN(v) || Math.abs(v) > limit) {
                throw new StubServer.Fail("参数" + name + "超出范围：" + text);
            }
            return v;
        } catch (NumberFormatException e) {
            throw new StubServer.Fail("参数" + name + "不是数字：" + text);
        }
    }

    /** Haversine distance in km. */
    static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371.0088 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
