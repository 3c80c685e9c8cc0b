/*
 * Stand-in for the app's real server: login (E1) and version check (E2) of the replacement
 * /pl/rest server.
 */
package com.bellarex.gongan.stubserver;

import com.alibaba.fastjson.JSONObject;

import static com.bellarex.gongan.stubserver.StubData.object;
import static com.bellarex.gongan.stubserver.StubData.pick;
import static com.bellarex.gongan.stubserver.StubData.s;

/** E1 /pl/rest/appLogin and E2 /pl/rest/appLogin/personAppUpdate. */
final class AccountApi {

    private AccountApi() {
    }

    /** E1: checks account and password; data {"entity":{PlLoginEntity},"org":{"departname"}}. */
    static StubServer.Reply login(StubData d, StubRequest r) {
        String account = r.param("username");
        String password = r.params.containsKey("password") ? r.params.get("password").trim() : "";
        if (account.isEmpty() || password.isEmpty()) {
            throw new StubServer.Fail("请输入账号和密码");
        }
        JSONObject user = d.find("users", "account", account);
        if (user == null) {
            throw new StubServer.Fail("账号不存在");
        }
        if (!password.equals(s(user, "password"))) {
            throw new StubServer.Fail("密码错误");
        }
        JSONObject data = object(
                "entity", pick(user, "id", "name", "level", "area", "account"),
                "org", pick(user, "departname"));
        return StubServer.Reply.ok("登录成功", data);
    }

    /** E2: "200" + {"msg"} when the sent version is the record's or newer, else "9999" + the update fields. */
    static StubServer.Reply version(StubData d, StubRequest r) {
        String sent = r.param("version");
        if (sent.isEmpty()) {
            throw new StubServer.Fail("缺少版本号");
        }
        JSONObject record = d.root.getJSONObject("appVersion");
        String latest = s(record, "version");
        if (record == null || latest.isEmpty() || compare(sent, latest) >= 0) {
            return StubServer.Reply.ok(object("msg", "当前已是最新版本"));
        }
        JSONObject data = object(
                "update_content", s(record, "update_content"),
                "force", s(record, "force"),
                "version", latest,
                "url_addr", s(record, "file").isEmpty() ? "" : r.filesHead() + s(record, "file"));
        return new StubServer.Reply("9999", "发现新版本" + latest, data);
    }

    /** Compares dotted versions part by part as numbers ("1.10" > "1.9"). */
    static int compare(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length ? number(x[i], a) : 0;
            long q = i < y.length ? number(y[i], b) : 0;
            if (p != q) {
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }

    private static long number(String part, String whole) {
        try {
            return Long.parseLong(part.trim());
        } catch (NumberFormatException e) {
            throw new StubServer.Fail("版本号格式错误：" + whole);
        }
    }
}
