/*
 * Stand-in for the app's real server: the company endpoints of the replacement /pl/rest server
 * (E5 companyList, E6 companyDetails, E7 companyInforDetails, E8 contractDocument).
 */
package com.bellarex.gongan.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.bellarex.gongan.stubserver.StubData.arr;
import static com.bellarex.gongan.stubserver.StubData.matches;
import static com.bellarex.gongan.stubserver.StubData.obj;
import static com.bellarex.gongan.stubserver.StubData.object;
import static com.bellarex.gongan.stubserver.StubData.objects;
import static com.bellarex.gongan.stubserver.StubData.page;
import static com.bellarex.gongan.stubserver.StubData.pick;
import static com.bellarex.gongan.stubserver.StubData.s;

/** Security service companies (class "1") and self-recruiting units (class "2"). */
final class CompanyApi {

    private static final String[] COMPANY_KEYS = {"companyName", "companyAddress", "legalPerson", "legalPersonContact",
            "legalPersonIdcard", "socialCode", "logoUrl", "serviceType"};
    private static final String[] SERVICE_KEYS = {"registerAmount", "businessLicenseStartdate", "applyName", "applyPhone",
            "applyIdcard", "photoUrl", "secComLicenceUrl", "businessUrl", "secComLicenceCide", "secComLicenceDate",
            "secComLicenceOrg", "businessRange"};
    private static final String[] CONFESS_KEYS = {"recordProveUrl", "recordProveHead", "recordNumber", "recordProveDate",
            "recordProvePolice", "personNum", "equipmentInfo"};

    private CompanyApi() {
    }

    // ---------------------------------------------------------------- E5

    /** E5: {"companyList":[...],"nums":"<total>"}, 10 a page. */
    static StubServer.Reply companyList(StubData d, StubRequest r) {
        String keyword = r.param("keyword");
        String name = r.param("companyName");
        String cls = r.param("companyClass");
        StubData.Range range = StubData.Range.of(r);
        int page = r.intParam("page", 1);
        List<JSONObject> all = new ArrayList<>();
        for (JSONObject c : d.records("companies")) {
            if (matches(keyword, c, "companyName", "legalPerson", "companyAddress", "legalPersonContact")
                    && s(c, "companyName").contains(name)
                    && (cls.isEmpty() || cls.equals(s(c, "companyClass")))
                    && range.contains(s(c, "registerDate"))) {
                all.add(c);
            }
        }
        JSONArray list = new JSONArray();
        for (JSONObject c : page(all, page, 10)) {
            list.add(pick(c, "id", "companyName", "legalPersonContact", "companyAddress", "orgId", "companyClass"));
        }
        return StubServer.Reply.ok(object("companyList", list, "nums", String.valueOf(all.size())));
    }

    // ---------------------------------------------------------------- E6

    /** E6: {"companyClass":<echo>,"company":{...},"serviceCompany":{...}}. */
    static StubServer.Reply companyDetails(StubData d, StubRequest r) {
        JSONObject c = company(d, r, true);
        String cls = r.param("companyClass").isEmpty() ? s(c, "companyClass") : r.param("companyClass");
        return StubServer.Reply.ok(object("companyClass", cls, "company", companyEntity(c, r), "serviceCompany", serviceEntity(c, cls, r)));
    }

    private static JSONObject company(StubData d, StubRequest r, boolean required) {
        String orgId = r.param("orgId");
        if (orgId.isEmpty()) {
            throw new StubServer.Fail("缺少单位orgId");
        }
        JSONObject c = d.find("companies", "orgId", orgId);
        if (c == null && required) {
            throw new StubServer.Fail("未找到该单位");
        }
        return c;
    }

    private static JSONObject companyEntity(JSONObject c, StubRequest r) {
        JSONObject o = pick(c, COMPANY_KEYS);
        if (!s(c, "logoUrl").isEmpty()) {
            o.put("logoUrl", r.filesHead() + s(c, "logoUrl"));
        }
        return o;
    }

