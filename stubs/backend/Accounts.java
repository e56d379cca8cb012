// Stand-in for the app's server (not available): accounts, sessions, SMS codes, real-name checks, certificates,
// contacts, signer look-ups and account removal (ITSME-BASESERVER).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.cert.X509Certificate;
import java.util.*;

import static backend.Backend.*;

final class Accounts {
    private static final String U = BS + "/itsme/user/";
    private static final int[] DIGITS = {31599, 9362, 29671, 29391, 23497, 31183, 31215, 29257, 31727, 31695};

    private Accounts() {}

    static void routes() {
        pub(U + "getcheckcode", r -> {
            String phone = r.need("phone_number"), purpose = r.p("code");
            JsonObject u = db.get("user", phone);
            if ("sign-up".equals(purpose) && u != null) throw fail("1010", "该手机号已注册");
            if (("reset-login-pass".equals(purpose) || "remove_account".equals(purpose) || "reset-cert-pass".equals(purpose)) && u == null)
                throw fail("1002", "该手机号未注册");
            db.put("sms", phone, o("code", digits(6), "purpose", purpose, "expires", now() + 300_000));
            return "验证码已发送";
        });
        pub(U + "register", r -> {
            String phone = r.need("phone_number");
            if (db.get("user", phone) != null) throw fail("1010", "该手机号已注册");
            useSms(phone, r.need("verifycode"), "sign-up");
            setPwd(newUser(phone), r.need("password"));
            return o();
        });
        pub(U + "checkpwdsetstatus", r -> o("setstatus", s(registered(r.need("phone_number")), "pwd") == null ? 0 : 1));
        pub(U + "dologin", r -> {
            JsonObject u = registered(r.need("phone_number"));
            if (s(u, "pwd") == null || !s(u, "pwd").equals(hashPwd(s(u, "salt"), r.need("password"))))
                throw fail("1003", "账号或密码错误");
            return login(u, 0);
        });
        pub(U + "verifycodeLogin", r -> {
            String phone = r.need("phone_number");
            useSms(phone, r.need("verifycode"), "user_login");
            JsonObject u = db.get("user", phone);
            if (u == null) u = newUser(phone);
            return login(u, s(u, "pwd") == null ? 1 : 0);
        });
        pub(U + "getRandom", r -> {
            String random = uid();
            db.put("random", registered(r.need("phone_number")).get("phone_number").getAsString(), o("random", random, "expires", now() + 300_000));
            return o("random", random);
        });
        pub(U + "nopwdlogin", r -> {
            JsonObject u = registered(r.need("phone_number"));
            JsonObject rnd = db.remove("random", s(u, "phone_number"));
            if (!"1".equals(s(u, "nopwdlogin_switch")) || rnd == null || l(rnd, "expires") < now())
                throw fail("1007", "无法免密登录，请使用密码登录");
            if (Ca.verify(certs(s(u, "phone_number"), null), s(rnd, "random"), r.need("sign"), null) == null)
                throw fail("1007", "签名验证失败，请使用密码登录");
            record(s(u, "phone_number"), 8);
            return login(u, 0);
        });
        pub(U + "gettoken_expiretime", r -> {
            JsonObject s = db.get("session", r.p("token"));
            if (s == null || l(s, "expires") < now()) throw fail("1004", "登录已过期");
            return o("token", s(s, "token"), "token_expire", (l(s, "expires") - now()) / 1000);
        });
        pub(U + "refresh_token", r -> {
            JsonObject rf = db.remove("refresh", r.need("refresh_token"));
            if (rf == null || l(rf, "expires") < now()) throw fail("1004", "登录已过期");
            JsonObject old = db.remove("session", s(rf, "token"));
            JsonObject u = db.get("user", s(rf, "phone"));
            if (u == null) throw fail("1005", "用户不存在");
            JsonObject n = login(u, 0);
            if (old != null && s(old, "audit_id") != null) db.get("session", s(n, "token")).addProperty("audit_id", s(old, "audit_id"));
            return o("new_token", s(n, "token"), "refresh_token", s(n, "refresh_token"));
        });
        pub(U + "nopwd_auth", r -> {
            String phone = registered(r.need("phone")).get("phone_number").getAsString();
            switch (r.need("op")) {
                case "register":
                    db.put("bio", phone, o("secret", r.need("secret"), "transactionId", r.p("transactionId"), "time", time()));
                    return o();
                case "unregister":
                    db.remove("bio", phone);
                    return o();
                case "auth":
                    JsonObject b = db.get("bio", phone);
                    if (b == null) throw fail("1007", "未开通生物认证");
                    if (Ca.verify(certs(phone, null), phone, r.need("dataSign"), null) == null) throw fail("1008", "签名验证失败");
                    return o("secret", s(b, "secret"));
                default:
                    throw fail("1001", "未知操作");
            }
        });
        on(U + "dologout", r -> {
            db.remove("session", r.token);
            db.remove("refresh", r.p("refresh_token"));
            return o();
        });
        on(U + "query_userinfo", r -> o("user", userJson(r)));
        pub(U + "resetpwd", r -> {
            JsonObject u = registered(r.need("phone_number"));
            useSms(s(u, "phone_number"), r.need("verifycode"), "reset-login-pass");
            setPwd(u, r.need("password"));
            db.removeIf("session", s -> eq(s(s, "phone"), s(u, "phone_number")));
            return o();
        });
        on(U + "setpassword", r -> {
            if (s(r.user, "pwd") != null) throw fail("1002", "已设置登录密码");
            setPwd(r.user, r.need("password"));
            return o();
        });
        on(U + "update_password", r -> {
            if (s(r.user, "pwd") == null || !s(r.user, "pwd").equals(hashPwd(s(r.user, "salt"), r.need("oldpassword"))))
                throw fail("1003", "原密码错误");
            setPwd(r.user, r.need("newpassword"));
            return o();
        });
        on(U + "update_nopwdloginset", r -> {
            String v = r.need("nopwdlogin_switch");
            if ("1".equals(v) && certs(r.phone(), null).isEmpty()) throw fail("1007", "请先申请证书");
            r.user.addProperty("nopwdlogin_switch", v);
            return o();
        });
        on(U + "update_notificationset", r -> {
            if (r.p("push_switch") != null) r.user.addProperty("push_switch", r.p("push_switch"));
            if (r.p("sms_switch") != null) r.user.addProperty("sms_switch", r.p("sms_switch"));
            return o();
        });
        on(U + "set_alias", r -> { r.user.addProperty("alias", r.need("alias")); return o(); });

        // real name and face
        on(U + "real_name_auth", r -> {
            String name = r.need("full_name"), id = r.need("identity_card");
            face(name, id, r.files.get("file"));
            if (verified(r.user) && !eq(id, s(r.user, "identity_card"))) throw fail("1017", "与已认证的身份信息不一致");
            JsonObject other = db.first("user", u -> verified(u) && eq(s(u, "identity_card"), id) && !eq(s(u, "phone_number"), r.phone()));
            if (other != null) {
                String t = uid();
                db.put("phonechange", t, o("old", s(other, "phone_number"), "new", r.phone(), "expires", now() + 600_000));
                return reply("1016", "该身份证已绑定其他手机号", o("old_phone", s(other, "phone_number"), "new_phone", r.phone(), "change_phone_token", t));
            }
            r.user.addProperty("full_name", name);
            r.user.addProperty("identity_card", id);
            r.user.addProperty("real_name_auth_status", "2");
            return o();
        });
        on(U + "change_phone", r -> {
            JsonObject c = db.remove("phonechange", r.need("change_phone_token"));
            if (c == null || l(c, "expires") < now() || !eq(s(c, "new"), r.phone())) throw fail("1018", "更换手机号凭证无效");
            JsonObject old = db.remove("user", s(c, "old"));
            db.remove("user", r.phone());
            db.removeIf("session", s -> eq(s(s, "phone"), s(c, "old")) || eq(s(s, "phone"), s(c, "new")));
            old.addProperty("phone_number", s(c, "new"));
            db.put("user", s(c, "new"), old);
            for (JsonObject cert : db.find("cert", x -> eq(s(x, "phone"), s(c, "old")))) cert.addProperty("phone", s(c, "new"));
            JsonObject n = login(old, 0);
            return o("token", s(n, "token"), "refresh_token", s(n, "refresh_token"), "real_name_auth_status", s(old, "real_name_auth_status"));
        });
        on(U + "get_realname_result", r -> {
            boolean ok = verified(r.user) && eq(r.p("full_name"), s(r.user, "full_name")) && eq(r.p("identity_card"), s(r.user, "identity_card"));
            if (ok) try { face(r.p("full_name"), r.p("identity_card"), r.files.get("file")); } catch (Fail f) { ok = false; }
            return o("checkresult", ok);
        });
        on(U + "checkphone_verifycode", r -> {
            if (!eq(r.need("phone_number"), r.phone())) throw fail("1002", "手机号与当前账号不一致");
            useSms(r.phone(), r.need("verifycode"), "reset-cert-pass");
            return o("checkresult", true);
        });

        // certificates
        on(U + "apply_cert", r -> {
            JsonObject ent = r.ent();
            int type = r.i("cert_type", 1);
            if (ent == null && !verified(r.user)) throw fail("1019", "请先完成实名认证");
            if (ent != null && (!"7".equals(s(ent, "audit_status")) || !Enterprises.isAdmin(ent, r.phone()))) throw fail("1019", "无权申请企业证书");
            X509Certificate c = ca.issue(r.need("p10String"), 365);
            String audit = ent == null ? null : s(ent, "id");
            for (JsonObject old : db.find("cert", x -> eq(s(x, "phone"), r.phone()) && Objects.equals(s(x, "audit_id"), audit) && n(x, "cert_type") == type))
                old.addProperty("status", "0");
            db.insert("cert", o("phone", r.phone(), "audit_id", audit, "cert_type", type, "name", r.p("name"), "serial", c.getSerialNumber().toString(16).toUpperCase(),
                    "b64", Ca.encode(c), "not_after", c.getNotAfter().getTime(), "status", "1"));
            return o("cert", Ca.encode(c));
        });
        on(U + "check_certificate", r -> {
            JsonObject ent = r.ent();
            JsonObject c = certBySerial(r.p("certserialnumber"));
            return o("checkresult", c != null && valid(c) && eq(s(c, "phone"), r.phone())
                    && Objects.equals(s(c, "audit_id"), ent == null ? null : s(ent, "id")) && (r.p("cert_type") == null || r.i("cert_type", 0) == n(c, "cert_type")));
        });
        on(U + "checkcertbyphone", r -> {
            JsonObject c = certBySerial(r.p("certserialnumber"));
            return o("checkresult", c != null && valid(c) && eq(s(c, "phone"), r.need("phone")) && s(c, "audit_id") == null
                    && (r.p("cert_type") == null || r.i("cert_type", 0) == n(c, "cert_type")));
        });
        on(U + "query_certuse_records", r -> {
            String month = r.p("screen_date");
            int cat = r.i("use_category", 0);
            List<JsonObject> l = reversed(db.find("certuse", x -> eq(s(x, "phone"), r.phone()) && (cat == 0 || n(x, "use_category") == cat)
                    && (month == null || s(x, "use_date").startsWith(month))));
            JsonArray out = new JsonArray();
            for (JsonObject x : page(l, r.i("pageNo", 1), r.i("pageSize", 20))) out.add(copy(x, "use_category", "use_date"));
            return o("certuse_records", out);
        });
        on(U + "request_verifycode_image", r -> {
            String code = digits(4), guid = uid();
            db.put("captcha", guid, o("code", code, "expires", now() + 300_000));
            return o("guid", guid, "image64str", png(text(code)));
        });
        on(U + "check_otheruser_cert", r -> {
            JsonObject cap = db.remove("captcha", r.need("guid"));
            if (cap == null || l(cap, "expires") < now() || !eq(s(cap, "code"), r.p("verifycode"))) throw fail("1009", "图形验证码错误");
            JsonObject c = certBySerial(r.p("certserialnumber"));
            JsonObject owner = c == null ? null : db.get("user", s(c, "phone"));
            boolean ok = owner != null && valid(c) && eq(s(owner, "full_name"), r.p("full_name"))
                    && (eq(s(owner, "phone_number"), r.p("phone_number")) || eq(s(owner, "identity_card"), r.p("identity_card")));
            return o("check_result", ok ? "1" : "0");
        });

        // contacts and signers
        on(U + "query_contacts", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject c : db.find("contact", x -> eq(s(x, "owner"), r.phone()) && like(x, r.p("contact_name"), "contact_name") && like(x, r.p("contact_phone"), "contact_phone")))
                out.add(o("id", n(c, "id"), "contact_name", s(c, "contact_name"), "contact_phone", s(c, "contact_phone"), "isSelf", eq(s(c, "contact_phone"), r.phone())));
            return o("contacts", out);
        });
        on(U + "add_contact", r -> {
            String phone = r.need("contact_phone");
            if (db.first("contact", x -> eq(s(x, "owner"), r.phone()) && eq(s(x, "contact_phone"), phone)) != null) throw fail("1021", "联系人已存在");
            db.insert("contact", o("owner", r.phone(), "contact_name", r.need("contact_name"), "contact_phone", phone));
            return o();
        });
        on(U + "update_contact", r -> {
            JsonObject c = contact(r);
            if (db.first("contact", x -> x != c && eq(s(x, "owner"), r.phone()) && eq(s(x, "contact_phone"), r.p("contact_phone"))) != null) throw fail("1021", "联系人已存在");
            if (r.p("contact_name") != null) c.addProperty("contact_name", r.p("contact_name"));
            if (r.p("contact_phone") != null) c.addProperty("contact_phone", r.p("contact_phone"));
            return o();
        });
        on(U + "delete_contact", r -> { db.remove("contact", s(contact(r), "id")); return o(); });
        on(U + "query_signer_info", r -> o("signer_status", signerStatus(r.p("full_name"), r.need("phone_number"))));
        on(U + "batchquery_signer_info", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject x : objs(JsonParser.parseString(r.need("signers")).getAsJsonArray()))
                out.add(o("signer_full_name", s(x, "signer_full_name"), "signer_phone_number", s(x, "signer_phone_number"),
                        "signer_status", signerStatus(s(x, "signer_full_name"), s(x, "signer_phone_number"))));
            return o("signers", out);
        });
        on(U + "batchquerysigners", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject x : objs(JsonParser.parseString(r.need("signer_infos")).getAsJsonArray())) {
                JsonObject e = Enterprises.enterpriseByName(s(x, "enterprise_name"));
                out.add(o("type", n(x, "type"), "full_name", s(x, "full_name"), "phone_number", s(x, "phone_number"), "enterprise_name", s(x, "enterprise_name"),
                        "enterprise_status", e != null && "7".equals(s(e, "audit_status")) ? "1" : "0", "signer_status", signerStatus(s(x, "full_name"), s(x, "phone_number"))));
            }
            return o("signers", out);
        });

        // account removal
        on(U + "checkRemoveAccount", r -> {
            JsonArray blocking = new JsonArray();
            for (JsonObject e : db.find("enterprise", e -> (eq(s(e, "admin"), r.phone()) || !Enterprises.auths(e, r.phone()).isEmpty()) && !"5".equals(s(e, "audit_status")) && !"6".equals(s(e, "audit_status")))) {
                JsonObject admin = db.get("user", s(e, "admin"));
                blocking.add(o("corporateIdentity", eq(s(e, "admin"), r.phone()) ? 1 : 2, "auths", Enterprises.auths(e, r.phone()), "enterpirseName", s(e, "enterprise_name"),
                        "superManagerName", s(admin, "full_name"), "superManagerPhone", s(e, "admin")));
            }
            int type = blocking.size() > 0 ? -1 : verified(r.user) ? 2 : 1;
            r.session.addProperty("remove_type", type);
            return o("checkType", type, "enterpriseList", blocking);
        });
        on(U + "faceauthRemoveAccount", r -> {
            face(s(r.user, "full_name"), s(r.user, "identity_card"), r.files.get("file"));
            r.session.addProperty("remove_face", true);
            return o();
        });
        on(DOC + "/isMeAppTwo/previewCancelFile", r -> {
            String text = "Account cancellation agreement / " + r.phone() + " / " + (r.p("trueName") == null ? "" : r.p("trueName")) + " / " + time();
            JsonArray pos = new JsonArray();
            pos.add(o("sealId", "", "sealPageNo", "1", "sealPageWidth", "120", "sealPageHeight", "120", "sealPagePositionLeft", "380", "sealPagePositionTop", "620",
                    "docHeight", "842", "signatoryPositionId", "1", "identity", "1", "pdfString", Base64.getEncoder().encodeToString(pdf(text)), "startTime", time()));
            return o("documentName", "注销协议", "documentTempId", "cancel-" + r.phone(), "sealPositions", pos);
        });
        on(U + "launchRemoveAccountSign", r -> {
            if (!is(r.session, "remove_face")) throw fail("1015", "请先完成人脸识别");
            JsonObject seal = db.get("seal", r.need("sealId"));
            if (seal == null || !eq(s(seal, "phone"), r.phone())) throw fail("1001", "印章不存在");
            String pdfUuid = uid();
            byte[] pdf = pdf("Account cancellation agreement / " + r.phone() + " / " + s(r.user, "full_name") + " / " + time());
            String hash = sha256(sha256(pdf) + "|" + s(seal, "id") + "|" + r.p("sealPageNo") + "|" + r.p("sealPagePositionLeft") + "|" + r.p("sealPagePositionTop"));
            JsonObject d = db.insert("removaldoc", o("phone", r.phone(), "pdfUuid", pdfUuid, "hash", hash, "sealId", s(seal, "id"), "signed", false));
            return o("sealId", s(seal, "id"), "pdfUuid", pdfUuid, "documentId", s(d, "id"), "hash", hash,
                    "p7Data", Base64.getEncoder().encodeToString(o("documentId", s(d, "id"), "hash", hash).toString().getBytes()));
        });
        on(U + "signRemoveAccountAgreement", r -> {
            JsonObject d = db.get("removaldoc", r.need("documentId"));
            if (d == null || !eq(s(d, "phone"), r.phone()) || !eq(s(d, "pdfUuid"), r.p("pdfUuid"))) throw fail("1001", "协议不存在");
            verify(r, s(d, "hash"), r.need("documentSignHash"), null, 1);
            d.addProperty("signed", true);
            r.session.addProperty("remove_signed", true);
            return o();
        });
        on(U + "confirmRemoveAccount", r -> {
            int type = n(r.session, "remove_type");
            if (type == 1) useSms(r.phone(), r.need("verifycode"), "remove_account");
            else if (type != 2 || !is(r.session, "remove_signed")) throw fail("1022", "不满足注销条件");
            String phone = r.phone();
            db.remove("user", phone);
            db.removeIf("session", s -> eq(s(s, "phone"), phone));
            db.removeIf("refresh", s -> eq(s(s, "phone"), phone));
            for (JsonObject c : db.find("cert", c -> eq(s(c, "phone"), phone))) c.addProperty("status", "0");
            return o();
        });
    }

    // ---- users and sessions ----

    static JsonObject newUser(String phone) {
        String id = db.nextId();
        return db.put("user", phone, o("id", Long.parseLong(id), "sn", id, "phone_number", phone, "push_switch", "1", "sms_switch", "1",
                "nopwdlogin_switch", "2", "real_name_auth_status", "0", "created", time()));
    }

    private static JsonObject registered(String phone) {
        JsonObject u = db.get("user", phone);
        if (u == null) throw fail("1002", "该手机号未注册");
        return u;
    }

    static boolean verified(JsonObject u) { return u != null && "2".equals(s(u, "real_name_auth_status")); }

    private static JsonObject login(JsonObject u, int registerStatus) {
        String token = uid(), refresh = uid(), phone = s(u, "phone_number");
        db.put("session", token, o("token", token, "phone", phone, "refresh", refresh, "expires", now() + TOKEN_TTL));
        db.put("refresh", refresh, o("token", token, "phone", phone, "expires", now() + REFRESH_TTL));
        u.addProperty("last_login", time());
        return o("token", token, "refresh_token", refresh, "registerstatus", registerStatus);
    }

    private static JsonObject userJson(Req r) {
        JsonObject u = copy(r.user, "id", "sn", "phone_number", "full_name", "identity_card", "push_switch", "sms_switch", "nopwdlogin_switch", "real_name_auth_status");
        JsonObject e = r.ent();
        u.addProperty("identityType", e == null ? "1" : "0");
        u.addProperty("token", r.token);
        u.addProperty("refresh_token", s(r.session, "refresh"));
        u.addProperty("lastLoginDate", s(r.user, "last_login"));
        if (e != null) {
            u.addProperty("entpriseName", s(e, "enterprise_name"));
            u.addProperty("auditStatus", s(e, "audit_status"));
            u.addProperty("duty_paragraph", s(e, "duty_paragraph"));
        }
        return u;
    }

    private static String hashPwd(String salt, String pwd) { return sha256(salt + ":" + pwd); }

    private static void setPwd(JsonObject u, String pwd) {
        String salt = uid();
        u.addProperty("salt", salt);
        u.addProperty("pwd", hashPwd(salt, pwd));
    }

    private static void useSms(String phone, String code, String purpose) {
        JsonObject c = db.get("sms", phone);
        if (c == null || l(c, "expires") < now() || !eq(s(c, "code"), code) || (purpose != null && s(c, "purpose") != null && !purpose.equals(s(c, "purpose"))))
            throw fail("1006", "验证码错误或已过期");
        db.remove("sms", phone);
    }

    /** Stand-in face and ID check: passes only for a person a test allowed, with a non-empty recording. */
    static void face(String name, String id, byte[] video) {
        JsonObject p = db.get("idcheck", id);
        if (video == null || video.length == 0) throw fail("1015", "未收到活体检测视频");
        if (p == null || !eq(s(p, "full_name"), name)) throw fail("1015", "身份信息与人脸比对未通过");
    }

    private static String signerStatus(String name, String phone) {
        JsonObject u = db.get("user", phone);
        if (u == null) return "-1";
        if (!verified(u)) return "1";
        return name == null || eq(name, s(u, "full_name")) ? "2" : "4";
    }

    private static JsonObject contact(Req r) {
        JsonObject c = db.get("contact", r.need("id"));
        if (c == null || !eq(s(c, "owner"), r.phone())) throw fail("1001", "联系人不存在");
        return c;
    }

    // ---- certificates and signatures ----

    static boolean valid(JsonObject c) { return "1".equals(s(c, "status")) && l(c, "not_after") > now(); }

    /** The valid certificates of a person; with auditId only those of that enterprise identity, null means all of the person's. */
    static List<X509Certificate> certs(String phone, String auditId) {
        List<X509Certificate> l = new ArrayList<>();
        for (JsonObject c : db.find("cert", c -> eq(s(c, "phone"), phone) && valid(c) && (auditId == null || eq(s(c, "audit_id"), auditId))))
            l.add(Ca.decode(s(c, "b64")));
        return l;
    }

    static JsonObject certBySerial(String serial) {
        if (blank(serial)) return null;
        String hex = serial.replaceAll("[^0-9A-Fa-f]", "").replaceFirst("^0+", "").toUpperCase();
        JsonObject c = db.first("cert", x -> eq(s(x, "serial"), hex));
        if (c == null && serial.matches("\\d+")) {
            String h = new BigInteger(serial).toString(16).toUpperCase();
            c = db.first("cert", x -> eq(s(x, "serial"), h));
        }
        return c;
    }

    /** Checks a signature by one of the user's certificates over the plain text and records the use; fails otherwise. */
    static X509Certificate verify(Req r, String plain, String sig, String alg, int category) {
        X509Certificate c = Ca.verify(certs(r.phone(), null), plain, sig, alg);
        if (c == null) throw fail("1008", "签名验证失败");
        record(r.phone(), category);
        return c;
    }

    static void record(String phone, int category) {
        db.insert("certuse", o("phone", phone, "use_category", category, "use_date", time()));
    }

    // ---- images and files ----

    /** A black-on-white picture of digits drawn with a 3x5 pixel font (scaled). */
    static BufferedImage text(String digits) {
        int sc = 6;
        BufferedImage img = new BufferedImage((digits.length() * 4 + 1) * sc, 7 * sc, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < img.getWidth(); x++) for (int y = 0; y < img.getHeight(); y++) img.setRGB(x, y, 0xFFFFFF);
        for (int i = 0; i < digits.length(); i++) {
            int m = DIGITS[digits.charAt(i) - '0'];
            for (int py = 0; py < 5; py++) for (int px = 0; px < 3; px++)
                if ((m >> (14 - py * 3 - px) & 1) == 1)
                    for (int dx = 0; dx < sc; dx++) for (int dy = 0; dy < sc; dy++) img.setRGB((1 + i * 4 + px) * sc + dx, (1 + py) * sc + dy, 0x202020);
        }
        return img;
    }

    static String png(BufferedImage img) {
        try {
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            javax.imageio.ImageIO.write(img, "png", bo);
            return Base64.getEncoder().encodeToString(bo.toByteArray());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A one-page PDF showing the given ASCII lines (separated by " / "). */
    static byte[] pdf(String text) {
        StringBuilder content = new StringBuilder("BT /F1 12 Tf 50 780 Td 16 TL");
        for (String line : text.split(" / ")) content.append(" (").append(line.replaceAll("[^ -~]", "?").replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") '");
        content.append(" ET");
        String[] objs = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream", "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder b = new StringBuilder("%PDF-1.4\n");
        int[] offs = new int[objs.length];
        for (int i = 0; i < objs.length; i++) { offs[i] = b.length(); b.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n"); }
        int xref = b.length();
        b.append("xref\n0 ").append(objs.length + 1).append("\n0000000000 65535 f \n");
        for (int off : offs) b.append(String.format("%010d 00000 n \n", off));
        b.append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return b.toString().getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
    }
}
