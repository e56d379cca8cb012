// Stand-in for the app's server (not available): enterprise verification and identities, personal and enterprise
// seals, web-confirmed operations (QR codes), web and OAuth login, on-site certificate QR, enterprise wallets.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.security.cert.X509Certificate;
import java.util.*;

import static backend.Backend.*;

final class Enterprises {
    private static final String U = BS + "/itsme/user/";
    private static final String[][] BANKS = {{"ICBC", "工商银行", "中国工商银行"}, {"ABC", "农业银行", "中国农业银行"}, {"BOC", "中国银行", "中国银行"},
            {"CCB", "建设银行", "中国建设银行"}, {"BOCOM", "交通银行", "交通银行"}, {"CMB", "招商银行", "招商银行"}};
    /** QR target -> code answered when the operation is cancelled. */
    private static final Map<String, String> CANCEL = new HashMap<>();

    static {
        CANCEL.put("enterprise_auth", "1041");
        CANCEL.put("stop_enterprise_auth", "1045");
        CANCEL.put("transfer_auth", "1053");
        for (String t : new String[]{"add_sealauth", "delete_enterpriseseal", "frozenseal", "unfreezeseal"}) CANCEL.put(t, "1090");
    }

    private Enterprises() {}

    static void routes() {
        // verification of an enterprise
        on(U + "create_enterprise", r -> {
            String name = r.need("create_name");
            if (!Accounts.verified(r.user)) throw fail("1019", "请先完成个人实名认证");
            JsonObject e = db.first("enterprise", x -> eq(s(x, "enterprise_name"), name) && eq(s(x, "owner"), r.phone()));
            if (e == null) {
                JsonObject other = enterpriseByName(name);
                if (other != null && "7".equals(s(other, "audit_status"))) throw fail("1024", "该企业已完成认证");
                e = db.insert("enterprise", o("enterprise_name", name, "owner", r.phone(), "admin", r.phone(), "audit_status", "1", "start_time", time(), "auths", o()));
            }
            return o("audit_id", n(e, "id"), "audit_status", s(e, "audit_status"));
        });
        on(U + "commit_enterprise_realnameinfo", r -> {
            JsonObject e = own(r, "1", "2", "5", "6");
            for (String k : new String[]{"enterprise_name", "duty_paragraph", "legal_person_name", "bank_account", "bank_name", "sub_branch", "province_city", "business_license"})
                if (r.p(k) != null) e.addProperty(k, r.p(k));
            e.addProperty("audit_status", "2");
            return o();
        });
        on(U + "queryBanks", r -> {
            JsonArray a = new JsonArray();
            for (String[] b : BANKS) a.add(o("bank_code", b[0], "bank_shortname", b[1], "bank_fullname", b[2]));
            return o("banks", a);
        });
        on(U + "send_authform_model", r -> {
            JsonObject e = own(r, "1", "2", "5", "6");
            if (!r.need("email_box").contains("@")) throw fail("1001", "邮箱格式错误");
            db.insert("mail", o("to", r.p("email_box"), "subject", "企业授权书模板", "enterprise", s(e, "enterprise_name"), "time", time()));
            return o();
        });
        on(U + "upload_authform", r -> {
            JsonObject e = own(r, "2", "5", "6");
            e.addProperty("authform", r.need("authform"));
            e.addProperty("audit_status", "3");
            return o();
        });
        on(U + "query_enterprise_authdetail", r -> o("enterpriseAuth", copy(own(r), "enterprise_name", "duty_paragraph", "bank_account", "bank_name", "sub_branch")));
        on(U + "verify_payment_amount", r -> {
            JsonObject e = own(r, "4");
            if (!eq(norm(r.need("payment_check")), norm(s(e, "payment_check")))) {
                int tries = n(e, "payment_tries") + 1;
                e.addProperty("payment_tries", tries);
                if (tries >= 3) e.addProperty("audit_status", "5");
                throw fail("1025", "打款金额不正确");
            }
            approve(e);
            return o();
        });
        on(U + "query_enterprise_authlist", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject e : db.find("enterprise", e -> eq(s(e, "owner"), r.phone()) || ("7".equals(s(e, "audit_status")) && isMember(e, r.phone()))))
                a.add(o("create_name", s(e, "enterprise_name"), "audit_status", s(e, "audit_status"), "audit_id", s(e, "id"), "start_time", s(e, "start_time"),
                        "type", eq(s(e, "owner"), r.phone()) ? "2" : "3", "transfer_user_name", eq(s(e, "admin"), s(e, "owner")) ? null : s(db.get("user", s(e, "admin")), "full_name")));
            return o("enterprise_authlist", a);
        });
        on(U + "switch_identity", r -> {
            String audit = r.p("audit_id");
            if (audit == null) {
                r.session.remove("audit_id");
                return o("identify_type", 1, "single_user", o("realname_status", Accounts.verified(r.user)));
            }
            JsonObject e = db.get("enterprise", audit);
            if (e == null || !"7".equals(s(e, "audit_status")) || !isMember(e, r.phone())) throw fail("1026", "无权切换到该企业身份");
            r.session.addProperty("audit_id", audit);
            return o("identify_type", isAdmin(e, r.phone()) ? 2 : 3, "enterprise", o("enterprise_status", true), "transfer", o("enterprise_name", s(e, "enterprise_name")));
        });
        on(U + "query_enterprise_info", r -> {
            JsonObject e = r.ent();
            if (e == null) throw fail("1023", "当前为个人身份");
            return copy(e, "enterprise_name", "duty_paragraph");
        });
        on(U + "queryApplyEntCertAuth", r -> {
            JsonObject e = enterpriseByName(r.need("enterprise_name"));
            return o("applyEntCertAuth", e != null && "7".equals(s(e, "audit_status")) && (isAdmin(e, r.phone()) || auths(e, r.phone()).contains("cert")) ? 1 : 0);
        });
        on(U + "queryuser_enterpriseauth", r -> {
            JsonObject e = r.ent();
            return o("activity_auth", e == null || isAdmin(e, r.phone()) || auths(e, r.phone()).contains("activity_auth"));
        });
        on(U + "query_enterpriselist", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject e : db.find("enterprise", e -> "7".equals(s(e, "audit_status")) && like(e, r.p("enterprise_key_word"), "enterprise_name")))
                a.add(s(e, "enterprise_name"));
            return o("enterpriseList", a);
        });
        on(U + "queryenterpriseidbyname", r -> {
            JsonObject e = enterpriseByName(r.need("enterprise_name"));
            if (e == null || !"7".equals(s(e, "audit_status"))) throw fail("1027", "企业不存在或未认证");
            return s(e, "id");
        });
        on(U + "company", r -> {
            JsonObject e = db.first("enterprise", x -> "7".equals(s(x, "audit_status")) && isMember(x, r.phone()));
            return o("company", e == null ? "" : s(e, "enterprise_name"));
        });

        // personal seals
        on(U + "create_userseal", r -> {
            boolean first = seals(r.phone()).isEmpty();
            JsonObject seal = db.insert("seal", o("phone", r.phone(), "seal_pic", r.need("seal_pic"), "is_default", first ? "1" : "2"));
            return o("us_id", s(seal, "id"));
        });
        on(U + "query_userseals", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject x : seals(r.phone())) a.add(o("us_id", s(x, "id"), "seal_pic", s(x, "seal_pic"), "is_default", s(x, "is_default")));
            return o("user_seals", a);
        });
        on(U + "setdefault_userseal", r -> {
            JsonObject seal = seal(r, r.need("us_id"));
            for (JsonObject x : seals(r.phone())) x.addProperty("is_default", "2");
            seal.addProperty("is_default", "1");
            return o();
        });
        on(U + "delete_userseal", r -> {
            JsonObject seal = seal(r, r.need("us_id"));
            db.remove("seal", s(seal, "id"));
            List<JsonObject> rest = seals(r.phone());
            if ("1".equals(s(seal, "is_default")) && !rest.isEmpty()) rest.get(0).addProperty("is_default", "1");
            return o();
        });

        // enterprise seals
        on(U + "query_seal_auths", r -> {
            JsonObject e = r.ent();
            JsonArray a = new JsonArray();
            if (e != null) for (JsonObject x : eseals(s(e, "id"))) if (mayUseSeal(x, r.phone())) a.add(esealJson(x));
            if (a.size() == 0) throw fail("1068", "暂无可用印章");
            return o("enterprise_seals", a);
        });
        on(U + "query_entersealsbyname", r -> {
            JsonObject e = enterpriseByName(r.need("enterprise_name"));
            if (e == null || !isMember(e, r.phone())) throw fail("1026", "不是该企业成员");
            JsonArray a = new JsonArray();
            for (JsonObject x : eseals(s(e, "id"))) if (!"1".equals(s(x, "status"))) a.add(esealJson(x));
            return o("enterprise_seals", a);
        });

        // operations started on the web and confirmed by scanning
        for (String[] t : new String[][]{{"enterprise_auth_", "enterprise_auth"}, {"stopauth_", "stop_enterprise_auth"}, {"transfer_", "transfer_auth"},
                {"addsealauth_", "add_sealauth"}, {"delete_enterpriseseal_", "delete_enterpriseseal"}, {"frozenseal_", "frozenseal"}, {"unfreezeseal_", "unfreezeseal"}}) {
            on(U + t[0] + "checkqrcode", r -> qrJson(qr(r, t[1])));
            on(U + t[0] + "checksign", r -> {
                JsonObject q = qr(r, t[1]);
                if (!"1".equals(r.p("operation"))) {
                    q.addProperty("status", "-1");
                    throw fail(CANCEL.get(t[1]), "已取消");
                }
                Accounts.verify(r, s(q, "yuanwen"), r.need("sign"), null, 7);
                apply(q);
                q.addProperty("status", "1");
                return o();
            });
        }
        on(U + "authweblogin_checkqrcode", r -> o("yuanwen", s(qr(r, "login"), "yuanwen")));
        on(U + "authweblogin_confirm", r -> {
            JsonObject q = qr(r, "login");
            if (r.p("operation") != null && !"1".equals(r.p("operation"))) { q.addProperty("status", "-1"); return o(); }
            Accounts.verify(r, s(q, "yuanwen"), r.need("sign"), null, 6);
            q.addProperty("status", "1");
            q.addProperty("phone", r.phone());
            return o();
        });
        on(BS + "/itsme/oauth/oauth_checkqrcode", r -> copy(qr(r, "oauth_login"), "appName", "yuanwen", "isFaceComparison", "isGetPosition"));
        on(BS + "/itsme/oauth/confirm_auth", r -> {
            JsonObject q = qr(r, "oauth_login");
            if (!"1".equals(r.p("operation"))) { q.addProperty("status", "-1"); return o(); }
            if ("1".equals(s(q, "isFaceComparison"))) Accounts.face(s(r.user, "full_name"), s(r.user, "identity_card"), r.files.get("file"));
            if ("1".equals(s(q, "isGetPosition")) && r.p("position") == null) throw fail("1001", "缺少位置信息");
            Accounts.verify(r, s(q, "yuanwen"), r.need("sign"), null, 6);
            q.addProperty("status", "1");
            q.addProperty("phone", r.phone());
            if (r.p("position") != null) q.addProperty("position", r.p("position"));
            return o();
        });

        // on-site certificate QR
        on(U + "siteauth_createqrcode", r -> {
            if (!Accounts.verified(r.user)) throw fail("1019", "请先完成实名认证");
            int type = r.i("cert_type", 2);
            if (Accounts.certs(r.phone(), null).isEmpty()) throw fail("1028", "没有可用证书");
            if (r.files.get("file") != null) Accounts.face(s(r.user, "full_name"), s(r.user, "identity_card"), r.files.get("file"));
            return siteQr(db.insert("siteauth", o("phone", r.phone(), "auth_type", r.i("auth_type", 1), "cert_type", type, "face", r.files.get("file") != null)));
        });
        on(U + "siteauth_refreshqrcode", r -> {
            JsonObject q = db.first("siteauth", x -> eq(s(x, "uuid"), r.need("uuid")) && eq(s(x, "phone"), r.phone()));
            if (q == null) throw fail("1029", "二维码不存在");
            return l(q, "expires") > now() && !is(q, "used") ? o("uuid", s(q, "uuid"), "image64str", s(q, "image")) : siteQr(q);
        });
        on(U + "siteauth_getcertinfo", r -> {
            if (!Accounts.verified(r.user)) throw fail("1019", "请先完成实名认证");
            JsonObject q = db.first("siteauth", x -> eq(s(x, "uuid"), r.need("uuid")));
            if (q == null || l(q, "expires") < now() || is(q, "used")) throw fail("1029", "二维码已失效");
            q.addProperty("used", true);
            JsonObject owner = db.get("user", s(q, "phone"));
            JsonObject c = db.first("cert", x -> eq(s(x, "phone"), s(q, "phone")) && Accounts.valid(x) && s(x, "audit_id") == null && n(x, "cert_type") == n(q, "cert_type"));
            if (c == null) c = db.first("cert", x -> eq(s(x, "phone"), s(q, "phone")) && Accounts.valid(x));
            if (c == null) throw fail("1028", "对方证书无效");
            X509Certificate x = Ca.decode(s(c, "b64"));
            String id = s(owner, "identity_card");
            return o("auth_type", n(q, "auth_type"), "user_cert", o("issuing_authority", x.getIssuerX500Principal().getName(), "full_name", s(owner, "full_name"),
                    "identity_card", id == null || id.length() < 8 ? id : id.substring(0, 4) + "**********" + id.substring(id.length() - 4),
                    "certserialnumber", s(c, "serial"), "cert_type", 0, "start_date", day(x.getNotBefore().getTime()), "end_date", day(x.getNotAfter().getTime()),
                    "expire_date", day(x.getNotAfter().getTime())));
        });

        // enterprise wallets (a person spending an enterprise's package quota)
        on(U + "applyEnterpriseWallet", r -> {
            JsonObject e = enterpriseByName(r.need("enterpriseName"));
            if (e == null || !"7".equals(s(e, "audit_status"))) throw fail("1027", "企业不存在或未认证");
            if (db.first("wallet", w -> eq(s(w, "phone"), r.phone()) && eq(s(w, "audit_id"), s(e, "id")) && n(w, "applyStatus") != 3) != null)
                throw fail("1030", "已申请过该企业钱包");
            db.insert("wallet", o("phone", r.phone(), "audit_id", s(e, "id"), "enterpriseName", s(e, "enterprise_name"), "applyReason", r.p("applyReason"),
                    "applyTime", time(), "applyStatus", 1));
            return o();
        });
        on(U + "queryEnterpriseWalletList", r -> {
            int st = r.i("applyStatus", 0);
            JsonArray a = new JsonArray();
            for (JsonObject w : page(reversed(db.find("wallet", w -> eq(s(w, "phone"), r.phone()) && (st == 0 || n(w, "applyStatus") == st))), r.i("pageNo", 1), r.i("pageSize", 10))) {
                JsonObject j = copy(w, "auditTime", "applyReason", "applyTime", "applyStatus", "enterpriseName", "rejectReason");
                j.addProperty("id", n(w, "id"));
                j.addProperty("balance", Commerce.surplus(s(w, "audit_id")));
                a.add(j);
            }
            return o("enterpriseWalletApplyList", a);
        });
        on(U + "deleteEnterpriseWallet", r -> {
            JsonObject w = db.get("wallet", r.need("id"));
            if (w == null || !eq(s(w, "phone"), r.phone())) throw fail("1001", "钱包不存在");
            db.remove("wallet", s(w, "id"));
            return o();
        });
    }

    // ---- enterprises ----

    static JsonObject enterpriseByName(String name) {
        JsonObject best = null;
        for (JsonObject e : db.find("enterprise", x -> eq(s(x, "enterprise_name"), name)))
            if (best == null || "7".equals(s(e, "audit_status"))) best = e;
        return best;
    }

    static boolean isAdmin(JsonObject e, String phone) { return eq(s(e, "admin"), phone) || eq(s(e, "owner"), phone); }

    static boolean isMember(JsonObject e, String phone) { return isAdmin(e, phone) || e.getAsJsonObject("auths").has(phone); }

    static List<String> auths(JsonObject e, String phone) {
        List<String> l = new ArrayList<>();
        JsonObject a = e.getAsJsonObject("auths");
        if (a.has(phone)) for (var x : a.getAsJsonArray(phone)) l.add(x.getAsString());
        return l;
    }

    /** The user's own audit from the audit_id parameter, in one of the given statuses (any when none given). */
    private static JsonObject own(Req r, String... statuses) {
        JsonObject e = db.get("enterprise", r.need("audit_id"));
        if (e == null || !eq(s(e, "owner"), r.phone())) throw fail("1001", "企业认证申请不存在");
        if (statuses.length > 0 && !Arrays.asList(statuses).contains(s(e, "audit_status"))) throw fail("1031", "当前审核状态不允许此操作");
        return e;
    }

    static void review(String name, boolean passed) {
        JsonObject e = db.first("enterprise", x -> eq(s(x, "enterprise_name"), name) && "3".equals(s(x, "audit_status")));
        if (e == null) throw new IllegalStateException("no enterprise waiting for review: " + name);
        if (!passed) { e.addProperty("audit_status", "6"); return; }
        e.addProperty("payment_check", String.format("0.%02d", 1 + RND.nextInt(99)));
        e.addProperty("payment_tries", 0);
        e.addProperty("audit_status", "4");
    }

    private static void approve(JsonObject e) {
        e.addProperty("audit_status", "7");
        e.addProperty("audit_time", time());
        BufferedImage img = new BufferedImage(160, 160, BufferedImage.TYPE_INT_ARGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(new java.awt.Color(0xD0, 0x20, 0x20));
        g.setStroke(new java.awt.BasicStroke(6));
        g.drawOval(6, 6, 148, 148);
        g.fillPolygon(new int[]{80, 92, 126, 98, 108, 80, 52, 62, 34, 68}, new int[]{40, 70, 70, 88, 120, 100, 120, 88, 70, 70}, 10);
        g.dispose();
        db.insert("eseal", o("audit_id", s(e, "id"), "seal_name", s(e, "enterprise_name") + "公章", "seal_id", digits(13), "seal_type", "1",
                "start_time", time(), "seal_pic", Accounts.png(img), "status", "0"));
    }

    private static String norm(String amount) {
        try { return new java.math.BigDecimal(amount.trim()).stripTrailingZeros().toPlainString(); } catch (Exception ex) { return amount; }
    }

    // ---- seals ----

    private static List<JsonObject> seals(String phone) { return db.find("seal", x -> eq(s(x, "phone"), phone)); }

    private static JsonObject seal(Req r, String id) {
        JsonObject seal = db.get("seal", id);
        if (seal == null || !eq(s(seal, "phone"), r.phone())) throw fail("1001", "印章不存在");
        return seal;
    }

    static List<JsonObject> eseals(String auditId) { return db.find("eseal", x -> eq(s(x, "audit_id"), auditId)); }

    static boolean mayUseSeal(JsonObject eseal, String phone) {
        return !"1".equals(s(eseal, "status")) && db.first("sealauth", a -> eq(s(a, "es_id"), s(eseal, "id")) && eq(s(a, "phone"), phone)) != null;
    }

    /** Who may approve the use of this enterprise's seals: the seal holders, else the administrator. */
    static Set<String> sealers(JsonObject e) {
        Set<String> l = new LinkedHashSet<>();
        for (JsonObject x : eseals(s(e, "id"))) for (JsonObject a : db.find("sealauth", a -> eq(s(a, "es_id"), s(x, "id")))) l.add(s(a, "phone"));
        if (l.isEmpty()) l.add(s(e, "admin"));
        return l;
    }

    static JsonObject esealJson(JsonObject x) {
        return o("es_id", s(x, "id"), "seal_name", s(x, "seal_name"), "seal_id", s(x, "seal_id"), "seal_type", s(x, "seal_type"), "start_time", s(x, "start_time"), "seal_pic", s(x, "seal_pic"));
    }

    // ---- web QR codes ----

    /** Made by the web portal: target is login, oauth_login or one of the enterprise operations. */
    static String webQrcode(String target, String enterpriseName, String... kv) {
        JsonObject q = o("target", target, "yuanwen", target + ":" + uid() + ":" + time(), "status", "0", "expires", now() + 600_000);
        if (enterpriseName != null) {
            JsonObject e = enterpriseByName(enterpriseName);
            if (e == null) throw new IllegalArgumentException("unknown enterprise " + enterpriseName);
            q.addProperty("audit_id", s(e, "id"));
        }
        for (int i = 0; i + 1 < kv.length; i += 2) q.addProperty(kv[i], kv[i + 1]);
        String uuid = uid();
        db.put("webqr", uuid, q);
        return uuid;
    }

    private static JsonObject qr(Req r, String target) {
        JsonObject q = db.get("webqr", r.need("uuid"));
        if (q == null || !eq(s(q, "target"), target)) throw fail("1012", "二维码无效");
        if (l(q, "expires") < now()) throw fail("1013", "二维码已过期");
        if (!"0".equals(s(q, "status"))) throw fail("1014", "二维码已使用");
        JsonObject e = db.get("enterprise", s(q, "audit_id"));
        if (e != null && !isAdmin(e, r.phone())) throw fail("1026", "仅企业管理员可确认此操作");
        return q;
    }

    private static JsonObject qrJson(JsonObject q) {
        JsonObject e = db.get("enterprise", s(q, "audit_id"));
        JsonObject seal = db.get("eseal", s(q, "seal_id"));
        JsonObject authUser = db.get("user", s(q, "auth_user_phone"));
        return o("yuanwen", s(q, "yuanwen"), "show_auths", s(q, "auths"), "auth_name", s(q, "auths"),
                "auth_user_name", authUser == null ? s(q, "auth_user_phone") : s(authUser, "full_name"),
                "transfer_user_name", e == null ? null : s(db.get("user", s(e, "admin")), "full_name"),
                "receiver_user_name", s(db.get("user", s(q, "receiver_phone")), "full_name"), "seal_name", seal == null ? null : s(seal, "seal_name"));
    }

    private static void apply(JsonObject q) {
        JsonObject e = db.get("enterprise", s(q, "audit_id"));
        JsonObject auths = e.getAsJsonObject("auths");
        String who = s(q, "auth_user_phone");
        switch (s(q, "target")) {
            case "enterprise_auth": {
                JsonArray a = auths.has(who) ? auths.getAsJsonArray(who) : new JsonArray();
                for (String x : String.valueOf(s(q, "auths")).split(",")) if (!x.isEmpty() && !a.contains(new com.google.gson.JsonPrimitive(x))) a.add(x);
                auths.add(who, a);
                break;
            }
            case "stop_enterprise_auth": auths.remove(who); db.removeIf("sealauth", a -> eq(s(a, "phone"), who) && eq(s(a, "audit_id"), s(e, "id"))); break;
            case "transfer_auth": e.addProperty("admin", s(q, "receiver_phone")); break;
            case "add_sealauth": db.insert("sealauth", o("es_id", s(q, "seal_id"), "phone", who, "audit_id", s(e, "id"))); break;
            case "delete_enterpriseseal": db.remove("eseal", s(q, "seal_id")); db.removeIf("sealauth", a -> eq(s(a, "es_id"), s(q, "seal_id"))); break;
            case "frozenseal": db.get("eseal", s(q, "seal_id")).addProperty("status", "1"); break;
            case "unfreezeseal": db.get("eseal", s(q, "seal_id")).addProperty("status", "0"); break;
            default: break;
        }
    }

    private static JsonObject siteQr(JsonObject q) {
        String uuid = uid();
        q.addProperty("uuid", uuid);
        q.addProperty("expires", now() + 60_000);
        q.addProperty("used", false);
        q.addProperty("image", qrPng(baseUrl() + "/h/siteauth?type=siteauth&uuid=" + uuid));
        return o("uuid", uuid, "image64str", s(q, "image"));
    }

    static String qrPng(String text) {
        try {
            BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
            BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < m.getWidth(); x++) for (int y = 0; y < m.getHeight(); y++) img.setRGB(x, y, m.get(x, y) ? 0 : 0xFFFFFF);
            return Accounts.png(img);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