    /** The class-1 service data or the class-2 record data; {} when the company has none of that class. */
    private static JSONObject serviceEntity(JSONObject c, String cls, StubRequest r) {
        if ("2".equals(cls)) {
            JSONObject confess = obj(c, "confess");
            if (confess == null) {
                return new JSONObject();
            }
            JSONObject o = pick(confess, CONFESS_KEYS);
            o.put("recordProveHead", r.filesHead());
            return o;
        }
        JSONObject service = obj(c, "service");
        return service == null ? new JSONObject() : pick(service, SERVICE_KEYS);
    }

    // ---------------------------------------------------------------- E7

    /** E7: the company's sub-records by type; data {"entity","codeStr"}. */
    static StubServer.Reply companyInforDetails(StubData d, StubRequest r) {
        String type = r.param("type");
        if ("9".equals(type)) {
            return InspectApi.inspectList(d, r);
        }
        String head = r.filesHead();
        JSONObject c = company(d, r, "1".equals(type));
        StubData.Range range = StubData.Range.of(r);
        Object entity;
        Object codeStr = "";
        switch (type) {
            case "1": {
                String cls = r.param("companyClass").isEmpty() ? s(c, "companyClass") : r.param("companyClass");
                entity = object("company", companyEntity(c, r), "serviceCompany", serviceEntity(c, cls, r));
                JSONObject labels = obj(c, "labels");
                JSONObject code;
                if ("2".equals(cls)) {
                    code = pick(labels, "companyClass", "sex", "legalNation", "manageUnit", "serviceType", "area", "typeName");
                } else {
                    code = object("urlHead", head);
                    code.putAll(pick(labels, "companyClass", "sex", "legalNation", "manageUnit", "serviceType", "area",
                            "companyType", "longTime"));
                }
                codeStr = code;
                break;
            }
            case "2": {
                List<JSONObject> rows = page(dated(c, "shareholders", "addtime", range), r.intParam("page", 1), 10);
                JSONArray out = new JSONArray();
                JSONObject code = new JSONObject(true);
                for (JSONObject o : rows) {
                    out.add(pick(o, "id", "name", "phone", "capitalContribution", "shareRatio", "idcard"));
                    code.put(s(o, "id"), object("shareholderType", s(o, "shareholderType")));
                }
                entity = out;
                codeStr = rows.isEmpty() ? "" : code;
                break;
            }
            case "3": {
                entity = rows(page(dated(c, "managers", "addtime", range), r.intParam("page", 1), 10),
                        "name", "contactTel", "idcard", "post", "userSex");
                break;
            }
            case "4":
            case "12": {
                List<JSONObject> rows = page(dated(c, "4".equals(type) ? "documents" : "areaDocs", "addtime", range),
                        r.intParam("page", 1), 10);
                entity = rows(rows, "id", "materialName");
                JSONObject code = new JSONObject(true);
                for (JSONObject o : rows) {
                    code.put(s(o, "id"), object("materialType", s(o, "materialType"), "urlContent", head + s(o, "url")));
                }
                codeStr = rows.isEmpty() ? "" : code;
                break;
            }
            case "5": {
                List<JSONObject> rows = page(objects(arr(c, "trainings")), r.intParam("page", 1), r.intParam("rows", 10));
                entity = PersonApi.trainRows(rows);
                codeStr = PersonApi.trainCode(head, rows);
                break;
            }
            case "6": {
                List<JSONObject> rows = page(objects(arr(c, "contracts")), r.intParam("page", 1), r.intParam("rows", 10));
                entity = rows(rows, "id", "contractNumber", "manNum", "workArea", "status", "serviceContent");
                JSONObject code = new JSONObject(true);
                for (JSONObject o : rows) {
                    code.put(s(o, "id"), pick(o, "customer", "workDate", "serviceDate", "signTime"));
                }
                codeStr = rows.isEmpty() ? "" : code;
                break;
            }
            case "7": {
                String keyword = r.param("keyword");
                List<JSONObject> all = new ArrayList<>();
                for (JSONObject p : d.records("persons")) {
                    if (c != null && s(c, "orgId").equals(s(p, "orgId"))
                            && matches(keyword, p, "name", "idcard", "contactTel")
                            && range.contains(s(p, "registerDate"))) {
                        all.add(p);
                    }
                }
                entity = rows(page(all, r.intParam("page", 1), r.intParam("rows", 10)),
                        "id", "name", "idcard", "sex", "contactTel", "photoUrl", "havingSocialInsurance", "isCertificate");
                codeStr = object("count", String.valueOf(all.size()), "urlHead", head);
                break;
            }
            case "8": {
                List<JSONObject> all = dated(c, "rewards", "time", range);
                entity = PersonApi.rewardRows(page(all, r.intParam("page", 1), 10));
                codeStr = PersonApi.rewardCode(head, all);
                break;
            }
            case "11": {
                entity = rows(page(dated(c, "leaders", "addtime", range), r.intParam("page", 1), 10),
                        "leadPerson", "leadPersonContact", "leadPersonIdcard", "leadSex");
                break;
            }
            case "13": {
                entity = r.intParam("page", 1) > 1 ? new JSONArray() : equipment(objects(arr(c, "equipment")));
                break;
            }
            default:
                throw new StubServer.Fail("type参数错误：" + type);
        }
        return StubServer.Reply.ok(object("entity", entity, "codeStr", codeStr));
    }

