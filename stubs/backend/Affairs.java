// Stand-in for the app's server (not available): events with sign-ins and visitor forms with check-ins
// (ITSME-ACTIVITY, ITSME-VISIT). Every change is an "affair" that takes effect once its hash is signed.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.*;

import static backend.Backend.*;

final class Affairs {
    private static final String E = ACT + "/isme/", V = VIS + "/visit/";
    private static final String[] ACTIVITY_FIELDS = {"activity_name", "activity_info", "activity_addr", "time_start", "time_end", "register_start_time",
            "register_end_time", "activity_type", "barcode_type", "if_warning", "company_name", "position_name", "remark_name", "user_company", "user_position", "user_remark"};
    private static final String[] VISIT_FIELDS = {"visit_table_name", "visit_table_description", "visit_table_type", "end_time", "effective_flag", "real_name_flag",
            "job_flag", "company_flag", "remarks_flag", "job_name", "company_name", "remarks_name", "enterprise_name"};

    private Affairs() {}

    static void routes() {
        // events
        on(E + "activityCreateV2", r -> {
            if (!Accounts.verified(r.user)) throw fail("1019", "请先完成实名认证");
            checkAuth(r);
            JsonObject a = activityFields(r.json, new JsonObject());
            if (blank(s(a, "activity_name")) || parseTime(s(a, "time_end"), 0) < parseTime(s(a, "time_start"), 0)) throw fail("1001", "活动名称或时间不正确");
            a.addProperty("owner", r.phone());
            a.addProperty("audit_id", r.ent() == null ? null : s(r.ent(), "id"));
            a.addProperty("user_type", r.ent() == null ? "1" : "2");
            a.addProperty("creator", r.ent() == null ? s(r.user, "full_name") : r.entName());
            a.addProperty("active", false);
            a.add("signs", new JsonArray());
            db.insert("activity", a);
            return affair(r, "activity.create", s(a, "id"), a);
        });
        on(E + "activityEditV2", r -> {
            JsonObject a = owned(r, r.need("activity_id"));
            if (!"1".equals(status(a))) throw fail("1045", "活动已开始，不能修改");
            return affair(r, "activity.edit", s(a, "id"), activityFields(r.json, new JsonObject()));
        });
        on(E + "activityCancelV2", r -> {
            JsonObject a = owned(r, r.need("activity_id"));
            if ("2".equals(status(a)) || "4".equals(status(a))) throw fail("1045", "活动已结束或已取消");
            return affair(r, "activity.cancel", s(a, "id"), o());
        });
        on(E + "signActivityInfoV2", r -> complete(r));
        on(E + "editActivitySignV2", r -> complete(r, "activity.edit"));
        on(E + "signCancelV2", r -> complete(r, "activity.cancel", "activity.signoff"));
        on(E + "signOnWithSealV2", r -> complete(r, "activity.signon"));
        on(E + "exportSignersForActive02V2", r -> complete(r, "activity.export"));
        on(E + "exportSignTableForPersonStep02V2", r -> complete(r, "activity.mysign"));
        on(E + "updataErCodeInfo", r -> {
            JsonObject a = owned(r, r.need("activity_id"));
            return o("erCode", Enterprises.qrPng(newQr(a)));
        });
        on(E + "verifyErCodeInfo", r -> {
            JsonObject a = db.first("activity", x -> eq(s(x, "erUuid"), r.need("erUuid")));
            if (a == null || !is(a, "active")) throw fail("205", "活动二维码无效");
            if ("2".equals(s(a, "barcode_type")) && l(a, "erExpires") < now()) throw fail("205", "活动二维码已过期，请刷新");
            return o("activity_id", s(a, "id"));
        });
        on(E + "scanV2", r -> detail(r, activity(r.need("activity_id"))));
        on(E + "checkDetailByActivityIdV2", r -> detail(r, activity(r.need("activity_id"))));
        on(E + "signOnV2", r -> {
            JsonObject a = activity(r.need("activity_id"));
            String st = status(a);
            if ("2".equals(st) || "4".equals(st)) throw fail("1046", "活动已取消或已结束");
            long t = now();
            if (t < parseTime(s(a, "register_start_time"), 0) || t > parseTime(s(a, "register_end_time"), Long.MAX_VALUE)) throw fail("1047", "不在签到时间内");
            if ("2".equals(s(a, "activity_type")) && invitee(a, r.phone()) == null) throw fail("1048", "您不在本次活动的参会名单中");
            if (sign(a, r.phone()) != null) throw fail("1049", "您已签到");
            return affair(r, "activity.signon", s(a, "id"), o("phoneNumber", r.phone(), "trueName", s(r.user, "full_name"), "company", r.p("company"),
                    "position", r.p("position"), "remark", r.p("remark")));
        });
        on(E + "activityListV2", r -> {
            Set<String> st = new HashSet<>();
            if (r.json.has("activity_status") && r.json.get("activity_status").isJsonArray())
                for (JsonElement e : r.json.getAsJsonArray("activity_status")) st.add(e.getAsString());
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject a : reversed(db.find("activity", x -> is(x, "active") && mine(r, x))))
                if ((st.isEmpty() || st.contains(status(a))) && like(a, r.p("keywords"), "activity_name", "activity_addr")
                        && within(s(a, "time_start"), null, r.p("end_time")) && within(s(a, "time_end"), r.p("start_time"), null)) {
                    JsonObject j = copy(a, "register_end_time", "activity_addr", "time_start", "time_end", "register_start_time", "activity_name", "activity_info");
                    j.addProperty("activity_id", s(a, "id"));
                    j.addProperty("activity_status", status(a));
                    l.add(j);
                }
            return page(l, r.i("page", 1), r.i("pageSize", 10));
        });
        on(E + "signHistoryV2", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject a : reversed(db.all("activity"))) {
                JsonObject sg = sign(a, r.phone());
                if (sg == null || !like(a, r.p("keywords"), "activity_name") || !like(a, r.p("activity_name"), "activity_name")) continue;
                if (!within(s(sg, "signInTime"), r.p("start_time"), r.p("end_time")) || (!blank(r.p("activity_status")) && !r.p("activity_status").equals(status(a)))) continue;
                JsonObject j = copy(a, "activity_name", "activity_info", "activity_addr", "time_start", "time_end");
                j.addProperty("activity_id", s(a, "id"));
                j.addProperty("activity_status", status(a));
                j.addProperty("sign_in_time", s(sg, "signInTime"));
                l.add(j);
            }
            return page(l, r.i("page", 1), r.i("pageSize", 10));
        });
        on(E + "exportSignersForActiveV2", r -> {
            JsonObject a = owned(r, r.need("activity_id"));
            return affair(r, "activity.export", s(a, "id"), o());
        });
        on(E + "exportSignTableForPersonStep01V2", r -> {
            JsonObject a = activity(r.need("activity_id"));
            if (sign(a, r.phone()) == null && !eq(s(a, "owner"), r.phone())) throw fail("1050", "您未参加该活动");
            return affair(r, "activity.mysign", s(a, "id"), o());
        });

        // visitor forms
        on(V + "createVisitTable", r -> {
            if (!Accounts.verified(r.user)) throw fail("1019", "请先完成实名认证");
            checkAuth(r);
            JsonObject v = visitFields(r.json, new JsonObject());
            if (blank(s(v, "visit_table_name"))) throw fail("1001", "请填写访客登记表名称");
            v.addProperty("owner", r.phone());
            v.addProperty("audit_id", r.ent() == null ? null : s(r.ent(), "id"));
            v.addProperty("user_type", r.ent() == null ? "1" : "2");
            v.addProperty("enterprise_name", r.ent() == null ? s(v, "enterprise_name") : r.entName());
            v.addProperty("owner_name", r.ent() == null ? s(r.user, "full_name") : r.entName());
            v.addProperty("visit_table_status", "1");
            v.addProperty("create_time", time());
            v.addProperty("active", false);
            v.add("checkins", new JsonArray());
            db.insert("visit", v);
            return affair(r, "visit.create", s(v, "id"), o());
        });
        on(V + "editVisitTable", r -> {
            JsonObject v = ownedVisit(r, r.need("visit_table_id"));
            return affair(r, "visit.edit", s(v, "id"), visitFields(r.json, new JsonObject()));
        });
        on(V + "stopOrRecoverVisitTable", r -> {
            JsonObject v = ownedVisit(r, r.need("visit_table_id"));
            String to = r.need("visit_table_status");
            if (to.equals(s(v, "visit_table_status"))) throw fail("1051", "状态未变化");
            return affair(r, "visit.toggle", s(v, "id"), o("visit_table_status", to));
        });
        on(V + "createVisitTableSign", r -> complete(r, "visit.create"));
        on(V + "editVisitTableSign", r -> complete(r, "visit.edit"));
        on(V + "stopOrRecoverVisitTableSign", r -> complete(r, "visit.toggle"));
        on(V + "checkInSign", r -> complete(r, "visit.checkin"));
        on(V + "exportCheckInTableWithSign", r -> complete(r, "visit.export"));
        on(V + "visitTableDetails", r -> visitJson(visit(r.need("visit_table_id")), null));
        on(V + "visitTableDetailsWithCheckInList", r -> {
            JsonObject v = ownedVisit(r, r.need("visit_table_id"));
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject c : objs(a(v, "checkins"))) if (within(s(c, "checkInTime"), r.p("check_in_time_start"), r.p("check_in_time_stop"))) l.add(c);
            return visitJson(v, l);
        });
        on(V + "visitTableDetailsWithHistoryInfo", r -> {
            JsonObject v = visit(r.need("visit_table_id"));
            String phone = r.p("user_phone_number") == null ? r.phone() : r.p("user_phone_number");
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject c : objs(a(v, "checkins"))) if (eq(s(c, "userPhoneNumber"), phone)) l.add(c);
            return visitJson(v, l);
        });
        on(V + "visitTableList", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject v : reversed(db.find("visit", x -> is(x, "active") && mine(r, x))))
                if (visitMatch(v, r)) l.add(visitRow(v, null));
            return page(l, r.i("page", 1), r.i("page_size", 10));
        });
        on(V + "checkInHistory", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject v : reversed(db.all("visit")))
                for (JsonObject c : reversed(objs(a(v, "checkins"))))
                    if (eq(s(c, "userPhoneNumber"), r.phone()) && visitMatch(v, r)) l.add(visitRow(v, s(c, "checkInTime")));
            return page(l, r.i("page", 1), r.i("page_size", 10));
        });
        on(V + "checkIn", r -> {
            JsonObject v = visit(r.need("visit_table_id"));
            if (!is(v, "active") || "2".equals(s(v, "visit_table_status"))) throw fail("1052", "访客登记已停用");
            if (!blank(s(v, "end_time")) && parseTime(s(v, "end_time"), Long.MAX_VALUE) < now()) throw fail("1052", "访客登记已过期");
            JsonObject c = o("userTrueName", r.p("true_name") == null ? s(r.user, "full_name") : r.p("true_name"), "userPhoneNumber", r.phone(),
                    "company", r.p("company"), "job", r.p("job"), "remarks", r.p("remarks"), "checkInStatus", "1");
            if (!"1".equals(s(v, "real_name_flag"))) {
                c.addProperty("checkInTime", time());
                c.addProperty("realNameFlag", "0");
                a(v, "checkins").add(c);
                return o("real_name_flag", 0);
            }
            if (!Accounts.verified(r.user)) throw fail("1019", "请先完成实名认证");
            c.addProperty("userTrueName", s(r.user, "full_name"));
            JsonObject af = affair(r, "visit.checkin", s(v, "id"), c);
            return o("real_name_flag", 1, "affairs_id", s(af, "affairs_id"), "hash", s(af, "hash"));
        });
        on(V + "exportCheckInTable", r -> {
            JsonObject v = ownedVisit(r, r.need("visit_table_id"));
            return affair(r, "visit.export", s(v, "id"), o("from", r.p("check_in_time_start"), "to", r.p("check_in_time_stop")));
        });
    }

    // ---- affairs: a pending change signed by its author ----

    private static JsonObject affair(Req r, String kind, String target, JsonObject payload) {
        String hash = sha256(kind + "|" + target + "|" + payload + "|" + r.phone() + "|" + uid());
        String p7 = Base64.getEncoder().encodeToString(o("kind", kind, "target", target, "hash", hash).toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
        JsonObject af = db.insert("affair", o("kind", kind, "target", target, "payload", payload, "phone", r.phone(), "hash", hash, "p7Data", p7, "done", false,
                "expires", now() + 1800_000));
        return o("affairs_id", s(af, "id"), "hash", hash, "p7Data", p7);
    }

    private static Object complete(Req r, String... kinds) {
        JsonObject af = db.get("affair", r.need("affairs_id"));
        if (af == null || !eq(s(af, "phone"), r.phone()) || is(af, "done") || l(af, "expires") < now()) throw fail("1053", "事务不存在或已处理");
        String kind = s(af, "kind");
        if (kinds.length > 0 && !Arrays.asList(kinds).contains(kind)) throw fail("1053", "事务类型不匹配");
        if (r.p("p7Data") != null && !eq(r.p("p7Data"), s(af, "p7Data"))) throw fail("1043", "签名数据与摘要不一致");
        int category = kind.startsWith("visit") ? 9 : kind.equals("activity.signon") ? 3 : 2;
        if (!kind.equals("activity.export") || r.p("signedData") != null) Accounts.verify(r, s(af, "hash"), r.need("signedData"), null, category); // the owner's sheet: sealed by the server
        af.addProperty("done", true);
        JsonObject p = af.getAsJsonObject("payload");
        String id = s(af, "target");
        switch (kind) {
            case "activity.create": { JsonObject a = activity(id); a.addProperty("active", true); newQr(a); return id; }
            case "activity.edit": { JsonObject a = activity(id); activityFields(p, a); return id; }
            case "activity.cancel": activity(id).addProperty("cancelled", true); return id;
            case "activity.signon": {
                JsonObject a = activity(id);
                p.addProperty("signInTime", time());
                p.addProperty("activityId", id);
                p.addProperty("userName", r.phone());
                p.addProperty("status", "1");
                a(a, "signs").add(p);
                return id;
            }
            case "activity.export": {
                JsonObject a = activity(id);
                StringBuilder b = new StringBuilder("Sign-in sheet " + id + " / " + ascii(s(a, "activity_name")) + " / " + time());
                for (JsonObject sg : objs(a(a, "signs"))) b.append(" / ").append(s(sg, "phoneNumber")).append("  ").append(s(sg, "signInTime"));
                return pdf(b);
            }
            case "activity.mysign": {
                JsonObject a = activity(id), sg = sign(a, r.phone());
                return pdf(new StringBuilder("Sign-in record " + id + " / " + ascii(s(a, "activity_name")) + " / " + r.phone() + " / " + (sg == null ? "-" : s(sg, "signInTime"))));
            }
            case "visit.create": visit(id).addProperty("active", true); return id;
            case "visit.edit": visitFields(p, visit(id)); return id;
            case "visit.toggle": visit(id).addProperty("visit_table_status", s(p, "visit_table_status")); return id;
            case "visit.checkin": {
                p.addProperty("checkInTime", time());
                p.addProperty("realNameFlag", "1");
                a(visit(id), "checkins").add(p);
                return id;
            }
            case "visit.export": {
                JsonObject v = visit(id);
                StringBuilder b = new StringBuilder("Visitor check-ins " + id + " / " + ascii(s(v, "visit_table_name")) + " / " + time());
                for (JsonObject c : objs(a(v, "checkins")))
                    if (within(s(c, "checkInTime"), s(p, "from"), s(p, "to"))) b.append(" / ").append(s(c, "userPhoneNumber")).append("  ").append(s(c, "checkInTime"));
                return pdf(b);
            }
            default: throw fail("1053", "未知事务");
        }
    }

    // ---- events ----

    static JsonObject activity(String id) {
        JsonObject a = db.get("activity", id);
        if (a == null) throw fail("1054", "活动不存在");
        return a;
    }

    private static JsonObject owned(Req r, String id) {
        JsonObject a = activity(id);
        if (!mine(r, a)) throw fail("1055", "只有活动创建者可以操作");
        return a;
    }

    private static boolean mine(Req r, JsonObject x) {
        return r.ent() != null ? eq(s(x, "audit_id"), s(r.ent(), "id")) : eq(s(x, "owner"), r.phone()) && s(x, "audit_id") == null;
    }

    private static void checkAuth(Req r) {
        JsonObject e = r.ent();
        if (e != null && !Enterprises.isAdmin(e, r.phone()) && !Enterprises.auths(e, r.phone()).contains("activity_auth")) throw fail("1056", "没有活动管理权限");
    }

    /** 1 not begun, 2 cancelled, 3 going on, 4 ended. */
    static String status(JsonObject a) {
        if (is(a, "cancelled")) return "2";
        long t = now();
        if (t < parseTime(s(a, "time_start"), 0)) return "1";
        return t <= parseTime(s(a, "time_end"), Long.MAX_VALUE) ? "3" : "4";
    }

    private static JsonObject activityFields(JsonObject src, JsonObject dst) {
        for (String k : ACTIVITY_FIELDS) if (src.has(k) && !src.get(k).isJsonNull()) dst.add(k, src.get(k));
        for (String k : new String[]{"is_company", "is_remark", "is_post"}) dst.addProperty(k, n(src, k));
        JsonArray invited = new JsonArray();
        for (JsonObject u : objs(src.has("user_list") && src.get("user_list").isJsonArray() ? src.getAsJsonArray("user_list") : null))
            invited.add(o("trueName", s(u, "trueName"), "phoneNumber", s(u, "phoneNumber")));
        dst.add("user_list", invited);
        return dst;
    }

    private static JsonObject invitee(JsonObject a, String phone) {
        for (JsonObject u : objs(a(a, "user_list"))) if (eq(s(u, "phoneNumber"), phone)) return u;
        return null;
    }

    private static JsonObject sign(JsonObject a, String phone) {
        for (JsonObject sg : objs(a(a, "signs"))) if (eq(s(sg, "phoneNumber"), phone)) return sg;
        return null;
    }

    private static String newQr(JsonObject a) {
        String uuid = uid();
        a.addProperty("erUuid", uuid);
        a.addProperty("erExpires", now() + 90_000);
        String code = baseUrl() + "/h/activity?type=signin&erUuid=" + uuid;
        a.addProperty("erCode", code);
        return code;
    }

    private static JsonObject detail(Req r, JsonObject a) {
        if (!is(a, "active")) throw fail("1054", "活动不存在");
        JsonObject d = copy(a, ACTIVITY_FIELDS);
        for (String k : new String[]{"is_company", "is_remark", "is_post"}) d.addProperty(k, n(a, k));
        d.addProperty("activity_id", s(a, "id"));
        d.addProperty("activity_status", status(a));
        d.addProperty("user_type", s(a, "user_type"));
        d.addProperty("user_name", s(a, "owner"));
        d.addProperty("true_name", s(a, "creator"));
        boolean owner = mine(r, a);
        d.addProperty("isCanEdit", owner && "1".equals(status(a)));
        d.addProperty("isCanExprotForm", owner);
        d.addProperty("isSign", sign(a, r.phone()) != null);
        if (owner) d.addProperty("erCode", Enterprises.qrPng(s(a, "erCode") == null ? newQr(a) : s(a, "erCode")));
        Map<String, JsonObject> people = new LinkedHashMap<>();
        for (JsonObject u : objs(a(a, "user_list"))) people.put(s(u, "phoneNumber"), o("trueName", s(u, "trueName"), "phoneNumber", s(u, "phoneNumber"), "activityId", s(a, "id")));
        for (JsonObject sg : objs(a(a, "signs"))) people.put(s(sg, "phoneNumber"), sg);
        JsonArray list = new JsonArray();
        for (JsonObject p : people.values()) if (owner || eq(s(p, "phoneNumber"), r.phone())) list.add(p);
        d.add("user_list", list);
        return d;
    }

    // ---- visitor forms ----

    private static JsonObject visit(String id) {
        JsonObject v = db.get("visit", id);
        if (v == null) throw fail("1057", "访客登记表不存在");
        return v;
    }

    private static JsonObject ownedVisit(Req r, String id) {
        JsonObject v = visit(id);
        if (!mine(r, v)) throw fail("1055", "只有创建者可以操作");
        return v;
    }

    private static JsonObject visitFields(JsonObject src, JsonObject dst) {
        for (String k : VISIT_FIELDS) if (src.has(k) && !src.get(k).isJsonNull()) dst.add(k, src.get(k));
        if (src.has("assigned_user_list") && src.get("assigned_user_list").isJsonArray()) dst.add("assigned_user_list", src.get("assigned_user_list"));
        return dst;
    }

    private static JsonObject visitJson(JsonObject v, List<JsonObject> checkins) {
        JsonObject j = copy(v, VISIT_FIELDS);
        for (String k : new String[]{"user_type", "create_time", "visit_table_status", "assigned_user_list"}) if (v.has(k)) j.add(k, v.get(k));
        j.addProperty("qrcode_info", Enterprises.qrPng(baseUrl() + "/h/visit?type=visitCheckIn&visitTableId=" + s(v, "id")));
        j.addProperty("visit_table_id", s(v, "id"));
        j.addProperty("user_phone_number", s(v, "owner"));
        j.addProperty("user_true_name", s(v, "owner_name"));
        j.add("user_list", json(checkins == null ? new ArrayList<>() : checkins));
        return j;
    }

    private static JsonObject visitRow(JsonObject v, String checkInTime) {
        JsonObject j = copy(v, "create_time", "end_time", "enterprise_name", "user_type", "visit_table_description", "visit_table_name");
        j.addProperty("visit_table_id", s(v, "id"));
        j.addProperty("visit_table_owner", s(v, "owner_name"));
        j.addProperty("user_true_name", s(v, "owner_name"));
        j.addProperty("effective_flag", n(v, "effective_flag"));
        j.addProperty("real_name_flag", n(v, "real_name_flag"));
        j.addProperty("visit_table_status", n(v, "visit_table_status"));
        j.addProperty("visit_table_type", n(v, "visit_table_type"));
        j.addProperty("check_in_time", checkInTime);
        return j;
    }

    private static boolean visitMatch(JsonObject v, Req r) {
        for (String k : new String[]{"visit_table_status", "real_name_flag", "effective_flag"})
            if (!blank(r.p(k)) && !r.p(k).equals(s(v, k))) return false;
        return like(v, r.p("keywords"), "visit_table_name", "visit_table_description")
                && within(s(v, "create_time"), r.p("create_time_start"), r.p("create_time_stop"))
                && (blank(r.p("end_time_start")) && blank(r.p("end_time_stop")) || within(s(v, "end_time"), r.p("end_time_start"), r.p("end_time_stop")));
    }


    private static String ascii(String s) { return s == null ? "" : s.replaceAll("[^ -~]", "?"); }

    private static String pdf(StringBuilder text) { return Base64.getEncoder().encodeToString(Accounts.pdf(text.toString())); }
}
