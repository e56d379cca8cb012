// Stand-in for the app's server (not available): sign packages, orders (paid only when the payment stand-in says
// so), quotas and their use, invoices (ITSME-PACKAGE, ITSME-COPIES, ITSME-ORDER, ITSME-INVOICE).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.*;

import static backend.Backend.*;

final class Commerce {
    private static final String O = ORD + "/isMeOrder/", C = CPY + "/isMeCopies/", I = INV + "/invoice/";
    /** Catalogue: id, name, copies, validity, unit (0 year, 1 month, 2 day), price, for enterprises ("0") or persons ("1"). */
    private static final String[][] PACKAGES = {{"P10", "个人10份套餐", "10", "1", "0", "9.90", "1"}, {"P50", "个人50份套餐", "50", "1", "0", "39.00", "1"},
            {"E100", "企业100份套餐", "100", "1", "0", "199.00", "0"}, {"E1000", "企业1000份套餐", "1000", "2", "0", "1590.00", "0"}};

    private Commerce() {}

    static void routes() {
        on(PKG + "/isMePackage/queryPackage", r -> {
            JsonArray l = new JsonArray();
            for (String[] p : PACKAGES)
                if (r.p("isEnterprise") == null || p[6].equals(r.p("isEnterprise")))
                    l.add(o("packageId", p[0], "packageName", p[1], "packageCopies", Integer.parseInt(p[2]), "periodValidity", Integer.parseInt(p[3]), "unitValidity", p[4], "specialPrice", p[5]));
            return o("list", l);
        });
        on(O + "createOrderApp", r -> {
            String[] p = pkg(r.need("packageId"));
            int number = Math.max(1, r.i("number", 1));
            boolean ent = "0".equals(r.p("isEnterprise"));
            if (!p[6].equals(ent ? "0" : "1")) throw fail("1060", "套餐类型不匹配");
            String owner = owner(r, ent);
            double amount = Double.parseDouble(p[5]) * number;
            if (r.p("amount") != null && Math.abs(Double.parseDouble(r.p("amount")) - amount) > 0.005) throw fail("1061", "订单金额不正确");
            JsonObject o = db.insert("order", o("orderCode", "IM" + System.currentTimeMillis() + digits(4), "owner", owner, "userName", r.phone(),
                    "trueName", s(r.user, "full_name"), "enterpriseName", ent ? r.entName() : null, "isEnterprise", ent ? 0 : 1, "packageId", p[0], "packageName", p[1],
                    "number", String.valueOf(number), "totalCopies", Integer.parseInt(p[2]) * number, "amount", amount, "payType", r.i("payType", 1),
                    "bankAccount", r.p("bankAccount"), "deductionPoints", r.i("deductionPoints", 0), "payStatus", "0", "createTime", time(),
                    "payDueTime", fmt(now() + 1800_000), "orderType", 1, "used", 0, "invoiceStatus", "5"));
            return payInfo(o);
        });
        on(O + "rePayApp", r -> {
            JsonObject o = order(r, r.need("orderCode"));
            if (!"0".equals(status(o))) throw fail("1062", "订单不能支付");
            o.addProperty("payType", r.i("payType", n(o, "payType")));
            if (r.p("bankAccount") != null) o.addProperty("bankAccount", r.p("bankAccount"));
            return payInfo(o);
        });
        on(O + "queryPayStatus", r -> {
            JsonObject o = order(r, r.need("orderCode"));
            String st = status(o);
            return o("orderCode", s(o, "orderCode"), "tradeStatus", st.equals("1") ? "SUCCESS" : st.equals("0") ? "NOTPAY" : "CLOSED");
        });
        on(O + "getDetailInfo", r -> orderJson(order(r, r.need("orderCode"))));
        on(O + "selectMoreOrder", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject o : reversed(db.find("order", x -> eq(s(x, "userName"), r.phone()) || eq(s(x, "owner"), entKey(r)))))
                if ((blank(r.p("payStatus")) || r.p("payStatus").equals(status(o))) && like(o, r.p("packageName"), "packageName")
                        && (blank(r.p("isEnterprise")) || r.p("isEnterprise").equals(s(o, "isEnterprise")))
                        && within(s(o, "payTime") == null ? s(o, "createTime") : s(o, "payTime"), r.p("payStartTime"), r.p("payEndTime")))
                    l.add(orderJson(o));
            int size = r.i("pageSize", 10);
            return o("totalPages", pages(l.size(), size), "totalSize", l.size(), "startPage", r.i("page", 1), "pageSize", size, "list", page(l, r.i("page", 1), size));
        });
        on(O + "queryNoInvoiceOrder", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject o : reversed(db.find("order", x -> eq(s(x, "userName"), r.phone()) && "1".equals(status(x)) && s(x, "invoiceId") == null)))
                if (blank(r.p("isEnterprise")) || r.p("isEnterprise").equals(s(o, "isEnterprise")))
                    l.add(o("orderCode", s(o, "orderCode"), "packageName", s(o, "packageName"), "number", s(o, "number"), "amount", d(o, "amount"), "payTime", s(o, "payTime")));
            return o("list", page(l, r.i("page", 1), r.i("pageSize", 10)));
        });

        // quotas
        on(C + "queryPackageSurplusHome", r -> o("surplus", surplusOf(key(r, "0".equals(r.p("isEnterprise"))))));
        on(C + "queryPackageSurplus", r -> {
            String owner = key(r, "0".equals(r.p("isEnterprise")));
            int total = 0, used = 0, expired = 0;
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject o : db.find("order", x -> eq(s(x, "owner"), owner) && "1".equals(status(x)))) {
                boolean due = parseTime(s(o, "packageDueTime"), Long.MAX_VALUE) < now();
                total += n(o, "totalCopies");
                used += n(o, "used");
                if (due) expired += n(o, "totalCopies") - n(o, "used");
                JsonObject j = copy(o, "orderCode", "packageName", "enterpriseName", "number", "packageDueTime", "createTime", "payTime", "packageId", "userName",
                        "trueName", "totalCopies", "isEnterprise", "payType");
                j.addProperty("id", s(o, "id"));
                j.addProperty("isDue", due ? 1 : 0);
                j.addProperty("orderActualDeduct", n(o, "used"));
                j.addProperty("orderWithholding", 0);
                j.addProperty("surplus", due ? 0 : n(o, "totalCopies") - n(o, "used"));
                l.add(j);
            }
            int size = r.i("pageSize", 10), surplus = surplusOf(owner);
            return o("surplus", surplus, "totalPages", pages(l.size(), size), "totalSize", l.size(), "startPage", r.i("page", 1), "pageSize", size,
                    "list", page(reversed(l), r.i("page", 1), size),
                    "totalInfo", o("total", total, "withholding", 0, "expiredQuantity", expired, "actualDeduct", used, "surplus", surplus));
        });
        on(C + "queryUserSurplus", r -> {
            JsonArray l = new JsonArray();
            l.add(o("isEnterprise", "1", "belongTo", r.phone(), "belongToName", s(r.user, "full_name"), "surplus", surplusOf("P:" + r.phone())));
            for (JsonObject w : db.find("wallet", w -> eq(s(w, "phone"), r.phone()) && n(w, "applyStatus") == 2))
                l.add(o("isEnterprise", "0", "belongTo", s(w, "enterpriseName"), "belongToName", s(w, "enterpriseName"), "surplus", surplus(s(w, "audit_id"))));
            return o("list", l);
        });
        on(C + "getDocumentUseRecord", r -> {
            String owner = key(r, "0".equals(r.p("isEnterprise")));
            List<JsonObject> l = new ArrayList<>();
            int deduct = 0;
            for (JsonObject u : reversed(db.find("usage", x -> eq(s(x, "owner"), owner) || eq(s(x, "userName"), r.phone())))) {
                if (!like(u, r.p("documentName"), "documentName") || !like(u, r.p("orderCode"), "orderCode") || !like(u, r.p("userName"), "userName")
                        || !within(s(u, "launchTime"), r.p("launchStartTime"), r.p("launchEndTime")) || !within(s(u, "useTime"), r.p("useStartTime"), r.p("useEndTime"))) continue;
                deduct += n(u, "useNum");
                JsonObject j = copy(u, "documentName", "orderCode", "enterpriseName", "launchTime", "trueName", "documentId", "userName", "useTime");
                j.addProperty("isEnterprise", n(u, "isEnterprise"));
                j.addProperty("useNum", n(u, "useNum"));
                j.addProperty("isEnterpriseOrder", n(u, "isEnterpriseOrder"));
                l.add(j);
            }
            int size = r.i("pageSize", 10);
            return o("totalPages", pages(l.size(), size), "totalSize", l.size(), "startPage", r.i("page", 1), "pageSize", size, "actualDeduct", deduct,
                    "surplus", surplusOf(owner), "list", page(l, r.i("page", 1), size));
        });

        // invoices
        on(I + "v1/last-request", r -> {
            JsonObject inv = null;
            for (JsonObject x : db.find("invoice", x -> eq(s(x, "phone"), r.phone()))) inv = x;
            if (inv == null) return o();
            return o("name", s(inv, "buyer"), "taxNum", s(inv, "taxnum"), "address", s(inv, "address"), "bankName", s(inv, "bank"), "bankAccount", s(inv, "account"),
                    "telephoneNum", s(inv, "telephone"), "mobileNum", s(inv, "phone"), "email", s(inv, "email"));
        });
        on(I + "v1/normal-invoices", r -> {
            String buyer = r.need("buyername");
            if ("1".equals(r.p("invoiceType")) && blank(r.p("taxnum"))) throw fail("1063", "企业发票需要税号");
            JsonArray details = JsonParser.parseString(r.need("details")).getAsJsonArray();
            List<JsonObject> orders = new ArrayList<>();
            double price = 0;
            for (JsonObject dt : objs(details)) {
                JsonObject o = order(r, s(dt, "orderno"));
                if (!"1".equals(status(o)) || s(o, "invoiceId") != null) throw fail("1064", "订单不能开票: " + s(dt, "orderno"));
                orders.add(o);
                price += d(o, "amount");
            }
            if (orders.isEmpty()) throw fail("1001", "请选择订单");
            StringJoiner codes = new StringJoiner(",");
            for (JsonObject o : orders) codes.add(s(o, "orderCode"));
            JsonObject inv = db.insert("invoice", o("phone", r.phone(), "type", r.p("type"), "invoiceType", r.p("invoiceType"), "buyer", buyer, "taxnum", r.p("taxnum"),
                    "address", r.p("address"), "bank", r.p("bank"), "account", r.p("account"), "telephone", r.p("telephone"), "phone_number", r.p("phone"),
                    "email", r.p("email"), "orderCodes", codes.toString(), "price", price, "time", time(), "at", now(), "serviceType", "签署套餐"));
            for (JsonObject o : orders) o.addProperty("invoiceId", s(inv, "id"));
            return o();
        });
        on(I + "v2/invoice", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject x : db.find("invoice", x -> eq(s(x, "phone"), r.phone()) && (blank(r.p("type")) || r.p("type").equals(s(x, "type")))))
                if (blank(r.p("status")) || r.p("status").equals(invoiceStatus(x)))
                    l.add(o("id", s(x, "id"), "time", s(x, "time"), "price", d(x, "price"), "invoiceType", s(x, "invoiceType"), "orderCodes", s(x, "orderCodes"),
                            "invoiceStatus", invoiceStatus(x), "serviceType", s(x, "serviceType"), "buyer", s(x, "buyer")));
            if ("1".equals(r.p("order"))) l = reversed(l);
            return o("records", page(l, r.i("page", 1), r.i("pageSize", 10)));
        });
        on(I + "v1/distribution", r -> {
            String email = r.need("email");
            if (!email.contains("@")) throw fail("1001", "邮箱格式错误");
            String ids = r.need("ids");
            List<String> l = new ArrayList<>();
            if (ids.startsWith("[")) for (JsonElement e : JsonParser.parseString(ids).getAsJsonArray()) l.add(e.getAsString());
            else l.addAll(Arrays.asList(ids.split(",")));
            for (String id : l) {
                JsonObject x = db.get("invoice", id.trim());
                if (x == null || !eq(s(x, "phone"), r.phone()) || !"0".equals(invoiceStatus(x))) throw fail("1065", "发票不可发送: " + id);
            }
            db.insert("mail", o("to", email, "subject", "电子发票", "invoices", String.join(",", l), "time", time()));
            return o();
        });
    }

    // ---- orders and payment ----

    private static String[] pkg(String id) {
        for (String[] p : PACKAGES) if (p[0].equals(id)) return p;
        throw fail("1060", "套餐不存在");
    }

    private static String owner(Req r, boolean ent) {
        if (!ent) return "P:" + r.phone();
        if (r.ent() == null) throw fail("1023", "请切换到企业身份购买企业套餐");
        return "E:" + s(r.ent(), "id");
    }

    private static String key(Req r, boolean ent) { return ent && r.ent() != null ? "E:" + s(r.ent(), "id") : "P:" + r.phone(); }

    private static String entKey(Req r) { return r.ent() == null ? null : "E:" + s(r.ent(), "id"); }

    private static JsonObject order(Req r, String code) {
        JsonObject o = db.first("order", x -> eq(s(x, "orderCode"), code));
        if (o == null || (!eq(s(o, "userName"), r.phone()) && !eq(s(o, "owner"), entKey(r)))) throw fail("1066", "订单不存在");
        return o;
    }

    /** 0 unpaid, 1 paid, 2 cancelled, 3 not paid in time. */
    private static String status(JsonObject o) {
        if ("0".equals(s(o, "payStatus")) && parseTime(s(o, "payDueTime"), Long.MAX_VALUE) < now()) o.addProperty("payStatus", "3");
        return s(o, "payStatus");
    }

    private static JsonObject payInfo(JsonObject o) {
        String nonce = uid(), ts = String.valueOf(now() / 1000), prepay = "wx" + uid().substring(0, 24);
        String orderInfo = "out_trade_no=" + s(o, "orderCode") + "&total_amount=" + String.format("%.2f", d(o, "amount")) + "&subject=" + s(o, "packageId") + "&timestamp=" + ts;
        o.addProperty("prepayId", prepay);
        return o("payType", n(o, "payType"), "orderCode", s(o, "orderCode"), "appid", "itsme-standin", "partnerid", "itsme", "prepayid", prepay,
                "packageValue", "Sign=WXPay", "noncestr", nonce, "timestamp", ts, "sign", sha256(prepay + nonce + ts + s(o, "orderCode")),
                "orderInfo", orderInfo + "&sign=" + sha256(orderInfo));
    }

    /** The payment provider's confirmation: the order becomes paid and its copies start counting. */
    static boolean paid(String orderCode) {
        JsonObject o = db.first("order", x -> eq(s(x, "orderCode"), orderCode));
        if (o == null || !"0".equals(status(o))) return false;
        String[] p = pkg(s(o, "packageId"));
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(now());
        c.add("0".equals(p[4]) ? Calendar.YEAR : "1".equals(p[4]) ? Calendar.MONTH : Calendar.DATE, Integer.parseInt(p[3]));
        o.addProperty("payStatus", "1");
        o.addProperty("payTime", time());
        o.addProperty("packageDueTime", fmt(c.getTimeInMillis()));
        o.addProperty("outTradeNo", "T" + digits(16));
        o.addProperty("updateTime", time());
        return true;
    }

    private static JsonObject orderJson(JsonObject o) {
        JsonObject j = copy(o, "number", "orderCode", "bankAccount", "payTime", "payDueTime", "packageDueTime", "packageId", "createTime", "updateTime", "outTradeNo",
                "enterpriseName", "packageName", "trueName", "userName", "totalCopies", "isEnterprise", "payType", "orderType", "deductionPoints", "invoiceId");
        String[] p = pkg(s(o, "packageId"));
        j.addProperty("id", n(o, "id"));
        j.addProperty("amount", d(o, "amount"));
        j.addProperty("payStatus", status(o));
        j.addProperty("isDue", parseTime(s(o, "packageDueTime"), Long.MAX_VALUE) < now() ? 1 : 0);
        JsonObject inv = db.get("invoice", s(o, "invoiceId"));
        j.addProperty("invoiceStatus", inv == null ? "5" : invoiceStatus(inv));
        j.add("packageInfo", o("packageId", p[0], "packageName", p[1], "packageCopies", Integer.parseInt(p[2]), "periodValidity", Integer.parseInt(p[3]),
                "unitValidity", p[4], "specialPrice", p[5]));
        return j;
    }

    // ---- quotas ----

    static int surplus(String auditId) { return surplusOf("E:" + auditId); }

    /** Copies left on the owner's paid, unexpired orders. */
    static int surplusOf(String owner) {
        int left = 0;
        for (JsonObject o : db.find("order", x -> eq(s(x, "owner"), owner) && "1".equals(status(x)) && parseTime(s(x, "packageDueTime"), Long.MAX_VALUE) >= now()))
            left += n(o, "totalCopies") - n(o, "used");
        return left;
    }

    /** Takes copies from the owner's orders, earliest expiry first, and records the use; fails when too few are left. */
    static void consume(String owner, int count, JsonObject doc, Req r) {
        if (surplusOf(owner) < count) throw fail("1032", "签署套餐余量不足，请购买套餐");
        List<JsonObject> orders = db.find("order", x -> eq(s(x, "owner"), owner) && "1".equals(status(x)) && parseTime(s(x, "packageDueTime"), Long.MAX_VALUE) >= now());
        orders.sort(Comparator.comparing(x -> s(x, "packageDueTime")));
        int need = count;
        for (JsonObject o : orders) {
            int take = Math.min(need, n(o, "totalCopies") - n(o, "used"));
            if (take <= 0) continue;
            o.addProperty("used", n(o, "used") + take);
            db.insert("usage", o("owner", owner, "orderCode", s(o, "orderCode"), "useNum", take, "documentId", s(doc, "id"), "documentName", s(doc, "documentName"),
                    "launchTime", s(doc, "startTime"), "useTime", time(), "userName", r.phone(), "trueName", s(r.user, "full_name"),
                    "isEnterprise", r.ent() == null ? 1 : 0, "isEnterpriseOrder", owner.startsWith("E:") ? 1 : 0,
                    "enterpriseName", owner.startsWith("E:") ? s(db.get("enterprise", owner.substring(2)), "enterprise_name") : null));
            if ((need -= take) == 0) break;
        }
    }

    /** Issuing takes a minute of server time: 1 issuing, then 0 issued. */
    private static String invoiceStatus(JsonObject x) { return now() - l(x, "at") < 60_000 ? "1" : "0"; }
}