    private static List<JSONObject> dated(JSONObject c, String list, String dateKey, StubData.Range range) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : objects(arr(c, list))) {
            if (range.contains(s(o, dateKey))) {
                out.add(o);
            }
        }
        return out;
    }

    private static JSONArray rows(List<JSONObject> list, String... keys) {
        JSONArray out = new JSONArray();
        for (JSONObject o : list) {
            out.add(pick(o, keys));
        }
        return out;
    }

    /** Equipment grouped by type_name, a 小计 row closing each group and a 合计 row at the end. */
    private static JSONArray equipment(List<JSONObject> items) {
        Map<String, List<JSONObject>> groups = new LinkedHashMap<>();
        for (JSONObject o : items) {
            groups.computeIfAbsent(s(o, "type_name"), k -> new ArrayList<>()).add(o);
        }
        JSONArray out = new JSONArray();
        if (groups.isEmpty()) {
            return out;
        }
        long[] total = new long[3];
        for (Map.Entry<String, List<JSONObject>> g : groups.entrySet()) {
            long[] sub = new long[3];
            for (JSONObject o : g.getValue()) {
                out.add(pick(o, "type_name", "child_type", "in_num", "colloect_num", "scrap_num"));
                sub[0] += number(s(o, "in_num"));
                sub[1] += number(s(o, "colloect_num"));
                sub[2] += number(s(o, "scrap_num"));
            }
            out.add(object("type_name", g.getKey(), "child_type", "小计", "in_num", String.valueOf(sub[0]),
                    "colloect_num", String.valueOf(sub[1]), "scrap_num", String.valueOf(sub[2])));
            for (int i = 0; i < 3; i++) {
                total[i] += sub[i];
            }
        }
        out.add(object("type_name", "合计", "child_type", "合计", "in_num", String.valueOf(total[0]),
                "colloect_num", String.valueOf(total[1]), "scrap_num", String.valueOf(total[2])));
        return out;
    }

    private static long number(String text) {
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---------------------------------------------------------------- E8

    /** E8: {"document":[{"name","url"}],"urlHead"} of a contract (document [] when it has none or is unknown). */
    static StubServer.Reply contractDocument(StubData d, StubRequest r) {
        String id = r.param("id");
        if (id.isEmpty()) {
            throw new StubServer.Fail("缺少合同id");
        }
        JSONArray docs = new JSONArray();
        for (JSONObject c : d.records("companies")) {
            for (JSONObject ht : objects(arr(c, "contracts"))) {
                if (id.equals(s(ht, "id"))) {
                    for (JSONObject doc : objects(arr(ht, "documents"))) {
                        docs.add(pick(doc, "name", "url"));
                    }
                }
            }
        }
        return StubServer.Reply.ok(object("document", docs, "urlHead", r.filesHead()));
    }
}
