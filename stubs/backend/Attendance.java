// Stand-in for the app's server (not available): attendance plans (made on the web), members, clock-ins inside the
// plan's areas, field and assisted clock-ins, cheating reports (ITSME-ATTENDANCE).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.*;

import static backend.Backend.*;

final class Attendance {
    private static final String P = ATT + "/attendance/";
    private static final String[] DAYS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    private Attendance() {}

    static void routes() {
        on(P + "v3/attendance-plans", r -> {
            JsonObject m = db.get("member", r.phone());
            JsonObject plan = m == null ? null : db.get("plan", s(m, "plan"));
            if (plan == null) throw fail("5019", "您还没有加入考勤计划");
            return o("plan", planJson(plan));
        });
        on(P + "position/attendance-plans", r -> {
            double lng = Double.parseDouble(r.need("lng")), lat = Double.parseDouble(r.need("lat"));
            List<JsonObject> near = new ArrayList<>();
            for (JsonObject p : db.all("plan")) if (distance(p, lat, lng) <= 1000) near.add(planJson(p));
            if (near.isEmpty()) throw fail("5028", "附近没有考勤计划");
            int size = r.i("pageSize", 10);
            return o("total", near.size(), "pages", pages(near.size(), size), "records", page(near, r.i("page", 1), size));
        });
        on(P + "attendance-plans/*/info", r -> o("plan", planJson(plan(r.ids.get(0)))));
        on("DELETE", P + "v2/attendance-plans/*/members", r -> {
            JsonObject m = db.get("member", r.phone());
            if (m == null || !eq(s(m, "plan"), r.ids.get(0))) throw fail("5019", "您不在该考勤计划中");
            db.remove("member", r.phone());
            return o();
        });
        on(P + "v2/attendance-plans/*/members", r -> {
            JsonObject plan = plan(r.ids.get(0));
            if (!eq(r.need("userPhoneNum"), r.phone())) throw fail("1002", "只能为本人加入考勤计划");
            db.put("member", r.phone(), o("plan", s(plan, "id"), "name", r.p("userName"), "joined", time()));
            return o();
        });
        on(P + "v3/attendance-plans/*/members/attendances", r -> {
            JsonObject plan = myPlan(r, r.ids.get(0));
            Accounts.face(s(r.user, "full_name"), s(r.user, "identity_card"), r.files.get("video"));
            JsonObject pos = position(r.need("position"));
            if (!inside(plan, d(pos, "latitude"), d(pos, "longitude"))) throw fail("5030", "不在考勤范围内");
            return o("checkInTime", record(r.phone(), s(r.user, "full_name"), plan, "normal", pos, null, null), "plainText", "");
        });
        on(P + "off-region/v3/attendance-plans/*/members/attendances", r -> {
            JsonObject plan = myPlan(r, r.ids.get(0));
            Accounts.face(s(r.user, "full_name"), s(r.user, "identity_card"), r.files.get("video"));
            if (blank(r.p("remark"))) throw fail("1001", "请填写外勤说明");
            return o("checkInTime", record(r.phone(), s(r.user, "full_name"), plan, "field", position(r.need("position")), r.p("remark"), null), "plainText", "");
        });
        on(P + "assistance/v4/members/faces", r -> {
            String phone = r.need("phoneNumber");
            JsonObject who = db.get("user", phone);
            if (who == null || !Accounts.verified(who) || !eq(s(who, "full_name"), r.p("name"))) throw fail("5031", "代打卡用户信息不匹配");
            JsonObject m = db.get("member", phone), mine = db.get("member", r.phone());
            if (m == null || mine == null || !eq(s(m, "plan"), s(mine, "plan"))) throw fail("5032", "代打卡用户不在您的考勤计划中");
            Accounts.face(s(who, "full_name"), s(who, "identity_card"), r.files.get("video"));
            String plain = "assist;plan=" + s(m, "plan") + ";member=" + phone + ";by=" + r.phone() + ";time=" + time() + ";nonce=" + uid();
            db.put("assist", r.phone(), o("plain", plain, "member", phone, "plan", s(m, "plan"), "position", r.p("position"), "expires", now() + 600_000));
            return o("plainText", plain, "checkInTime", time());
        });
        on(P + "assistance/v2/attendance-plans/*/members/attendances", r -> {
            JsonObject a = db.remove("assist", r.phone());
            if (a == null || l(a, "expires") < now() || !eq(s(a, "plan"), r.ids.get(0))) throw fail("5033", "请重新采集代打卡人脸");
            Accounts.verify(r, s(a, "plain"), r.need("signature"), r.p("algorithm"), 5);
            JsonObject who = db.get("user", s(a, "member"));
            JsonObject pos = s(a, "position") == null ? new JsonObject() : position(s(a, "position"));
            return o("checkInTime", record(s(a, "member"), s(who, "full_name"), plan(s(a, "plan")), "assist", pos, null, r.phone()));
        });
        on(P + "v3/members/faces", r -> enrol(r));
        on(P + "off-region/v3/members/faces", r -> enrol(r));
        on(P + "cheating/v2/cheating-records", r -> {
            db.insert("cheating", o("phone", r.phone(), "userName", r.p("userName"), "planId", r.p("planId"), "planName", r.p("planName"),
                    "cheatingLevel", r.p("cheatingLevel"), "phoneName", r.p("phoneName"), "phoneOs", r.p("phoneOs"), "time", time()));
            return o();
        });
        on(P + "v3/attendances", r -> records(r, x -> eq(s(x, "phone"), r.phone()) && !"field".equals(s(x, "kind"))));
        on(P + "off-region/v2/attendances", r -> records(r, x -> eq(s(x, "phone"), r.phone()) && "field".equals(s(x, "kind"))));
        on(P + "assistance/v3/attendances", r -> records(r, x -> eq(s(x, "by"), r.phone()) && like(x, r.p("name"), "name")));
    }

