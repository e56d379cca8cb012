// Stand-in for the app's server (not available): documents and their signers, seal requests, multi-round signing
// with hashes, rejection, revocation, verification, document QR codes and contract templates
// (ITSME-DOCUMENT, ITSME-ECONTRACT).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.cert.X509Certificate;
import java.util.*;

import static backend.Backend.*;

final class Documents {
    private static final String A = DOC + "/isMeApp/", B = DOC + "/isMeAppTwo/", S = DOC + "/isMeScanApp/";

    private Documents() {}

    static void routes() {
        on(B + "laughSignDocument", Documents::launch);
        on(A + "selectMoreDocumentForApp", r -> {
            String cond = r.p("conditionType") == null ? "0" : r.p("conditionType"), filter = r.p("filterType"), kw = r.p("conditionParams");
            boolean batch = "0".equals(r.p("isPosition"));
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject d : mine(r)) {
                String st = view(d, r), state = state(d);
                boolean me = st.equals("0"), launcher = launcher(d, r);
                boolean keep;
                switch (cond) {
                    case "1": keep = launcher; break;
                    case "2": keep = me; break;
                    case "3": keep = state.equals("0") && !me; break;
                    case "4": keep = state.equals("1"); break;
                    case "5": keep = "234".contains(state); break;
                    default: keep = true;
                }
                if (keep && !blank(filter)) keep = filter.equals(state);
                if (keep && batch) keep = me && mySigner(d, r.phone()) != null && a(mySigner(d, r.phone()), "sealPositionList").size() > 0;
                if (keep && like(d, kw, "documentName", "launchName")) l.add(docJson(d, r, st, null));
            }
            return list(reversed(l), r);
        });
        on(B + "selectDocumentNumForApp", r -> {
            int waitMe = 0, waitOther = 0, handle = 0, seal = 0;
            for (JsonObject d : mine(r)) {
                String st = view(d, r);
                if (st.equals("0")) waitMe++; else if (st.equals("6")) waitOther++;
            }
            for (JsonObject d : db.all("doc")) {
                for (JsonObject sg : signers(d)) if (eq(s(sg, "opPhone"), r.phone()) && "7".equals(agentStatus(d, sg))) handle++;
            }
            for (JsonObject t : db.find("task", t -> "0".equals(s(t, "status")) && isSealer(t, r))) seal++;
            return o("waitMeNum", waitMe, "waitOtherNum", waitOther, "handledNum", handle, "sealNum", seal);
        });
        on(A + "checkDetailDocument", r -> {
            JsonObject d = doc(r.need("documentId"));
            if (!involved(d, r)) throw fail("1033", "无权查看该文档");
            JsonObject me = mySigner(d, r.phone());
            JsonArray sl = new JsonArray();
            for (JsonObject sg : signers(d))
                sl.add(o("signatoryUserName", s(sg, "phone"), "signatoryTrueName", s(sg, "name"), "contractType", s(d, "contractType"), "signatoryEnterpriseName", s(sg, "entName"),
                        "status", s(sg, "status"), "handleByOtherUserName", s(sg, "opPhone"), "handleByOther", s(sg, "opName"), "signDate", s(sg, "signDate"),
                        "isEnterprise", "0".equals(s(sg, "ent")) ? "0" : "1"));
            return o("documentId", s(d, "id"), "documentName", s(d, "documentName"), "contractType", s(d, "contractType"), "documentVersion", s(d, "documentVersion"),
                    "certType", n(d, "certType"), "isLaughMan", launcher(d, r), "isCanSign", me != null && turn(d, me), "launchtrueName", s(d, "launchEnt") == null ? null : s(db.get("user", s(d, "launcher")), "full_name"),
                    "signatoryMan", names(d), "signDocumentSequenceType", s(d, "seq"), "wholeStatus", state(d), "startTime", s(d, "startTime"),
                    "signEndTime", s(d, "signEndTime"), "reason", s(d, "reason"), "remarks", s(d, "remarks"), "trueName", s(d, "launchName"),
                    "isAssignPosition", s(d, "isAssignPosition"), "signatoryList", sl);
        });
        on(B + "getSignatoryRoleInfo", r -> {
            JsonObject d = doc(r.need("documentId"));
            boolean flag = "3".equals(s(d, "seq")) && isFlag(d, r);
            int count = 0;
            if (flag) for (JsonObject x : db.find("doc", x -> eq(s(x, "unifyPatchId"), s(d, "unifyPatchId")))) if (isFlag(x, r) && "0".equals(state(x))) count++;
            return o("isFlagMan", flag, "docCount", count);
        });
        on(B + "getSignContent", r -> {
            String c = "operType=" + r.i("operType", 0) + ";user=" + r.phone() + ";name=" + s(r.user, "full_name") + ";time=" + time() + ";nonce=" + uid();
            db.put("content", c, o("phone", r.phone(), "expires", now() + 600_000));
            return c;
        });

        // signing in rounds
        on(A + "getDocumentHash", r -> startHash(r, "0".equals(r.p("isEnterprise")) ? "seal" : "person"));
        on(A + "getUnilateralDocHash", r -> startHash(r, "person"));
        on(S + "getScanDocHash", r -> startHash(r, "person"));
        on(B + "signDocument", r -> round(r));
        on(B + "signUnilateral", r -> round(r));
        on(S + "signScanDoc", r -> round(r));
        on(A + "agreeSealv2", r -> round(r));

