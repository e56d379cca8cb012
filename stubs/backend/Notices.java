// Stand-in for the app's server (not available): messages, announcements, notification notes, suggestions,
// feedback, canteen meals and the app update check (ITSME-MESSAGE and parts of ITSME-BASESERVER).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.*;

import static backend.Backend.*;

final class Notices {
    private static final String M = MSG + "/message/", U = BS + "/itsme/";
    private static final Map<String, String> ADVICE_TYPES = new HashMap<>();

    static {
        String[] t = {"1", "意见", "2", "建议", "3", "信访", "4", "举报", "0", "其他"};
        for (int i = 0; i < t.length; i += 2) ADVICE_TYPES.put(t[i], t[i + 1]);
    }

    private Notices() {}

    static void routes() {
        // messages
        on("GET", M + "v2/messages", r -> {
            List<JsonObject> l = db.find("message", m -> eq(s(m, "phone"), r.phone()));
            if (l.isEmpty()) throw fail("4009", "暂无消息");
            db.removeIf("message", m -> eq(s(m, "phone"), r.phone()));
            return o();
        });
        on(M + "v2/messages", r -> {
            JsonArray l = new JsonArray();
            for (JsonObject m : page(reversed(db.find("message", m -> eq(s(m, "phone"), r.phone()))), r.i("page", 1), r.i("pageSize", 10)))
                l.add(o("id", s(m, "id"), "title", s(m, "title"), "content", s(m, "content"), "additional", s(m, "additional"), "viewedType", n(m, "viewedType"),
                        "permissionType", n(m, "permissionType"), "enterprise_name", s(m, "enterprise_name"), "create_time", s(m, "create_time")));
            return o("messages", l);
        });
        on(M + "v2/querynotreadcount", r -> o("total", db.find("message", m -> eq(s(m, "phone"), r.phone()) && n(m, "viewedType") == 0).size()));
        on("POST", M + "messages/*", r -> { msg(r).addProperty("viewedType", 1); return o(); });
        on(M + "messages/*", r -> {
            for (String id : r.ids.get(0).split(",")) {
                JsonObject m = db.get("message", id.trim());
                if (m == null || !eq(s(m, "phone"), r.phone())) throw fail("4010", "消息不存在");
                db.remove("message", id.trim());
            }
            return o();
        });

        // announcements by the platform
        on(U + "user/query_notices", r -> {
            JsonArray l = new JsonArray();
            for (JsonObject x : page(reversed(db.all("notice")), r.i("pageNo", 1), r.i("pageSize", 10))) l.add(notice(x));
            return o("notices", l);
        });
        on(U + "user/query_noticedetail", r -> {
            JsonObject x = db.get("notice", r.need("notice_id"));
            if (x == null) throw fail("4011", "公告不存在");
            return o("notice", notice(x));
        });

        // notification notes published by the user's company
        on(U + "event/list", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject e : reversed(events(r))) {
                boolean seen = seen(e, r.phone());
                if (!blank(r.p("viewed")) && !r.p("viewed").equals(seen ? "1" : "0")) continue;
                if (like(e, r.p("keywords"), "eventTitle", "publisher")) l.add(eventJson(e, r.phone()));
            }
            return o("records", page(l, r.i("page", 1), r.i("limit", 10)));
        });
        on(U + "event/todonum", r -> {
            int todo = 0;
            for (JsonObject e : events(r)) if (!seen(e, r.phone())) todo++;
            return o("todo", todo);
        });
        on(U + "event/viewed", r -> {
            JsonObject e = db.get("event", r.need("eventId"));
            if (e == null || !events(r).contains(e)) throw fail("4012", "事项不存在");
            if (!seen(e, r.phone())) a(e, "viewedBy").add(r.phone());
            JsonArray l = new JsonArray();
            l.add(eventJson(e, r.phone()));
            return o("records", l);
        });

        // suggestion box of the user's companies
        on(U + "advice/app/pre", r -> {
            JsonArray cs = new JsonArray();
            for (JsonObject e : db.find("enterprise", e -> "7".equals(s(e, "audit_status")) && Enterprises.isMember(e, r.phone())))
                cs.add(o("companyId", s(e, "id"), "companyName", s(e, "enterprise_name")));
            String id = db.nextId();
            db.put("advicedraft", id, o("phone", r.phone()));
            return o("adviceId", id, "adviceCompanys", cs);
        });
        on(U + "advice/record", r -> {
            JsonObject draft = db.remove("advicedraft", r.need("adviceId"));
            if (draft == null || !eq(s(draft, "phone"), r.phone())) throw fail("1145", "请勿重复提交");
            JsonObject e = db.get("enterprise", r.need("adviceCompanyId"));
            if (e == null || !Enterprises.isMember(e, r.phone())) throw fail("1001", "单位不存在");
            String type = r.p("adviceType") == null ? "0" : r.p("adviceType");
            if (!ADVICE_TYPES.containsKey(type) || blank(r.p("adviceContent"))) throw fail("1001", "请填写类型和内容");
            db.insert("advice", o("id", r.p("adviceId"), "phone", r.phone(), "name", s(r.user, "full_name"), "adviceType", type, "company", s(e, "id"),
                    "companyName", s(e, "enterprise_name"), "adviceContent", r.p("adviceContent"), "imgList", r.json.has("imgList") ? r.json.get("imgList") : new JsonArray(),
                    "createTime", time()));
            return r.p("adviceId");
        });
        on(U + "advice/app/list", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject x : reversed(db.find("advice", x -> eq(s(x, "phone"), r.phone())))) {
                if (!within(s(x, "createTime"), r.p("startTime"), r.p("endTime"))) continue;
                List<JsonObject> deals = deals(x);
                JsonObject last = deals.isEmpty() ? null : deals.get(deals.size() - 1);
                l.add(o("adviceId", s(x, "id"), "adviceTypeName", ADVICE_TYPES.get(s(x, "adviceType")), "adviceCompanyName", s(x, "companyName"),
                        "companyName", s(x, "companyName"), "name", s(x, "name"), "createTime", s(x, "createTime"),
                        "adviceStatusName", last == null ? "待处理" : s(last, "dealStatusName"), "lastDealTime", last == null ? null : s(last, "dealTime")));
            }
            return o("total", l.size(), "records", page(l, r.i("page", 1), r.i("limit", 10)));
        });
        on(U + "advice/app/detail", r -> {
            JsonObject x = db.get("advice", r.need("adviceId"));
            if (x == null || !eq(s(x, "phone"), r.phone())) throw fail("1001", "意见不存在");
            JsonArray dl = new JsonArray();
            for (JsonObject dd : deals(x)) dl.add(copy(dd, "dealUser", "dealContent", "dealTime", "dealStatusName"));
            return o("adviceTypeName", ADVICE_TYPES.get(s(x, "adviceType")), "adviceCompanyName", s(x, "companyName"), "adviceContent", s(x, "adviceContent"),
                    "createTime", s(x, "createTime"), "imgList", x.get("imgList"), "dealList", dl);
        });
        on(U + "user/commit_feedback", r -> {
            if (blank(r.p("content"))) throw fail("1001", "请填写反馈内容");
            db.insert("feedback", o("phone", r.phone(), "content", r.p("content"), "upload_pic", r.p("upload_pic"), "suggest_type", r.p("suggest_type"), "time", time()));
            return o();
        });

        // canteen meals
        on(U + "meal/registration/qrcode/verify", r -> {
            JsonObject q = mealQr(r.need("qrcodeId"));
            JsonArray open = new JsonArray();
            for (JsonObject x : objs(a(q, "standards"))) if (serving(x)) open.add(x);
            if (open.size() == 0) throw fail("1072", "当前不在用餐时间");
            return o("companyId", s(q, "companyId"), "companyName", s(q, "companyName"), "standards", open);
        });
        on(U + "meal/registration", r -> {
            JsonObject q = mealQr(r.need("qrcodeId"));
            if (!eq(r.need("companyId"), s(q, "companyId"))) throw fail("1001", "单位不匹配");
            JsonObject std = null;
            for (JsonObject x : objs(a(q, "standards"))) if (eq(s(x, "mealType"), r.p("mealType"))) std = x;
            if (std == null) throw fail("1001", "餐别不存在");
            if (!serving(std)) throw fail("1072", "当前不在用餐时间");
            if (db.first("meal", x -> eq(s(x, "phone"), r.phone()) && eq(s(x, "qrcodeId"), s(q, "id")) && eq(s(x, "mealType"), r.p("mealType"))
                    && eq(day(parseTime(s(x, "createTime"), 0)), day(now()))) != null) throw fail("1073", "本餐次已登记，请勿重复登记");
            double price = Double.parseDouble(r.need("price"));
            if (!"1".equals(r.p("selfPay")) && price > d(std, "maxPrice")) throw fail("1070", "超出餐标，请选择自付");
            db.insert("meal", o("phone", r.phone(), "destinationCompanyName", s(q, "companyName"), "createTime", time(), "mealTypeName", s(std, "mealTypeName"),
                    "selfPay", r.p("selfPay"), "price", r.p("price"), "qrcodeId", s(q, "id"), "mealType", r.p("mealType")));
            return "登记成功";
        });
        on(U + "meal/registration/list", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject x : reversed(db.find("meal", x -> eq(s(x, "phone"), r.phone())))) {
                if (!within(s(x, "createTime"), r.p("startTime"), r.p("endTime"))) continue;
                JsonObject j = copy(x, "destinationCompanyName", "createTime", "mealTypeName", "price");
                j.addProperty("selfPay", "1".equals(s(x, "selfPay")) ? "是" : "否");
                l.add(j);
            }
            return o("total", l.size(), "records", page(l, r.i("page", 1), r.i("limit", 10)));
        });

        // app update check (answered without the usual envelope)
        H update = r -> {
            JsonObject best = null;
            for (JsonObject x : db.all("release")) if (newer(s(x, "version"), best == null ? r.p("curversion") : s(best, "version"))) best = x;
            JsonObject datas = best == null ? o("updatestyle", "-1", "distributionversion", r.p("curversion"))
                    : o("updatestyle", s(best, "updatestyle") == null ? "1" : s(best, "updatestyle"), "readme", s(best, "readme"),
                    "savePath", s(best, "savePath"), "distributionversion", s(best, "version"));
            return raw(o("status", "1", "datas", datas));
        };
        pub("/upgrade/checkappupdate", update);
        pub("/update/upgrade/checkappupdate", update);
        // the package of the release asked for (reqversion), at the savePath a test gives a release
        pub("/update/upgrade/download", r -> {
            JsonObject x = db.first("release", y -> eq(s(y, "version"), r.need("reqversion")) && s(y, "apk") != null);
            if (x == null) throw fail("1001", "安装包不存在");
            return reply(null, null, s(x, "apk"));
        });
    }

    /** Adds a message for a person (shown in the message centre). */
    static void message(String phone, String title, String content, String additional, String enterpriseName) {
        db.insert("message", o("phone", phone, "title", title, "content", content, "additional", additional, "viewedType", 0, "permissionType", 0,
                "enterprise_name", enterpriseName, "create_time", time()));
    }

    private static JsonObject msg(Req r) {
        JsonObject m = db.get("message", r.ids.get(0));
        if (m == null || !eq(s(m, "phone"), r.phone())) throw fail("4010", "消息不存在");
        return m;
    }

    private static JsonObject notice(JsonObject x) {
        return o("notice_id", s(x, "id"), "notice_title", s(x, "notice_title"), "notice_content", s(x, "notice_content"),
                "create_time", s(x, "create_time") == null ? time() : s(x, "create_time"), "create_by", s(x, "create_by"));
    }

    /** Events published by the enterprises the user belongs to (by enterprise name in "company"). */
    private static List<JsonObject> events(Req r) {
        return db.find("event", e -> {
            JsonObject ent = Enterprises.enterpriseByName(s(e, "company"));
            return ent != null && Enterprises.isMember(ent, r.phone());
        });
    }

    private static boolean seen(JsonObject e, String phone) { return a(e, "viewedBy").contains(new com.google.gson.JsonPrimitive(phone)); }

    private static JsonObject eventJson(JsonObject e, String phone) {
        JsonObject j = copy(e, "eventPath", "eventTitle", "eventType", "publisher", "pubdate", "deadline");
        j.addProperty("eventId", s(e, "id"));
        j.addProperty("viewed", seen(e, phone) ? "1" : "0");
        return j;
    }

    private static List<JsonObject> deals(JsonObject advice) { return db.find("advicedeal", d -> eq(s(d, "adviceId"), s(advice, "id"))); }

    private static JsonObject mealQr(String id) {
        JsonObject q = db.get("mealqr", id);
        if (q == null) throw fail("1071", "餐卡二维码无效");
        return q;
    }

    /** Whether the meal is served now: its "startTime"-"endTime" (HH:mm, may wrap midnight); without hours always. */
    private static boolean serving(JsonObject std) {
        String f = s(std, "startTime"), t = s(std, "endTime"), n = new java.text.SimpleDateFormat("HH:mm").format(new Date(now()));
        if (blank(f) || blank(t)) return true;
        return f.compareTo(t) <= 0 ? n.compareTo(f) >= 0 && n.compareTo(t) <= 0 : n.compareTo(f) >= 0 || n.compareTo(t) <= 0;
    }

    private static boolean newer(String a, String b) {
        if (a == null) return false;
        if (b == null) return true;
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i].replaceAll("\\D", "0")) : 0, q = i < y.length ? Integer.parseInt(y[i].replaceAll("\\D", "0")) : 0;
            if (p != q) return p > q;
        }
        return false;
    }
}