    private static JsonObject plan(String id) {
        JsonObject p = db.get("plan", id);
        if (p == null) throw fail("5019", "考勤计划不存在");
        return p;
    }

    private static JsonObject myPlan(Req r, String id) {
        JsonObject m = db.get("member", r.phone());
        if (m == null || !eq(s(m, "plan"), id)) throw fail("5019", "您不在该考勤计划中");
        return plan(id);
    }

    private static JsonObject planJson(JsonObject p) {
        JsonObject j = copy(p, "createBy", "endTime", "name", "startTime", "updateBy");
        j.addProperty("positions", s(p, "positions"));
        String content = s(p, "qrContent") != null ? s(p, "qrContent") : baseUrl() + "/h/clockin?type=clockin&planId=" + s(p, "id");
        j.addProperty("id", s(p, "id"));
        j.addProperty("qrContent", content);
        j.addProperty("qrCode", s(p, "qrCode") != null ? s(p, "qrCode") : Enterprises.qrPng(content));
        return j;
    }

    private static JsonObject position(String json) {
        try { return JsonParser.parseString(json).getAsJsonObject(); } catch (Exception e) { throw fail("1001", "位置信息格式错误"); }
    }

    private static List<double[]> polygon(JsonObject area) {
        List<double[]> l = new ArrayList<>();
        for (JsonObject pt : objs(area.getAsJsonArray("position"))) l.add(new double[]{d(pt, "lat"), d(pt, "lng")});
        return l;
    }

    private static List<JsonObject> areas(JsonObject plan) {
        try { return objs(JsonParser.parseString(s(plan, "positions")).getAsJsonArray()); } catch (Exception e) { return new ArrayList<>(); }
    }

    /** Whether the point lies in one of the plan's areas (ray casting). */
    static boolean inside(JsonObject plan, double lat, double lng) {
        for (JsonObject area : areas(plan)) {
            List<double[]> pg = polygon(area);
            boolean in = false;
            for (int i = 0, j = pg.size() - 1; i < pg.size(); j = i++) {
                double[] a = pg.get(i), b = pg.get(j);
                if ((a[1] > lng) != (b[1] > lng) && lat < (b[0] - a[0]) * (lng - a[1]) / (b[1] - a[1]) + a[0]) in = !in;
            }
            if (in) return true;
        }
        return false;
    }

    /** Metres from the point to the nearest corner of the plan's areas (0 inside an area). */
    private static double distance(JsonObject plan, double lat, double lng) {
        if (inside(plan, lat, lng)) return 0;
        double best = Double.MAX_VALUE;
        for (JsonObject area : areas(plan))
            for (double[] p : polygon(area)) {
                double dl = Math.toRadians(p[0] - lat), dg = Math.toRadians(p[1] - lng);
                double h = Math.sin(dl / 2) * Math.sin(dl / 2) + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(p[0])) * Math.sin(dg / 2) * Math.sin(dg / 2);
                best = Math.min(best, 6371000 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h)));
            }
        return best;
    }

    private static String record(String phone, String name, JsonObject plan, String kind, JsonObject pos, String remark, String by) {
        String t = time();
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(now());
        String place = s(pos, "name") != null ? s(pos, "name") : s(pos, "address") != null ? s(pos, "address") : s(pos, "latitude") + "," + s(pos, "longitude");
        db.insert("attendance", o("phone", phone, "phoneNumber", phone, "name", name, "plan", s(plan, "id"), "kind", kind, "checkInTime", t,
                "dayNameInWeek", DAYS[c.get(Calendar.DAY_OF_WEEK) - 1], "position", "normal".equals(kind) ? place : pos.toString(), "remark", remark, "by", by));
        return t;
    }

    private static Object enrol(Req r) {
        Accounts.face(s(r.user, "full_name"), s(r.user, "identity_card"), r.files.get("video"));
        db.put("face", r.phone(), o("enrolled", time(), "position", r.p("position")));
        return o("checkInTime", time(), "plainText", "");
    }

    private static Object records(Req r, java.util.function.Predicate<JsonObject> p) {
        String month = r.p("month");
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject x : db.find("attendance", p)) {
            if ((month == null || s(x, "checkInTime").startsWith(month)) && within(s(x, "checkInTime"), r.p("startTime"), r.p("endTime")))
                l.add(copy(x, "name", "phoneNumber", "checkInTime", "dayNameInWeek", "position", "remark"));
        }
        if (!"asc".equalsIgnoreCase(r.p("order")) && !"1".equals(r.p("order"))) l = reversed(l);
        int size = r.i("pageSize", 10);
        JsonArray out = new JsonArray();
        for (JsonObject x : page(l, r.i("page", 1), size)) out.add(x);
        return o("pages", pages(l.size(), size), "records", out);
    }
}