        // refusing and withdrawing
        on(A + "rejectDocument", r -> {
            JsonObject d = doc(r.need("documentId"));
            if (!"0".equals(state(d))) throw fail("1034", "文档当前状态不可拒签");
            JsonObject sg = "0".equals(r.p("isEnterprise")) ? agentSigner(d, r, r.p("enterpriseName")) : mySigner(d, r.phone());
            if (sg == null || !"0".equals(s(sg, "status"))) throw fail("1033", "您不是该文档的待签署方");
            signContent(r);
            sg.addProperty("status", "2");
            sg.addProperty("signDate", time());
            d.addProperty("state", "2");
            d.addProperty("reason", r.p("remarks"));
            tell(d, s(d, "launcher"), "文档被拒签", s(sg, "name") + "拒签了《" + s(d, "documentName") + "》", 1, null);
            return "拒签成功";
        });
        on(A + "revokeDodument", r -> {
            JsonObject d = doc(r.need("documentId"));
            if (!eq(s(d, "launcher"), r.phone())) throw fail("1033", "只有发起人可以撤销");
            if (!"0".equals(state(d))) throw fail("1034", "文档当前状态不可撤销");
            d.addProperty("state", "3");
            d.addProperty("reason", r.p("remarks"));
            for (JsonObject sg : signers(d)) {
                if ("0".equals(s(sg, "status"))) sg.addProperty("status", "3");
                String who = "0".equals(s(sg, "ent")) ? s(sg, "opPhone") : s(sg, "phone");
                if (!eq(who, r.phone())) tell(d, who, "文档已撤销", "《" + s(d, "documentName") + "》已被发起人撤销", 3, null);
            }
            return "撤销成功";
        });

        // enterprise signers: the operator asks the sealer to seal
        on(B + "agentSubmitDocument", Documents::submit);
        on(B + "agentSubmitUnilateral", Documents::submit);
        on(S + "agentSubmitScan", Documents::submit);
        on(B + "agentRevokeSeal", r -> {
            JsonObject t = task(r.need("agentUnifyPatchId"));
            if (!eq(s(t, "agent"), r.phone()) || !"0".equals(s(t, "status"))) throw fail("1035", "用章申请不可撤回");
            signContent(r);
            t.addProperty("status", "3");
            t.addProperty("remarks", r.p("remarks"));
            return "撤回成功";
        });
        on(A + "rejectSeal", r -> {
            JsonObject t = task(r.need("agentUnifyPatchId"));
            if (!"0".equals(s(t, "status")) || !isSealer(t, r)) throw fail("1035", "您不能处理该用章申请");
            JsonObject job = db.first("signjob", j -> eq(s(j, "phone"), r.phone()) && eq(s(j, "task"), s(t, "id")));
            if (job == null) throw fail("1036", "请先获取文档摘要");
            Accounts.verify(r, s(job, "hash"), r.need("documentSignHash"), null, 1);
            db.remove("signjob", s(job, "id"));
            t.addProperty("status", "2");
            t.addProperty("remarks", r.p("remarks"));
            JsonObject d = doc(s(t, "doc"));
            tell(d, s(t, "agent"), "用章申请被拒绝", "《" + s(d, "documentName") + "》的用章申请被拒绝", 9, null);
            return "已拒绝";
        });
        on(B + "selectAgentDocumentByDocumentId", r -> {
            JsonObject d = doc(r.need("documentId"));
            JsonObject sg = agentSigner(d, r, r.p("signatoryEnterpriseName"));
            if (sg == null) throw fail("1033", "您不是该文档的经办人");
            JsonObject t = db.get("task", s(sg, "task"));
            String st = agentStatus(d, sg);
            return o("agentDocument", o("documentId", s(d, "id"), "isAssignPosition", s(d, "isAssignPosition"), "role", 2, "isCanSubmit", "7".equals(st) || "9".equals(st) || "10".equals(st),
                    "signatoryEnterpriseName", s(sg, "entName"), "agentUnifyPatchId", t == null ? null : s(t, "id")));
        });
        on(B + "agentCheckTaskStatusAndButton", r -> {
            JsonObject d = doc(r.need("documentId"));
            JsonObject sg = agentSigner(d, r, r.p("signatoryEnterpriseName"));
            JsonObject t = r.p("agentUnifyPatchId") != null ? db.get("task", r.p("agentUnifyPatchId")) : sg == null ? null : db.get("task", s(sg, "task"));
            if (sg == null && t != null) sg = signers(d).get(n(t, "signer"));
            if (sg == null) throw fail("1033", "您不是该文档的经办人");
            String st = agentStatus(d, sg);
            JsonArray seals = new JsonArray();
            if (t != null) for (JsonObject p : objs(a(t, "sealPositionList"))) {
                JsonObject es = db.get("eseal", s(p, "sealPicId"));
                seals.add(o("sealName", es == null ? s(p, "sealPicId") : s(es, "seal_name"), "sealStatus", s(t, "status"), "sealTime", s(t, "doneTime")));
            }
            boolean agent = eq(s(sg, "opPhone"), r.phone());
            return o("position", o("sealList", seals), "status", st, "reason", t == null ? s(d, "reason") : s(t, "remarks"), "message", statusName(st),
                    "isRevokeSeal", agent && "8".equals(st), "isCanReject", agent && "0".equals(state(d)) && "0".equals(s(sg, "status")),
                    "isCanSubmit", agent && ("7".equals(st) || "9".equals(st) || "10".equals(st)));
        });
        on(B + "selectAgentDocument", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject d : db.all("doc")) for (JsonObject sg : signers(d)) {
                if (!eq(s(sg, "opPhone"), r.phone())) continue;
                String st = agentStatus(d, sg);
                if ((blank(r.p("status")) || r.p("status").equals(st)) && like(d, r.p("documentName"), "documentName") && like(d, r.p("conditionParams"), "documentName", "launchName"))
                    l.add(docJson(d, r, st, sg));
            }
            return list(reversed(l), r);
        });
        on(A + "sealerDocuments", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject t : db.find("task", t -> isSealer(t, r))) {
                if ("0".equals(r.p("isCanSeal")) && !"0".equals(s(t, "status"))) continue;
                JsonObject d = doc(s(t, "doc"));
                if (like(d, r.p("conditionParams"), "documentName", "launchName"))
                    l.add(docJson(d, r, sealStatus(t), signers(d).get(n(t, "signer"))));
            }
            return list(reversed(l), r);
        });
        on(B + "sealerDocumentByDocumentId", r -> {
            JsonObject t = task(r.need("agentUnifyPatchId"));
            if (!isSealer(t, r) && !eq(s(t, "agent"), r.phone())) throw fail("1033", "无权查看该用章申请");
            return o("sealDocument", o("status", sealStatus(t), "agentUnifyPatchId", s(t, "id")));
        });
        on(A + "checkSealButton", r -> {
            JsonObject t = task(r.need("agentUnifyPatchId"));
            return o("isCanSeal", "0".equals(s(t, "status")) && isSealer(t, r) && "0".equals(state(doc(s(t, "doc")))));
        });
        on(A + "checkSealPositionInfo/app", r -> {
            JsonObject t = r.p("agentUnifyPatchId") == null ? null : db.get("task", r.p("agentUnifyPatchId"));
            if (t == null) t = db.first("task", x -> eq(s(x, "doc"), r.p("documentId")) && (isSealer(x, r) || eq(s(x, "agent"), r.phone())));
            if (t == null) throw fail("1035", "没有用章申请");
            Map<String, Integer> count = new LinkedHashMap<>();
            for (JsonObject p : objs(a(t, "sealPositionList"))) count.merge(s(p, "sealPicId"), 1, Integer::sum);
            JsonArray l = new JsonArray();
            for (Map.Entry<String, Integer> e : count.entrySet()) {
                JsonObject es = db.get("eseal", e.getKey());
                l.add(o("name", es == null ? e.getKey() : s(es, "seal_name"), "count", e.getValue(), "updateTime", "1".equals(s(t, "status")) ? l(t, "doneAt") : null));
            }
            return o("sealStatus", n(t, "status"), "remarks", s(t, "remarks"), "List", l);
        });
        on(B + "checkSealPositionInfoBatch", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject x : objs(r.json.getAsJsonArray("data"))) {
                JsonObject t = db.get("task", s(x, "agentPatchUnifyId"));
                if (t == null || !isSealer(t, r)) continue;
                JsonObject d = doc(s(t, "doc"));
                out.add(positionJson(d, s(t, "id"), "0".equals(s(t, "status")) && "0".equals(state(d)), a(t, "sealPositionList"), a(t, "datePositionList")));
            }
            return o("positionList", out);
        });
        on(B + "checkSignatoryPositionInfoBatch", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : r.json.has("documentIds") ? r.json.getAsJsonArray("documentIds") : new JsonArray()) {
                JsonObject d = db.get("doc", e.getAsString());
                JsonObject sg = d == null ? null : mySigner(d, r.phone());
                if (sg != null) out.add(positionJson(d, null, turn(d, sg), a(sg, "sealPositionList"), a(sg, "datePositionList")));
            }
            return o("positionList", out);
        });

        // files and verification
        on(A + "downloadDocument", r -> {
            JsonObject d = doc(r.need("documentId"));
            if (!involved(d, r)) throw fail("1033", "无权下载该文档");
            return o("documentName", s(d, "documentName"), "documentContent", s(d, "content"));
        });
        on(A + "verifyDocument", r -> {
            byte[] pdf = b64(r.p("documentContent") != null || r.p("documentId") == null ? r.need("documentContent") : s(doc(r.p("documentId")), "content"));
            String h = sha256(pdf);
            JsonObject d = db.first("doc", x -> a(x, "versions").contains(new com.google.gson.JsonPrimitive(h)));
            if (d == null) {
                if (new String(pdf, StandardCharsets.ISO_8859_1).contains("%ITSME-SIGNATURE")) return o("isDistort", "1", "list", new JsonArray());
                throw fail("1042", "未检测到本平台的签名信息");
            }
            int upto = 0;
            JsonArray vs = a(d, "versions");
            for (int i = 0; i < vs.size(); i++) if (vs.get(i).getAsString().equals(h)) upto = i;
            JsonArray l = new JsonArray();
            List<JsonObject> sigs = objs(a(d, "signatures"));
            for (int i = 0; i < Math.min(upto, sigs.size()); i++) {
                JsonObject sg = sigs.get(i);
                l.add(o("name", s(sg, "name"), "time", s(sg, "time"), "isDistort", "0", "message", "签名有效", "isEnterprise", s(sg, "isEnterprise"),
                        "idCardNo", s(sg, "idCardNo"), "certSerialNumber", s(sg, "serial"), "certInfo", o("certSerialNumber", s(sg, "serial"))));
            }
            return o("isDistort", "0", "list", l);
        });
        on(A + "isJumpOrNot", r -> { doc(r.need("documentId")); return o(); });

        // document QR codes (made on the web)
        on(B + "verifyErCodeInfo", r -> {
            JsonObject q = docQr(r.need("erUuid"));
            if (q.has("documentIds")) { // one QR for several documents: their positions for batch signing or sealing
                JsonArray out = new JsonArray();
                for (JsonElement e : a(q, "documentIds")) {
                    JsonObject d = doc(e.getAsString()), sg = mySigner(d, r.phone());
                    JsonObject t = db.first("task", x -> eq(s(x, "doc"), s(d, "id")) && "0".equals(s(x, "status")) && isSealer(x, r));
                    if (t != null) out.add(positionJson(d, s(t, "id"), "0".equals(state(d)), a(t, "sealPositionList"), a(t, "datePositionList")));
                    else if (sg != null && r.ent() == null) out.add(positionJson(d, null, turn(d, sg), a(sg, "sealPositionList"), a(sg, "datePositionList")));
                }
                return o("positionList", out);
            }
            JsonObject d = doc(s(q, "documentId"));
            JsonObject sg = "0".equals(s(q, "isEnterprise")) ? agentSigner(d, r, s(q, "enterpriseName")) : mySigner(d, r.phone());
            if (sg == null) throw fail("205", "您不是该文档的签署方");
            JsonObject t = db.get("task", s(sg, "task"));
            return o("isEnterprise", s(q, "isEnterprise"), "signatoryEnterpriseName", s(sg, "entName"), "trueName", s(sg, "name"), "userName", r.phone(),
                    "documentId", s(d, "id"), "remarks", s(q, "remarks"), "agentUnifyPatchId", t == null ? null : s(t, "id"),
                    "signatoryList", o("sealPositionList", a(sg, "sealPositionList"), "datePositionList", a(sg, "datePositionList")),
                    "sealPositionList", a(sg, "sealPositionList"), "datePositionList", a(sg, "datePositionList"));
        });
        on(A + "verifyErCodeInfo", r -> {
            JsonObject q = docQr(r.need("erUuid"));
            JsonObject d = doc(r.p("documentId") == null ? s(q, "documentId") : r.p("documentId"));
            JsonArray seals = new JsonArray(), dates = new JsonArray();
            JsonObject t = r.p("agentUnifyPatchId") == null ? null : db.get("task", r.p("agentUnifyPatchId"));
            JsonObject sg = t != null ? signers(d).get(n(t, "signer")) : mySigner(d, r.phone());
            if (sg == null) throw fail("205", "您不是该文档的签署方");
            for (JsonObject p : objs(t != null ? a(t, "sealPositionList") : a(sg, "sealPositionList")))
                seals.add(o("sealPageNo", n(p, "sealPageNo"), "sealPagePositionLeft", n(p, "sealPagePositionLeft"), "sealPagePositionTop", n(p, "sealPagePositionTop"),
                        "sealPageWidth", t != null ? 120 : 70, "sealPageHeight", t != null ? 120 : 70, "sealId", s(p, "sealPicId")));
            for (JsonObject p : objs(t != null ? a(t, "datePositionList") : a(sg, "datePositionList")))
                dates.add(o("datePageNo", n(p, "datePageNo"), "datePagePositionLeft", n(p, "datePagePositionLeft"), "datePagePositionTop", n(p, "datePagePositionTop")));
            q.addProperty("scannedBy", r.phone());
            return o("sealPositionList", seals, "datePositionList", dates);
        });
        on(B + "sendErCodeResult", r -> {
            JsonObject q = docQr(r.need("erUuid"));
            q.addProperty("result", r.p("msg"));
            q.addProperty("resultBy", r.phone());
            q.addProperty("resultTime", time());
            return "已提交";
        });

        // contract templates scanned from a QR code
        on(ECT + "/v2/template/getTempDetail", r -> copy(template(r.need("templateId")), "templateName", "certType"));
        on(ECT + "/v2/qrcode/verifyQrCodeInfo", r -> templateInfo(r));
        on(ECT + "/v2/qrcode/verifyScanQrCodeInfo", r -> templateInfo(r));
        on(B + "queryIsSigned", r -> signedInfo(r, template(r.need("templateId"))));
        on(S + "queryScanIsSigned", r -> signedInfo(r, template(r.need("templateId"))));
        on(B + "launchUnilateral", Documents::launchTemplate);
        on(S + "launchScanDocument", Documents::launchTemplate);
    }

    // ---- launching ----

    private static Object launch(Req r) {
        JsonObject ent = r.ent();
        if (ent == null && !Accounts.verified(r.user)) throw fail("1019", "请先完成实名认证");
        String name = r.need("documentName"), seq = r.p("signSequenceType") == null ? "1" : r.p("signSequenceType");
        if (!blank(r.p("documentTempId")) && db.get("pdftemp", r.p("documentTempId")) == null) throw fail("244", "文件已失效，请重新上传");
        byte[] pdf = !blank(r.p("documentTempId")) ? b64(s(db.get("pdftemp", r.p("documentTempId")), "content")) : b64(r.need("documentContext"));
        if (pdf.length < 5 || !new String(pdf, 0, 5, StandardCharsets.ISO_8859_1).equals("%PDF-")) throw fail("1001", "文件不是有效的PDF");
        List<JsonObject> all = new ArrayList<>();
        int i = 0;
        for (JsonObject x : objs(r.json.getAsJsonArray("signatoryList"))) all.add(signer(x, i++));
        if (all.isEmpty()) throw fail("1001", "请添加签署方");
        List<List<JsonObject>> groups = new ArrayList<>();
        if (seq.equals("3") && all.size() > 1) for (JsonObject b : all.subList(1, all.size())) groups.add(Arrays.asList(all.get(0), b));
        else if (seq.equals("2")) for (JsonObject x : all) groups.add(Collections.singletonList(x));
        else groups.add(all);
        String owner = quotaOwner(r, r.p("useEnterprise"), r.p("belongTo"));
        if (Commerce.surplusOf(owner) < groups.size()) throw fail("1032", "签署套餐余量不足，请购买套餐");
        String batch = groups.size() > 1 ? uid() : null;
        JsonObject first = null;
        for (List<JsonObject> g : groups) {
            JsonArray sg = new JsonArray();
            int k = 0;
            for (JsonObject x : g) { JsonObject c = x.deepCopy(); c.addProperty("idx", k++); sg.add(c); }
            JsonObject d = create(r, name, pdf, seq, n(r.json, "certType"), "0", sg);
            d.addProperty("isAssignPosition", r.p("isAssignPosition"));
            d.addProperty("remarks", r.p("remarks"));
            d.addProperty("signEndTime", r.p("signEndTime"));
            if (batch != null) d.addProperty("unifyPatchId", batch);
            Commerce.consume(owner, 1, d, r);
            notifyTurn(d);
            if (first == null) first = d;
        }
        JsonObject me = mySigner(first, r.phone());
        JsonObject agent = null;
        for (JsonObject sg : signers(first)) if (eq(s(sg, "opPhone"), r.phone()) && turn(first, sg)) agent = sg;
        return o("jumpDocumentId", s(first, "id"), "jumpTo", me != null && turn(first, me) ? "1" : agent != null ? "2" : "0",
                "jumpSignEnterpriseName", agent == null ? null : s(agent, "entName"));
    }

    /** Quota owner key: "P:phone" for a person, "E:auditId" for an enterprise the user acts for or holds an approved wallet of. */
    static String quotaOwner(Req r, String useEnterprise, String belongTo) {
        if (!"0".equals(useEnterprise)) return "P:" + r.phone();
        JsonObject e = Enterprises.enterpriseByName(belongTo == null ? r.entName() : belongTo);
        if (e == null) throw fail("1027", "企业不存在");
        boolean acting = r.ent() != null && eq(s(r.ent(), "id"), s(e, "id"));
        if (!acting && db.first("wallet", w -> eq(s(w, "phone"), r.phone()) && eq(s(w, "audit_id"), s(e, "id")) && n(w, "applyStatus") == 2) == null)
            throw fail("1030", "没有使用该企业套餐的权限");
        return "E:" + s(e, "id");
    }

    private static JsonObject signer(JsonObject x, int idx) {
        boolean ent = "0".equals(s(x, "isSignatoryEnterprise"));
        JsonObject sg = o("idx", idx, "ent", ent ? "0" : "1", "flagMan", s(x, "flagMan"), "status", "0",
                "sealPositionList", x.has("sealPositionList") && x.get("sealPositionList").isJsonArray() ? x.get("sealPositionList") : new JsonArray(),
                "datePositionList", x.has("datePositionList") && x.get("datePositionList").isJsonArray() ? x.get("datePositionList") : new JsonArray());
        if (ent) {
            JsonObject e = Enterprises.enterpriseByName(s(x, "signatoryEnterpriseName"));
            if (e == null || !"7".equals(s(e, "audit_status"))) throw fail("1027", "签署企业未认证: " + s(x, "signatoryEnterpriseName"));
            if (blank(s(x, "handleByOtherUserName"))) throw fail("1001", "请填写企业经办人");
            sg.addProperty("entName", s(e, "enterprise_name"));
            sg.addProperty("audit_id", s(e, "id"));
            sg.addProperty("name", s(e, "enterprise_name"));
            sg.addProperty("opName", s(x, "handleByOther"));
            sg.addProperty("opPhone", s(x, "handleByOtherUserName"));
        } else {
            if (blank(s(x, "signatoryUserName"))) throw fail("1001", "请填写签署人手机号");
            sg.addProperty("name", s(x, "signatoryTrueName"));
            sg.addProperty("phone", s(x, "signatoryUserName"));
        }
        return sg;
    }

    private static JsonObject create(Req r, String name, byte[] pdf, String seq, int certType, String contractType, JsonArray signers) {
        JsonObject ent = r.ent();
        String content = Base64.getEncoder().encodeToString(pdf);
        JsonArray versions = new JsonArray();
        versions.add(sha256(pdf));
        return db.insert("doc", o("documentName", name, "content", content, "versions", versions, "launcher", r.phone(),
                "launchName", ent == null ? s(r.user, "full_name") : s(ent, "enterprise_name"), "launchEnt", ent == null ? null : s(ent, "id"),
                "certType", certType == 0 ? 2 : certType, "contractType", contractType, "documentVersion", "1", "seq", seq, "state", "0",
                "startTime", time(), "signers", signers, "signatures", new JsonArray()));
    }

    private static Object launchTemplate(Req r) {
        JsonObject tp = template(r.need("templateId"));
        if (!Accounts.verified(r.user)) throw fail("1019", "请先完成实名认证");
        if ("0".equals(s(tp, "repeatScanFlag")) && is(signedInfo(r, tp), "isSigned")) throw fail("1037", "您已签署过该合同");
        boolean asEnt = "0".equals(r.p("isEnterprise"));
        JsonArray sg = new JsonArray();
        JsonObject owner = s(tp, "owner") == null ? null : Enterprises.enterpriseByName(s(tp, "owner"));
        if (owner != null && !"1004".equals(s(tp, "templateType")))
            sg.add(o("idx", 0, "ent", "0", "entName", s(owner, "enterprise_name"), "audit_id", s(owner, "id"), "name", s(owner, "enterprise_name"),
                    "opPhone", s(tp, "ownerPhone"), "opName", s(db.get("user", s(tp, "ownerPhone")), "full_name"), "status", "1005".equals(s(tp, "templateType")) ? "1" : "0",
                    "signDate", "1005".equals(s(tp, "templateType")) ? s(tp, "created") : null, "sealPositionList", new JsonArray(), "datePositionList", new JsonArray()));
        JsonObject me = asEnt ? signer(o("isSignatoryEnterprise", "0", "signatoryEnterpriseName", r.need("enterpriseName"), "handleByOther", s(r.user, "full_name"),
                "handleByOtherUserName", r.phone()), sg.size()) : signer(o("isSignatoryEnterprise", "1", "signatoryTrueName", s(r.user, "full_name"), "signatoryUserName", r.phone()), sg.size());
        sg.add(me);
        if (asEnt && !Enterprises.isMember(Enterprises.enterpriseByName(r.p("enterpriseName")), r.phone())) throw fail("1026", "不是该企业成员");
        String text = s(tp, "templateName") + " / " + (r.p("content") == null ? "" : r.p("content").replaceAll("[^ -~]", "?")) + " / " + r.phone() + " / " + time();
        String owningQuota = owner != null ? "E:" + s(owner, "id") : asEnt ? "E:" + s(Enterprises.enterpriseByName(r.p("enterpriseName")), "id") : "P:" + r.phone();
        if (Commerce.surplusOf(owningQuota) < 1) throw fail("1032", "签署套餐余量不足");
        JsonObject d = create(r, r.p("documentName") == null ? s(tp, "templateName") : r.p("documentName"), Accounts.pdf(text),
                r.p("signSequenceType") == null ? "1" : r.p("signSequenceType"), n(tp, "certType"), s(tp, "templateType"), sg);
        d.addProperty("templateId", s(tp, "id"));
        d.addProperty("isAssignPosition", "1");
        Commerce.consume(owningQuota, 1, d, r);
        notifyTurn(d);
        return o("documentId", s(d, "id"), "documentVersion", s(d, "documentVersion"), "contractType", s(d, "contractType"));
    }

    private static JsonObject template(String id) {
        JsonObject t = db.get("template", id);
        if (t == null) throw fail("205", "合同模板不存在");
        if (!blank(s(t, "endTime")) && parseTime(s(t, "endTime"), Long.MAX_VALUE) < now()) throw fail("205", "合同模板已失效");
        return t;
    }

    private static JsonObject templateInfo(Req r) {
        JsonObject t = template(r.need("templateId"));
        JsonObject signed = signedInfo(r, t);
        return o("templateName", s(t, "templateName"), "templateType", s(t, "templateType"), "templateId", s(t, "id"), "signatoryType", s(t, "signatoryType"),
                "repeatScanFlag", s(t, "repeatScanFlag"), "isSigned", is(signed, "isSigned"), "signedTime", s(signed, "signedTime"));
    }

    private static JsonObject signedInfo(Req r, JsonObject tp) {
        String entName = r.p("enterpriseName");
        JsonObject d = null;
        for (JsonObject x : db.find("doc", x -> eq(s(x, "templateId"), s(tp, "id")) && "1".equals(state(x))))
            for (JsonObject sg : signers(x))
                if (blank(entName) ? eq(s(sg, "phone"), r.phone()) : eq(s(sg, "entName"), entName)) d = x;
        return o("isSigned", d != null, "signedTime", d == null ? null : s(d, "finishTime"));
    }

    // ---- signing ----

    private static JsonObject startHash(Req r, String mode) {
        JsonObject d = doc(r.need("documentId"));
        if (!"0".equals(state(d))) throw fail("1034", "文档当前状态不可签署");
        JsonObject t = null;
        if (mode.equals("seal")) {
            t = db.first("task", x -> eq(s(x, "doc"), s(d, "id")) && "0".equals(s(x, "status")) && isSealer(x, r));
            if (t == null) throw fail("1035", "没有待您盖章的申请");
        } else {
            JsonObject sg = mySigner(d, r.phone());
            if (sg == null || !turn(d, sg)) throw fail("1033", "当前不是您签署的环节");
        }
        String uuid = blank(r.p("pdfUuid")) ? uid() : r.p("pdfUuid");
        JsonObject job = db.get("signjob", uuid);
        if (job == null) job = db.put("signjob", uuid, o("id", uuid, "doc", s(d, "id"), "phone", r.phone(), "mode", mode, "task", t == null ? null : s(t, "id"), "serials", new JsonArray()));
        else if (!eq(s(job, "phone"), r.phone())) throw fail("1036", "签署会话无效");
        return nextHash(d, job, r.p);
    }

    private static JsonObject nextHash(JsonObject d, JsonObject job, Map<String, String> pos) {
        StringBuilder b = new StringBuilder(s(d, "id") + "|" + s(d, "documentVersion") + "|" + last(d) + "|" + s(job, "phone") + "|" + a(job, "serials").size());
        for (String k : new String[]{"getHashFlag", "sealId", "sealPageNo", "sealPagePositionLeft", "sealPagePositionTop", "datePageNo", "datePagePositionLeft", "datePagePositionTop"})
            b.append('|').append(pos.get(k));
        String hash = sha256(b.append('|').append(uid()).toString());
        String p7 = Base64.getEncoder().encodeToString(o("documentId", s(d, "id"), "pdfUuid", s(job, "id"), "hash", hash).toString().getBytes(StandardCharsets.UTF_8));
        job.addProperty("hash", hash);
        job.addProperty("p7", p7);
        return o("hash", hash, "p7Data", p7, "pdfUuid", s(job, "id"));
    }

    private static Object round(Req r) {
        JsonObject job = db.get("signjob", r.need("pdfUuid"));
        if (job == null || !eq(s(job, "phone"), r.phone()) || !eq(s(job, "doc"), r.need("documentId"))) throw fail("1036", "签署会话无效");
        JsonObject d = doc(s(job, "doc"));
        if (!"0".equals(state(d))) throw fail("1034", "文档当前状态不可签署");
        if (r.p("p7Data") != null && !eq(r.p("p7Data"), s(job, "p7"))) throw fail("1043", "签名数据与摘要不一致");
        X509Certificate c = Accounts.verify(r, s(job, "hash"), r.need("documentSignHash"), null, 1);
        a(job, "serials").add(c.getSerialNumber().toString(16).toUpperCase());
        if (r.i("currentCount", 1) < r.i("roundCount", 1)) {
            Map<String, String> next = new HashMap<>();
            if (r.json.has("nextSealInfo") && r.json.get("nextSealInfo").isJsonObject())
                for (Map.Entry<String, JsonElement> e : r.json.getAsJsonObject("nextSealInfo").entrySet())
                    if (e.getValue().isJsonPrimitive()) next.put(e.getKey(), e.getValue().getAsString());
            JsonObject h = nextHash(d, job, next);
            return reply("220", "请继续签署下一个位置", o("boolean", true, "hash", s(h, "hash"), "p7Data", s(h, "p7Data"), "pdfUuid", s(job, "id")));
        }
        db.remove("signjob", s(job, "id"));
        JsonObject sg;
        String who;
        boolean ent = "seal".equals(s(job, "mode"));
        if (ent) {
            JsonObject t = task(s(job, "task"));
            if (!"0".equals(s(t, "status"))) throw fail("1035", "用章申请已处理");
            t.addProperty("status", "1");
            t.addProperty("doneTime", time());
            t.addProperty("doneAt", now());
            t.addProperty("sealer", r.phone());
            sg = signers(d).get(n(t, "signer"));
            who = s(sg, "entName");
            tell(d, s(t, "agent"), "用章申请已盖章", "《" + s(d, "documentName") + "》已完成盖章", 1, null);
        } else {
            sg = mySigner(d, r.phone());
            if (sg == null || !turn(d, sg)) throw fail("1033", "当前不是您签署的环节");
            who = s(r.user, "full_name");
        }
        sg.addProperty("status", "1");
        sg.addProperty("signDate", time());
        byte[] pdf = b64(s(d, "content"));
        String stamp = "\n%ITSME-SIGNATURE " + s(d, "id") + " v" + s(d, "documentVersion") + " serial=" + c.getSerialNumber().toString(16).toUpperCase() + " time=" + now() + "\n";
        byte[] next = new byte[pdf.length + stamp.length()];
        System.arraycopy(pdf, 0, next, 0, pdf.length);
        System.arraycopy(stamp.getBytes(StandardCharsets.ISO_8859_1), 0, next, pdf.length, stamp.length());
        d.addProperty("content", Base64.getEncoder().encodeToString(next));
        a(d, "versions").add(sha256(next));
        d.addProperty("documentVersion", String.valueOf(Integer.parseInt(s(d, "documentVersion")) + 1));
        a(d, "signatures").add(o("name", who, "time", time(), "serial", c.getSerialNumber().toString(16).toUpperCase(), "isEnterprise", ent ? "0" : "1",
                "idCardNo", ent ? null : s(r.user, "identity_card")));
        settle(d);
        return reply("0000", "签署成功", o("boolean", true, "pdfUuid", s(job, "id")));
    }

    private static Object submit(Req r) {
        JsonObject d = doc(r.need("documentId"));
        JsonObject sg = agentSigner(d, r, r.p("signatoryEnterpriseName"));
        if (sg == null) throw fail("1033", "您不是该文档的经办人");
        String st = agentStatus(d, sg);
        if (!"7".equals(st) && !"9".equals(st) && !"10".equals(st)) throw fail("1034", "当前状态不能提交用章申请");
        signContent(r);
        JsonObject list = r.json.has("signatoryList") && r.json.get("signatoryList").isJsonObject() ? r.json.getAsJsonObject("signatoryList") : new JsonObject();
        JsonArray seals = a(list, "sealPositionList"), dates = a(list, "datePositionList");
        for (JsonObject p : objs(seals)) {
            JsonObject es = db.get("eseal", s(p, "sealPicId"));
            if (es == null || !eq(s(es, "audit_id"), s(sg, "audit_id")) || "1".equals(s(es, "status"))) throw fail("1038", "印章不可用");
        }
        if (seals.size() == 0 && a(sg, "sealPositionList").size() == 0) throw fail("1001", "请添加印章位置");
        JsonObject t = db.insert("task", o("doc", s(d, "id"), "signer", n(sg, "idx"), "audit_id", s(sg, "audit_id"), "entName", s(sg, "entName"), "agent", r.phone(),
                "status", "0", "submitTime", time(), "sealPositionList", seals.size() > 0 ? seals : a(sg, "sealPositionList"), "datePositionList", dates));
        sg.addProperty("task", s(t, "id"));
        for (String p : Enterprises.sealers(db.get("enterprise", s(sg, "audit_id"))))
            tell(d, p, "用章申请", s(r.user, "full_name") + "申请为《" + s(d, "documentName") + "》盖章", 7, s(t, "id"), s(sg, "entName"));
        return s(t, "id");
    }

    // ---- state ----

    static JsonObject doc(String id) {
        JsonObject d = db.get("doc", id);
        if (d == null) throw fail("1039", "文档不存在");
        return d;
    }

    static List<JsonObject> signers(JsonObject d) { return objs(a(d, "signers")); }

    /** The document's state, marking it overdue once its deadline has passed while still waiting. */
    static String state(JsonObject d) {
        if ("0".equals(s(d, "state")) && !blank(s(d, "signEndTime")) && parseTime(s(d, "signEndTime"), Long.MAX_VALUE) + 86400_000L < now()) {
            d.addProperty("state", "4");
            for (JsonObject sg : signers(d)) if ("0".equals(s(sg, "status"))) sg.addProperty("status", "4");
        }
        return s(d, "state");
    }

    private static boolean launcher(JsonObject d, Req r) { return eq(s(d, "launcher"), r.phone()); }

    static JsonObject mySigner(JsonObject d, String phone) {
        for (JsonObject sg : signers(d)) if ("1".equals(s(sg, "ent")) && eq(s(sg, "phone"), phone) && !"1".equals(s(sg, "status"))) return sg;
        for (JsonObject sg : signers(d)) if ("1".equals(s(sg, "ent")) && eq(s(sg, "phone"), phone)) return sg;
        return null;
    }

    private static JsonObject agentSigner(JsonObject d, Req r, String entName) {
        for (JsonObject sg : signers(d))
            if ("0".equals(s(sg, "ent")) && eq(s(sg, "opPhone"), r.phone()) && (blank(entName) || eq(s(sg, "entName"), entName))) return sg;
        return null;
    }

    /** Whether it is this signer's turn: waiting, and in ordered signing every earlier signer is done. */
    static boolean turn(JsonObject d, JsonObject sg) {
        if (!"0".equals(state(d)) || !"0".equals(s(sg, "status"))) return false;
        if (!"0".equals(s(d, "seq"))) return true;
        for (JsonObject x : signers(d)) { if (n(x, "idx") == n(sg, "idx")) return true; if (!"1".equals(s(x, "status"))) return false; }
        return true;
    }

    private static boolean isSealer(JsonObject t, Req r) {
        JsonObject e = db.get("enterprise", s(t, "audit_id"));
        return e != null && r.ent() != null && eq(s(r.ent(), "id"), s(e, "id")) && Enterprises.sealers(e).contains(r.phone());
    }

    private static boolean isFlag(JsonObject d, Req r) {
        for (JsonObject sg : signers(d))
            if ("0".equals(s(sg, "flagMan")) && (eq(s(sg, "phone"), r.phone()) || eq(s(sg, "opPhone"), r.phone()))) return true;
        return false;
    }

    private static boolean involved(JsonObject d, Req r) {
        if (launcher(d, r) || (r.ent() != null && eq(s(d, "launchEnt"), s(r.ent(), "id")))) return true;
        for (JsonObject sg : signers(d)) {
            if (eq(s(sg, "phone"), r.phone()) || eq(s(sg, "opPhone"), r.phone())) return true;
            if (s(sg, "audit_id") != null && r.ent() != null && eq(s(sg, "audit_id"), s(r.ent(), "id"))) return true;
        }
        return false;
    }

    /** Documents of the current identity: launched by it or naming it as a signer. */
    private static List<JsonObject> mine(Req r) {
        JsonObject e = r.ent();
        return db.find("doc", d -> {
            if (e != null) {
                if (eq(s(d, "launchEnt"), s(e, "id"))) return true;
                for (JsonObject sg : signers(d)) if (eq(s(sg, "audit_id"), s(e, "id"))) return true;
                return false;
            }
            if (launcher(d, r) && s(d, "launchEnt") == null) return true;
            return mySigner(d, r.phone()) != null;
        });
    }

    /** Status as seen by the viewer (DocumentStatusEnum values). */
    private static String view(JsonObject d, Req r) {
        String st = state(d);
        if (!"0".equals(st)) return st;
        JsonObject me = mySigner(d, r.phone());
        return me != null && turn(d, me) && r.ent() == null ? "0" : "6";
    }

    /** Status of an enterprise signer as seen by its operator. */
    static String agentStatus(JsonObject d, JsonObject sg) {
        String st = state(d);
        if (!"0".equals(st)) return st;
        if ("1".equals(s(sg, "status"))) return "6";
        JsonObject t = db.get("task", s(sg, "task"));
        if (t != null && "0".equals(s(t, "status"))) return "8";
        if (!turn(d, sg)) return "6";
        if (t == null) return "7";
        return "3".equals(s(t, "status")) ? "9" : "2".equals(s(t, "status")) ? "10" : "7";
    }

    private static String sealStatus(JsonObject t) {
        String st = state(doc(s(t, "doc")));
        if (!"0".equals(st) && !"1".equals(s(t, "status"))) return st;
        switch (s(t, "status")) { case "0": return "8"; case "1": return "1"; case "2": return "10"; default: return "9"; }
    }

    private static JsonObject task(String id) {
        JsonObject t = db.get("task", id);
        if (t == null) throw fail("1035", "用章申请不存在");
        return t;
    }

    private static void signContent(Req r) {
        String c = r.need("signContent");
        JsonObject issued = db.remove("content", c);
        if (issued == null || !eq(s(issued, "phone"), r.phone()) || l(issued, "expires") < now()) throw fail("1044", "签名原文无效");
        Accounts.verify(r, c, r.need("signature"), r.p("algorithm"), 1);
    }

    private static void settle(JsonObject d) {
        for (JsonObject sg : signers(d)) if (!"1".equals(s(sg, "status"))) { notifyTurn(d); return; }
        d.addProperty("state", "1");
        d.addProperty("finishTime", time());
        Set<String> to = new LinkedHashSet<>();
        to.add(s(d, "launcher"));
        for (JsonObject sg : signers(d)) to.add("0".equals(s(sg, "ent")) ? s(sg, "opPhone") : s(sg, "phone"));
        for (String p : to) tell(d, p, "文档签署完成", "《" + s(d, "documentName") + "》已完成签署", 1, null);
    }

    private static void notifyTurn(JsonObject d) {
        for (JsonObject sg : signers(d)) {
            if (!turn(d, sg) || is(sg, "told")) continue;
            sg.addProperty("told", true);
            if ("0".equals(s(sg, "ent"))) tell(d, s(sg, "opPhone"), "待经办文档", "请为" + s(sg, "entName") + "办理《" + s(d, "documentName") + "》", 9, null, s(sg, "entName"));
            else tell(d, s(sg, "phone"), "待签署文档", s(d, "launchName") + "邀请您签署《" + s(d, "documentName") + "》", 2, null);
        }
    }

    private static void tell(JsonObject d, String phone, String title, String content, int startStatus, String taskId, String... entName) {
        if (phone != null) Notices.message(phone, title, content, o("id", s(d, "id"), "startstatus", startStatus, "agentUnifyPatchId", taskId).toString(),
                entName.length > 0 ? entName[0] : null);
    }

    private static String last(JsonObject d) { JsonArray v = a(d, "versions"); return v.get(v.size() - 1).getAsString(); }

    private static String names(JsonObject d) {
        StringJoiner j = new StringJoiner(",");
        for (JsonObject sg : signers(d)) j.add(String.valueOf(s(sg, "name")));
        return j.toString();
    }

    private static JsonObject docJson(JsonObject d, Req r, String status, JsonObject sg) {
        JsonObject me = mySigner(d, r.phone());
        return o("documentId", s(d, "id"), "documentName", s(d, "documentName"), "laughMan", s(d, "launchName"), "startTime", s(d, "startTime"), "status", status,
                "signatoryList", names(d), "signatoryEnterpriseName", sg == null ? null : s(sg, "entName"), "agentUnifyPatchId", sg == null ? null : s(sg, "task"),
                "unifyPatchId", s(d, "unifyPatchId"), "isCanSign", me != null && turn(d, me), "isLaughMan", launcher(d, r));
    }

    private static JsonObject positionJson(JsonObject d, String taskId, boolean ok, JsonArray seals, JsonArray dates) {
        return o("documentId", s(d, "id"), "documentName", s(d, "documentName"), "certType", n(d, "certType"), "documentVersion", s(d, "documentVersion"),
                "launchMan", s(d, "launchName"), "signatoryList", names(d), "startTime", s(d, "startTime"), "signDocumentSequenceType", s(d, "seq"),
                "agentPatchUnifyId", taskId, "batchStatus", ok ? 0 : 1, "sealPositionList", seals, "datePositionList", dates);
    }

    private static JsonObject list(List<JsonObject> l, Req r) {
        int size = r.i("pageSize", 20);
        return o("list", page(l, r.i("page", 1), size), "pageSize", String.valueOf(size), "totalPages", pages(l.size(), size));
    }

    private static JsonObject docQr(String erUuid) {
        JsonObject q = db.get("docqr", erUuid);
        if (q == null) throw fail("205", "二维码无效");
        if (l(q, "expires") > 0 && l(q, "expires") < now()) throw fail("205", "二维码已过期");
        return q;
    }

    /** Name of a status an operator sees. */
    private static String statusName(String v) {
        switch (v) {
            case "1": return "已完成"; case "2": return "已拒签"; case "3": return "已撤回"; case "4": return "已过期"; case "6": return "待他人签";
            case "7": return "待自己签"; case "8": return "盖章中"; case "9": return "撤回用章"; case "10": return "拒绝盖章"; default: return "待签署";
        }
    }
}
