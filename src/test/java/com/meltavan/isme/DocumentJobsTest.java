/*
 * Drives the app's document screens end to end under Robolectric against an in-process backend,
 * one test per user journey: browsing lists, launching a signing from a local or shared PDF,
 * revoking, viewing details, downloading, verifying signatures, and the signing, rejecting and
 * sealing flows that stop at the certificate step. Each test first seeds the server with records
 * built by the helpers further down, such as people passed through the real-name check, documents,
 * enterprises, seals and seal requests. It then walks the screens through AppDriver taps and
 * waits. Last, it reads the outcome back from the backend's stored fields or from the texts on
 * screen. The embedded web page is never loaded; the test fires the WebView client's page
 * callbacks itself and answers the page bridge's handler calls with JSON. Server state is emptied
 * before every test, so tests share nothing but the backend started once per class.
 */
package com.meltavan.isme;

import static com.meltavan.isme.AppDriver.click;
import static com.meltavan.isme.AppDriver.dialog;
import static com.meltavan.isme.AppDriver.idle;
import static com.meltavan.isme.AppDriver.next;
import static com.meltavan.isme.AppDriver.texts;
import static com.meltavan.isme.AppDriver.type;
import static com.meltavan.isme.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.entity.mealparam.CreateOrderParam;
import com.meltavan.isme.activity.PersonSureNameCertPasswordActivity;
import com.meltavan.isme.activity.PersonSureNameFaceActivity;
import com.meltavan.isme.activity.PersonSureNameInfoActivity;
import com.meltavan.isme.activity.SelectLocalFileActivity;
import com.meltavan.isme.activity.document.DocumentActivity;
import com.meltavan.isme.activity.document.check.DocumentCheckActivity;
import com.meltavan.isme.activity.document.check.DocumentCheckLoadActivity;
import com.meltavan.isme.activity.document.check.DocumentCheckResultActivity;
import com.meltavan.isme.activity.document.detail.DocumentDetailActivity;
import com.meltavan.isme.activity.document.detail.DocumentFinishDetailActivity;
import com.meltavan.isme.activity.document.launch.StartSignInfoSetActivity;
import com.meltavan.isme.activity.document.launch.StartSignLoadActivity;
import com.meltavan.isme.activity.document.launch.StartSignPositionSetActivity;
import com.meltavan.isme.activity.document.launch.StartSignSuccessActivity;
import com.meltavan.isme.activity.document.list.DocumentListActivity;
import com.meltavan.isme.activity.document.operate.DocumentOperateActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.Backend;

/** Documents: browse, launch, sign, reject, revoke, operate, seal, details, download, verify. */
@RunWith(RobolectricTestRunner.class)
public class DocumentJobsTest {

    @BeforeClass
    public static void backend() {
        // Starts the backend once for the whole class; the per-test reset below only clears its
        // data.
        AppDriver.backend();
    }

    /** Each test, and a test run again, begins with an empty server. */
    @Before
    public void emptyServer() {
        // Runs before each test, so records seeded by one test never show up in another's lists or
        // counts.
        Backend.reset();
    }

    /** The device's shared storage is mounted (local PDFs, downloads). */
    @Before
    public void storage() {
        // Local PDF pickers and the download step read and write the external storage directory,
        // which needs a mounted state and both storage permissions granted on the shadow
        // application.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** The home tiles and the document hub list the documents of each kind; the search narrows them. */
    @Test
    public void browseMyDocuments() {
        // Three documents seen from one user: one waiting for this user's signature, one this user
        // launched and is waiting for someone else, and one finished with state "1".
        String me = "13903200001";
        Activity main = realNamed(me, "周浏览");
        doc("采购合同.pdf", "13903200002", "吴发起", "0", me, "周浏览");
        doc("租赁合同.pdf", me, "周浏览", "0", "13903200003", "郑签署");
        doc("旧协议.pdf", "13903200002", "吴发起", "1", me, "周浏览");

        click(main, R.id.ll_wait_me_sign);
        Activity waitMe = next();
        assertEquals(DocumentListActivity.class, waitMe.getClass());
        see(waitMe, "采购合同.pdf");
        // The document this user launched waits for the other party, so it must not appear in the
        // list of documents waiting for this user.
        assertFalse(texts(waitMe).contains("租赁合同.pdf"));

        click(main, R.id.ll_my_document);
        Activity hub = next();
        assertEquals(DocumentActivity.class, hub.getClass());
        click(hub, R.id.ll_all);
        Activity all = next();
        // Waiting for a known row first makes sure the list has loaded before its rows are
        // counted.
        rowOf(all, "采购合同.pdf");
        // All three seeded documents involve this user, so the full list has exactly three rows.
        assertEquals(3, rowTexts(all.findViewById(R.id.rv_content)).size());
        type(all, R.id.et_search_key, "租赁");
        // The search is typed and applied asynchronously, so the test polls until the matching
        // document is shown and the other one is gone.
        waitFor(() -> texts(all).contains("租赁合同.pdf") && !texts(all).contains("采购合同.pdf"));

        // The hub stays alive under the lists it opened, so its tiles can still be tapped.
        click(hub, R.id.ll_finished);
        Activity finished = next();
        see(finished, "旧协议.pdf");
        assertFalse(texts(finished).contains("采购合同.pdf"));
    }

    /** A local PDF, a new person signer, no positions, the personal package: the document is stored for both. */
    @Test
    public void launchContractFromLocalPdf() throws Exception {
        String me = "13903300001", other = "13903300002";
        Activity main = realNamed(me, "钱发起");
        // The package must be paid before launching; without it the cost dialog offers only the
        // buy button, as the refusal test shows.
        buyPackage(me);
        pdfFile(Environment.getExternalStorageDirectory(), "服务合同.pdf");

        Activity info = pickLocalPdf(main, "服务合同.pdf");
        addPersonSigner(info, "孙签署", other);
        click(info, R.id.tv_start);
        Activity position = next();
        assertEquals(StartSignPositionSetActivity.class, position.getClass());
        Activity success = placeNoPositionsAndLaunch(position);
        assertEquals(StartSignSuccessActivity.class, success.getClass());
        // The success screen receives the new document's server id in this extra, and the test
        // uses it to read the stored record directly.
        String id = success.getIntent().getStringExtra("jumpDocumentId");
        assertEquals("服务合同.pdf", Backend.field("doc", id, "documentName"));
        assertEquals(me, Backend.field("doc", id, "launcher"));
        // The signers field comes back as text, so a substring check is enough to find the new
        // signer's phone.
        assertTrue(Backend.field("doc", id, "signers").contains(other));
    }

    /** Launching from a PDF shared into the app: the share entry opens the signer setup with the file. */
    @Test
    public void launchFromSharedPdf() throws Exception {
        realNamed("13903300011", "李分享");
        // The PDF is placed in the app's cache directory, not shared storage, so only the share
        // intent can bring it into the app.
        shareInto(StartSignLoadActivity.class, pdfFile(app().getCacheDir(), "分享合同.pdf"));
        Activity info = next();
        assertEquals(StartSignInfoSetActivity.class, info.getClass());
        assertEquals("分享合同.pdf", ((TextView) info.findViewById(R.id.tv_pdf_name)).getText().toString());
    }

    /** Launch error paths: a non-PDF file, no signer chosen, no package left. */
    @Test
    public void launchRefusals() throws Exception {
        String me = "13903300021";
        Activity main = realNamed(me, "赵无额");
        pdfFile(Environment.getExternalStorageDirectory(), "无额合同.pdf");

        click(main, R.id.tv_laugh_document);
        Activity select = next();
        clickRow(select, R.id.rv_content, 0);
        Activity picker = next();
        // Pops the plain start intent from the application's queue, so later reads of that queue
        // begin after it.
        shadowOf(app()).getNextStartedActivity();
        // The screen opened from the first row asks for a file through startActivityForResult; the
        // test waits for that request to learn which intent to answer.
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = waitFor(() -> shadowOf(picker).getNextStartedActivityForResult());
        File txt = new File(app().getCacheDir(), "notes.txt");
        write(txt, "plain text".getBytes(StandardCharsets.UTF_8));
        // Returns a text file as the picked file, standing in for the user's choice in the system
        // picker.
        shadowOf(picker).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(txt)));
        // The picker screen's own result is then forwarded to the file selection screen, as if the
        // picker activity had finished, carrying the same result code and data.
        shadowOf(select).receiveResult(new Intent(select, com.evvilio.filepickerlibrary.activity.FilePickerActivity.class),
                shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();
        assertEquals("请选择pdf文件", toast());
        // Closes the selection screen so the next launch attempt starts from the home screen
        // again.
        select.finish();

        Activity info = pickLocalPdf(main, "无额合同.pdf");
        click(info, R.id.tv_start);
        // Tapping start with no signers added is refused with a toast, and the screen stays where
        // it is.
        assertEquals("请添加文档签署方", toast());

        addPersonSigner(info, "周签署", "13903300022");
        click(info, R.id.tv_start);
        Activity position = next();
        webPageLoaded(position);
        click(position, R.id.tv_start);
        // An empty placement list is answered, matching the no-positions path of a successful
        // launch.
        answerPage(position, "getSealPosition", "{\"signData\":[],\"dateData\":[],\"temId\":\"\"}");
        waitFor(() -> dialog() != null && dialog().findViewById(R.id.tv_buy) != null);
        // This user bought no package, so the cost dialog shows only the buy button and hides the
        // launch button.
        assertEquals(View.VISIBLE, dialog().findViewById(R.id.tv_buy).getVisibility());
        assertEquals(View.GONE, dialog().findViewById(R.id.tv_launch).getVisibility());
    }

    /** The launcher revokes a waiting document with a reason. */
    @Test
    public void revokeMyDocument() {
        String me = "13903700001";
        Activity main = realNamed(me, "冯撤销");
        String id = doc("撤销合同.pdf", me, "冯撤销", "0", "13903700002", "陈签署");

        click(main, R.id.ll_wait_other_sign);
        Activity list = next();
        Activity op = openRow(list, "撤销合同.pdf");
        // The buttons appear only once the document has loaded, so the test waits for the revoke
        // button before tapping it.
        waitFor(() -> op.findViewById(R.id.tv_revoke).getVisibility() == View.VISIBLE);
        click(op, R.id.tv_revoke);
        ((TextView) dialog().findViewById(R.id.et_reason)).setText("条款有误");
        // The first dialog takes the reason; submitting it brings up a confirmation whose sure
        // button performs the revoke.
        AppDriver.tap(dialog().findViewById(R.id.tv_submit));
        idle();
        AppDriver.tap(dialog().findViewById(R.id.tv_sure));
        waitFor(op::isFinishing);
        // The operate screen closes after revoking; the stored state "3" and the reason typed
        // above are checked.
        assertEquals("3", Backend.field("doc", id, "state"));
        assertEquals("条款有误", Backend.field("doc", id, "reason"));
    }

    /** A waiting document's details show the parties and the signing progress. */
    @Test
    public void documentDetailsAndProgress() {
        String me = "13904000001";
        Activity main = realNamed(me, "褚详情");
        // The extra phone and name pair adds a third party, so the progress flow has three names
        // to list.
        doc("进度合同.pdf", "13904000002", "卫发起", "0", me, "褚详情", "13904000003", "蒋签署");

        click(main, R.id.ll_wait_me_sign);
        Activity op = openRow(next(), "进度合同.pdf");
        waitFor(() -> op.findViewById(R.id.ll_detail).getVisibility() == View.VISIBLE);
        click(op, R.id.ll_detail);
        Activity detail = next();
        assertEquals(DocumentDetailActivity.class, detail.getClass());
        see(detail, "进度合同.pdf");
        List<String> t = texts(detail);
        assertTrue(t.toString(), t.contains("卫发起") && t.contains("签署中"));
        // Rows are joined with newlines so that a failed assertion prints the whole flow.
        String flow = String.join("\n", rowTexts(detail.findViewById(R.id.rv_time_flow_content)));
        assertTrue(flow, flow.contains("卫发起") && flow.contains("褚详情") && flow.contains("蒋签署"));
    }

    /** A finished document is downloaded to storage and opened in a PDF viewer. */
    @Test
    public void downloadFinishedDocument() throws Exception {
        String me = "13904100001";
        Activity main = realNamed(me, "沈下载");
        String id = doc("完成合同.pdf", "13904100002", "韩发起", "1", me, "沈下载");

        click(main, R.id.ll_my_document);
        Activity hub = next();
        click(hub, R.id.ll_finished);
        Activity op = openRow(next(), "完成合同.pdf");
        waitFor(() -> op.findViewById(R.id.ll_detail).getVisibility() == View.VISIBLE);
        click(op, R.id.ll_detail);
        Activity finish = next();
        assertEquals(DocumentFinishDetailActivity.class, finish.getClass());
        see(finish, "完成合同.pdf");
        click(finish, R.id.tv_download);
        // The download ends by starting a viewer intent; the test waits for it on the
        // application's started-activity queue.
        Intent view = waitFor(() -> shadowOf(app()).getNextStartedActivity());
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        // The file is expected under the app's PDF storage directory with the document's own name.
        File saved = new File(com.meltavan.hbhx.couple.util.CommonUtil.getStoragePdfDir(), "完成合同.pdf");
        // Comparing Base64 forms shows that the saved file holds exactly the bytes stored on the
        // server.
        assertEquals(Backend.field("doc", id, "content"), Base64.getEncoder().encodeToString(java.nio.file.Files.readAllBytes(saved.toPath())));
    }

    /** Mine -> verify document: a platform PDF signed once lists its signer; a foreign PDF shared into the app is reported. */
    @Test
    public void verifyPdfSignatures() throws Exception {
        String me = "13904200001";
        Activity main = realNamed(me, "杨验签");
        byte[] signed = signedDoc("验签合同.pdf", "13904200002", "朱签署");
        // The signed bytes are written unchanged, so the local file equals the server record that
        // lists the signer.
        write(new File(Environment.getExternalStorageDirectory(), "验签合同.pdf"), signed);
        // This PDF has no server record, so verifying it finds no platform signature.
        pdfFile(Environment.getExternalStorageDirectory(), "外来文件.pdf");

        Activity check = openVerify(main);
        Activity result = verify(check, "验签合同.pdf");
        see(result, "文件未被篡改");
        assertTrue(texts(result).toString(), texts(result).contains("朱签署"));

        // The second check enters through the share target of the verification load screen, not
        // through the Mine menu.
        shareInto(DocumentCheckLoadActivity.class, new File(Environment.getExternalStorageDirectory(), "外来文件.pdf"));
        Activity shared = next();
        see(shared, "外来文件.pdf");
        click(shared, R.id.tv_check);
        see(next(), "未检测到本平台的签名信息");
    }


    /** Signing a waiting document needs the signer's certificate: with none, the app sends the verified person to get one; the certificate SDK refuses it (5001). */
    @Test
    public void signDocumentStopsAtCertificate() {
        String me = "13903400001";
        Activity main = realNamed(me, "孔签署");
        String id = doc("待签合同.pdf", "13903400002", "曹发起", "0", me, "孔签署");

        click(main, R.id.ll_wait_me_sign);
        Activity op = openRow(next(), "待签合同.pdf");
        waitFor(() -> op.findViewById(R.id.tv_submit).getVisibility() == View.VISIBLE);
        click(op, R.id.tv_submit);
        // SEALED places one seal on page 1, so the signing proceeds as far as the certificate
        // check.
        answerPage(op, "getSealPosition", SEALED);
        personalCertRefused();
        assertEquals("0", Backend.field("doc", id, "state"));
        // No signer entry may have turned to status "1", so nothing was signed on the server.
        assertFalse(Backend.field("doc", id, "signers").contains("\"status\":\"1\""));
    }

    /** Batch signing (every document waiting for me, my default seal) stops at the same certificate check. */
    @Test
    public void batchSignStopsAtCertificate() {
        String me = "13903500001";
        Activity main = realNamed(me, "严批量");
        String a = doc("批量甲.pdf", "13903500002", "华发起", "0", me, "严批量");
        doc("批量乙.pdf", "13903500002", "华发起", "0", me, "严批量");
        // A default seal must exist before batch signing, since the batch uses it rather than a
        // placement on the page.
        makeSeal();

        click(main, R.id.ll_wait_me_sign);
        Activity list = next();
        // Waiting for the first row makes sure the list has loaded before the batch panel is
        // opened.
        rowOf(list, "批量甲.pdf");
        click(list, R.id.tv_more);
        assertEquals(View.VISIBLE, list.findViewById(R.id.ll_batch_operate).getVisibility());
        rowOf(list, "批量乙.pdf");
        click(list, R.id.iv_all_select);
        click(list, R.id.tv_confirm);
        personalCertRefused();
        // Only the first document's state is checked; it stays waiting after the refusal.
        assertEquals("0", Backend.field("doc", a, "state"));
    }

    /** Rejecting is signed with the certificate too: the app checks for it first and sends the person to get one (refused). */
    @Test
    public void rejectStopsAtCertificate() {
        String me = "13903600001";
        Activity main = realNamed(me, "金拒签");
        String id = doc("拒签合同.pdf", "13903600002", "魏发起", "0", me, "金拒签");

        click(main, R.id.ll_wait_me_sign);
        Activity op = openRow(next(), "拒签合同.pdf");
        waitFor(() -> op.findViewById(R.id.tv_refuse).getVisibility() == View.VISIBLE);
        click(op, R.id.tv_refuse);
        personalCertRefused();
        assertEquals("0", Backend.field("doc", id, "state"));
    }

    /** The enterprise's operator places the seal and submits for sealing; the submission is signed, so it stops at the certificate. */
    @Test
    public void operatorSubmitStopsAtCertificate() {
        String me = "13903800001", company = "星河科技有限公司";
        Activity main = realNamed(me, "何经办");
        String ent = enterprise(company, me);
        // Seeds a seal belonging to the enterprise record, whose id is put into the placement
        // answered below.
        String seal = Backend.insert("eseal", "audit_id", ent, "seal_name", company + "公章", "seal_id", "1380000000001", "seal_type", "1", "status", "0", "seal_pic", "");
        // A null id leaves the id to the insert; the returned id is used to read the record back.
        String id = entDoc(null, "用章合同.pdf", "13903800002", "吕发起", ent, company, me, "何经办", null);

        click(main, R.id.ll_my_handle);
        Activity list = next();
        // The row texts include a status label showing the document waits for this operator's own
        // action.
        assertTrue(rowTexts(list.findViewById(R.id.rv_content)).get(rowOf(list, "用章合同.pdf")).contains("待自己签"));
        clickRow(list, R.id.rv_content, rowOf(list, "用章合同.pdf"));
        Activity op = next();
        webPageLoaded(op);
        waitFor(() -> op.findViewById(R.id.tv_submit).isShown());
        click(op, R.id.tv_submit);
        // The seal id in SEALED is replaced with the seeded seal's id, so the placement refers to
        // a seal the enterprise owns.
        answerPage(op, "getSealPosition", SEALED.replace("\"sealId\":\"1\"", "\"sealId\":\"" + seal + "\""));
        personalCertRefused();
        // No signer entry has a "task" key, so no seal request was created for the enterprise.
        assertFalse(Backend.field("doc", id, "signers").contains("task"));
    }

    /** As the enterprise (its administrator seals), a seal request is approved: the enterprise certificate is checked first; the SDK refuses to issue it. */
    @Test
    public void sealerApproveStopsAtCertificate() {
        String me = "13903900001", company = "辰光科技有限公司";
        Activity main = realNamed(me, "施盖章");
        String ent = enterprise(company, me);
        String seal = Backend.insert("eseal", "audit_id", ent, "seal_name", company + "公章", "seal_id", "1390000000001", "seal_type", "1", "status", "0", "seal_pic", "");
        // A fixed document id is chosen up front because the seal request must refer to the
        // document before the document itself is inserted.
        String doc = "D" + me;
        Map<String, Object> pos = new HashMap<>();
        pos.put("sealPicId", seal);
        pos.put("sealPageNo", 1);
        pos.put("sealPagePositionLeft", 100);
        pos.put("sealPagePositionTop", 600);
        // The seal request, waiting with status "0", carries one seal placement and no date
        // placements and names another person as the operator who submitted it.
        String task = Backend.insert("task", "doc", doc, "signer", 0, "audit_id", ent, "entName", company, "agent", "13903900002", "status", "0",
                "submitTime", "2024-01-02 10:00:00", "sealPositionList", Arrays.asList(pos), "datePositionList", new ArrayList<>());
        // The document's single enterprise signer points back to the request, completing the link
        // between the two records.
        entDoc(doc, "盖章合同.pdf", "13903900003", "邹发起", ent, company, "13903900002", "陶经办", task);

        // Switching identity must come first; the seal-request tile appears only in the enterprise
        // identity.
        switchToEnterprise(main);
        click(main, R.id.ll_add_seal_apply);
        Activity list = next();
        clickRow(list, R.id.rv_content, rowOf(list, "盖章合同.pdf"));
        Activity op = next();
        webPageLoaded(op);
        waitFor(() -> op.findViewById(R.id.tv_submit).isShown());
        click(op, R.id.tv_submit);
        // Approving goes straight to the enterprise certificate's PIN screen, without the personal
        // real-name steps.
        certPinRefused(next());
        // The request's status remains "0" after the refusal, so it was neither approved nor
        // changed.
        assertEquals("0", Backend.field("task", task, "status"));
    }

    // ---- steps ----

    private static android.app.Application app() {
        // All helpers reach the application through AppDriver so they share the instance the tests
        // run in.
        return AppDriver.app();
    }

    /** Registers and logs in, then passes the real-name check (name, ID number, face video): the main screen. */
    private static Activity realNamed(String phone, String name) {
        // The first 17 ID digits are a fixed ten-digit prefix plus the phone's last seven digits,
        // so each test phone gets its own ID; for 13903200001 they are 11010519903200001.
        String id = idCard("1101051990" + phone.substring(phone.length() - 7));
        // The backend accepts only the registered name and ID pair, so the real-name form submits
        // exactly these values.
        Backend.allowIdentity(name, id);
        Activity main = AppDriver.loginAsNewUser(phone);
        click(main, R.id.tv_go_auth);
        Activity info = next();
        assertEquals(PersonSureNameInfoActivity.class, info.getClass());
        type(info, R.id.et_name, name);
        type(info, R.id.et_id_card, id);
        click(info, R.id.tv_read_agreement);
        click(info, R.id.tv_next);
        recordFace(next());
        // The success screen is checked by its intent's class name from the started-activity
        // queue, not as a created activity.
        Intent done = waitFor(() -> shadowOf(app()).getNextStartedActivity());
        assertTrue(done.getComponent().getClassName().endsWith("PersonSureNameSuccessActivity"));
        return main;
    }

    /** The face screen records a liveness video (the camera stand-in's file) and uploads it. */
    private static void recordFace(Activity face) {
        assertEquals(PersonSureNameFaceActivity.class, face.getClass());
        // The camera permission is granted before the tap so the face screen starts its recorder
        // rather than asking.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        click(face, R.id.tv_check);
        Intent record = waitFor(() -> shadowOf(app()).getNextStartedActivity());
        File video = new File(app().getCacheDir(), "face.mp4");
        // Writes a short file for the recorder result to point at; the face screen only receives
        // its path.
        write(video, new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        // The recorded file is handed back through the "record_path" extra of an OK result, the
        // way the recorder replies.
        shadowOf(face).receiveResult(record, Activity.RESULT_OK, new Intent().putExtra("record_path", video.getAbsolutePath()));
        // Lets the upload and any follow-up screen start run before the caller reads the next
        // activity.
        idle();
    }

    /** The person buys the 10-copy package; the payment provider confirms it. */
    private static void buyPackage(String phone) {
        // Orders the package through the app's own API client rather than the purchase screens,
        // then marks the order paid on the server.
        CreateOrderParam p = new CreateOrderParam();
        p.packageId = "P10";
        p.packageName = "个人10份套餐";
        p.isEnterprise = "1";
        p.number = 1;
        p.amount = 9.90;
        p.payType = 1;
        p.userName = phone;
        ApiManage.getInstance().createOrder(p, new RxResultListener<com.meltavan.hbhx.couple.entity.mealentity.PayEntity>() {
            @Override
            public void onSuccess(String code, String msg, com.meltavan.hbhx.couple.entity.mealentity.PayEntity value) {
            }

            @Override
            public void onFail(String code, String msg) {
                // Any failure of the order call fails the test at once instead of leaving the wait
                // below to time out.
                throw new AssertionError(msg);
            }

            @Override
            public void onError(Throwable e) {
                throw new AssertionError(e);
            }
        });
        // Polls until the server records an order code for this phone, then confirms payment for
        // it; payOrder must report success.
        assertTrue(Backend.payOrder(waitFor(() -> Backend.lastOrderCode(phone))));
    }

    /** Another app shares the PDF with this app's share entry (the one of that class among those the system offers). */
    private static void shareInto(Class<?> entry, File pdf) {
        // The intent is limited to this app's package, so the query returns only this app's share
        // targets.
        Intent share = new Intent(Intent.ACTION_SEND).setType("application/pdf").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(pdf));
        share.setPackage(app().getPackageName());
        // The copy gets the explicit component of the one matching target; if none of the app's
        // targets has that class, the test fails with an AssertionError.
        AppDriver.start(new Intent(share).setComponent(app().getPackageManager().queryIntentActivities(share, 0).stream()
                .map(r -> new android.content.ComponentName(r.activityInfo.packageName, r.activityInfo.name))
                .filter(c -> c.getClassName().equals(entry.getName())).findFirst().orElseThrow(AssertionError::new)));
    }

    /** Home -> launch signing -> the local PDF of that name: the signer setup screen. */
    private static Activity pickLocalPdf(Activity main, String name) {
        click(main, R.id.tv_laugh_document);
        Activity select = next();
        assertEquals(SelectLocalFileActivity.class, select.getClass());
        // The local file list is searched by exact file name, so the PDF must already exist in
        // storage.
        clickRow(select, R.id.rv_content, rowOf(select, name));
        Activity info = next();
        assertEquals(StartSignInfoSetActivity.class, info.getClass());
        return info;
    }

    /** Add person signer -> new -> name and phone -> pick that contact -> confirm. */
    private static void addPersonSigner(Activity info, String name, String phone) {
        click(info, R.id.ll_add_person_signer);
        Activity select = next();
        click(select, R.id.tv_more);
        Activity add = next();
        type(add, R.id.et_name, name);
        type(add, R.id.et_phone, phone);
        click(add, R.id.tv_confirm);
        // The new-contact screen must close before its row can be picked on the contact list below
        // it.
        waitFor(add::isFinishing);
        clickRow(select, R.id.rv_content, rowOf(select, name));
        click(select, R.id.tv_confirm);
        waitFor(select::isFinishing);
        // Waits until the signer's name is shown on the setup screen, proving the choice came
        // back.
        waitFor(() -> texts(info).contains(name));
    }

    /** The page loads; no positions are placed; launch with the first package the cost dialog offers. */
    private static Activity placeNoPositionsAndLaunch(Activity position) {
        webPageLoaded(position);
        click(position, R.id.tv_start);
        answerPage(position, "getSealPosition", "{\"signData\":[],\"dateData\":[],\"temId\":\"\"}");
        // The cost dialog is waited for by its launch button; its presence means a package is
        // available.
        waitFor(() -> dialog() != null && dialog().findViewById(R.id.tv_launch) != null);
        AppDriver.tap(dialog().findViewById(R.id.tv_launch));
        // The screen that opens after launching, the success screen in the launch test, is
        // returned.
        return next();
    }

    private static Activity openVerify(Activity main) {
        // The Mine tab is found by its text because it has no id used here.
        clickText(main, "我的");
        // The menu is found as whichever shown list has a row with exactly this text; rowsOf
        // returns null until it does, which keeps the wait polling.
        RecyclerView menu = waitFor(() -> rowsOf(main, "文件验签"));
        clickRow(menu, indexOf(menu, "文件验签"));
        Activity check = next();
        assertEquals(DocumentCheckActivity.class, check.getClass());
        return check;
    }

    private static Activity verify(Activity check, String name) {
        // A PDF chosen earlier is cleared first, so each verification picks its file afresh.
        if (check.findViewById(R.id.iv_clear_pdf).getVisibility() == View.VISIBLE) {
            click(check, R.id.iv_clear_pdf);
        }
        click(check, R.id.rl_select_pdf);
        Activity select = next();
        clickRow(select, R.id.rv_content, rowOf(select, name));
        // Waits until the chosen file's name appears on the check screen before starting the
        // check.
        waitFor(() -> texts(check).contains(name));
        click(check, R.id.tv_check);
        Activity result = next();
        assertEquals(DocumentCheckResultActivity.class, result.getClass());
        return result;
    }

    /**
     * One seal on page 1 at x 100, y 600, with a document height of 842 that matches the generated
     * PDF's page height, and no date placements; sealId "1" is swapped for a real seal id where
     * one is needed.
     */
    private static final String SEALED = "{\"signData\":[{\"type\":\"0\",\"sealId\":\"1\",\"pageNum\":1,\"pageX\":100,\"pageY\":600,\"docHeight\":842}],\"dateData\":[]}";

    /** With no certificate the app sends a verified person to get one: the real-name step again, the face, then the PIN, which the SDK refuses. */
    private static void personalCertRefused() {
        // Without a certificate the app reopens the real-name form; here only the agreement and
        // next are tapped, with no name or ID typed.
        Activity info = next();
        assertEquals(PersonSureNameInfoActivity.class, info.getClass());
        click(info, R.id.tv_read_agreement);
        click(info, R.id.tv_next);
        recordFace(next());
        Activity success = next();
        // The success screen's button leads on to the certificate PIN screen.
        click(success, R.id.tv_check);
        certPinRefused(next());
    }

    /** Sets a certificate PIN twice on the secure keyboard and applies: the SDK refuses for want of its licence (5001). */
    private static void certPinRefused(Activity pin) {
        assertEquals(PersonSureNameCertPasswordActivity.class, pin.getClass());
        // The same PIN is typed in both fields so the screen's match check passes and the request
        // reaches the SDK.
        AppDriver.typePin(pin, R.id.et_password, "[]{}#%");
        AppDriver.typePin(pin, R.id.et_sure_password, "[]{}#%");
        // Clearing toasts first ensures the toast awaited below comes from this tap, not from an
        // earlier step.
        ShadowToast.reset();
        click(pin, R.id.tv_sure);
        // toast() returns null until a toast exists, which keeps the wait polling.
        String refusal = waitFor(DocumentJobsTest::toast);
        assertTrue(refusal, refusal.contains("未授权"));
        // After the refusal the PIN screen stays open; it is not finished.
        assertFalse(pin.isFinishing());
    }


    /** The person draws a seal (the seal screen's upload): it becomes the default seal. */
    private static void makeSeal() {
        // A 40 by 40 solid-colour image is enough for the seal upload, which takes a Base64 PNG.
        android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(40, 40, android.graphics.Bitmap.Config.ARGB_8888);
        b.eraseColor(0xFFD02020);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        b.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
        // A one-element array lets the anonymous callback set a flag the enclosing method can then
        // read.
        boolean[] done = {false};
        ApiManage.getInstance().createUserSeal(Base64.getEncoder().encodeToString(png.toByteArray()), new RxResultListener<Object>() {
            @Override
            public void onSuccess(String code, String msg, Object value) {
                done[0] = true;
            }

            @Override
            public void onFail(String code, String msg) {
                throw new AssertionError(msg);
            }

            @Override
            public void onError(Throwable e) {
                throw new AssertionError(e);
            }
        });
        // Blocks until the server confirms, so the seal exists before the batch flow asks for it.
        waitFor(() -> done[0]);
    }

    /** Home -> identity -> the enterprise: the app checks the enterprise certificate at once and, with none, opens its PIN screen (left with back). */
    private static void switchToEnterprise(Activity main) {
        click(main, R.id.ll_switch_identity);
        android.widget.PopupWindow popup = waitFor(() -> shadowOf(app()).getLatestPopupWindow());
        RecyclerView identities = popup.getContentView().findViewById(R.id.rv_content);
        // The second identity row in the popup is the enterprise; the first is the person.
        clickRow(identities, 1);
        Activity pin = next();
        assertEquals(PersonSureNameCertPasswordActivity.class, pin.getClass());
        // Closing the PIN screen leaves the app in the enterprise identity without a certificate.
        pin.finish();
        // The switch is complete once the enterprise-only seal-request tile is shown.
        waitFor(() -> main.findViewById(R.id.ll_add_seal_apply).isShown());
    }

    /** Taps the list row showing this document: the document screen with its page loaded. */
    private static Activity openRow(Activity list, String name) {
        clickRow(list, R.id.rv_content, rowOf(list, name));
        Activity op = next();
        assertEquals(DocumentOperateActivity.class, op.getClass());
        // The page is marked loaded here so callers can wait for the buttons it enables.
        webPageLoaded(op);
        return op;
    }

    // ---- the web page (the H5 page is not in the tree; the test answers as the page would) ----

    private static void webPageLoaded(Activity activity) {
        WebView web = activity.findViewById(R.id.webview);
        // The page callbacks are fired by hand with the last loaded URL, which drives the app's
        // page-ready logic without loading any page.
        android.webkit.WebViewClient client = shadowOf(web).getWebViewClient();
        String url = shadowOf(web).getLastLoadedUrl();
        client.onPageStarted(web, url, null);
        client.onPageFinished(web, url);
        // Waits until no dialog is open, assuming the app closes its loading dialog when the page
        // finishes.
        waitFor(() -> dialog() == null);
    }

    /** Answers the app's latest call to the page's handler, as the page's bridge does. */
    private static void answerPage(Activity activity, String handler, String data) {
        WebView web = activity.findViewById(R.id.webview);
        try {
            String js;
            try {
                // The app calls the page by evaluating JavaScript; the test waits until the latest
                // script names this handler.
                js = waitFor(() -> {
                    String s = shadowOf(web).getLastEvaluatedJavascript();
                    return s != null && s.contains(handler) ? s : null;
                });
            } catch (AssertionError e) {
                // An AssertionError is not an Exception, so this message passes through the outer
                // catch unchanged.
                throw new AssertionError("no call of " + handler + "; last " + shadowOf(web).getLastEvaluatedJavascript() + "; " + texts(activity) + "; toast " + toast());
            }
            // The argument text between the first '(' and the last ')' is wrapped in brackets so
            // JSONArray can parse it, and its first element is read as the call object.
            String quoted = js.substring(js.indexOf('(') + 1, js.lastIndexOf(')'));
            JSONObject call = new JSONObject(new JSONArray("[" + quoted + "]").getString(0));
            assertEquals(handler, call.getString("handlerName"));
            Object bridge = shadowOf(web).getJavascriptInterface("WebViewJavascriptBridgeNative");
            // Reflection is used because the bridge is only reachable as a registered JavaScript
            // interface; setAccessible is needed when its class is not public.
            Method send = bridge.getClass().getMethod("send", String.class);
            send.setAccessible(true);
            // The reply echoes the call's callbackId as responseId, so the app matches it to the
            // pending callback and receives data as the page's answer.
            send.invoke(bridge, new JSONObject().put("responseId", call.getString("callbackId")).put("responseData", data).toString());
            idle();
        } catch (Exception e) {
            // JSON and reflection failures become AssertionErrors so the test reports them as
            // failures.
            throw new AssertionError(e);
        }
    }

    // ---- server records (documents of other people) ----

    /** A document launched by one person to the given signers (phone, name pairs), waiting ("0") or finished ("1"). */
    private static String doc(String name, String launcher, String launchName, String state, String... signers) {
        // The PDF shows the document name, and its hash is the only version entry; the document
        // has no signatures.
        byte[] pdf = pdfBytes(name);
        return insertDoc(name, launcher, launchName, state, Arrays.asList(sha256(pdf)), pdf, new ArrayList<>(), signers);
    }

    /** A finished document signed once by its single signer: the signed PDF's bytes. */
    private static byte[] signedDoc(String name, String phone, String signer) {
        byte[] pdf = pdfBytes(name);
        // A marker line is appended after the PDF's end, so the signed bytes differ from the plain
        // PDF and hash to a second version.
        byte[] stamp = ("\n%ITSME-SIGNATURE v1 serial=1A2B time=" + System.currentTimeMillis() + "\n").getBytes(StandardCharsets.ISO_8859_1);
        byte[] out = Arrays.copyOf(pdf, pdf.length + stamp.length);
        System.arraycopy(stamp, 0, out, pdf.length, stamp.length);
        Map<String, Object> sig = new HashMap<>();
        sig.put("name", signer);
        sig.put("time", "2024-01-01 10:00:00");
        sig.put("serial", "1A2B");
        sig.put("isEnterprise", "1");
        // The versions hold the plain and the signed hash in that order, so documentVersion
        // becomes "2"; the stored content is the signed bytes returned below.
        insertDoc(name, phone, signer, "1", Arrays.asList(sha256(pdf), sha256(out)), out, Arrays.asList(sig), phone, signer);
        return out;
    }

    private static String insertDoc(String name, String launcher, String launchName, String state, List<String> versions, byte[] pdf, List<?> sigs,
                                     String... signers) {
        // documentVersion is the number of hashes, and each signer's status is copied from the
        // document's state.
        return Backend.insert("doc", "documentName", name, "content", Base64.getEncoder().encodeToString(pdf), "versions", versions,
                "launcher", launcher, "launchName", launchName, "certType", 2, "contractType", "0", "documentVersion", String.valueOf(versions.size()),
                "seq", "1", "state", state, "startTime", "2024-01-01 09:00:00", "signEndTime", "2099-12-31", "signers", signerList(state, signers),
                "signatures", sigs);
    }

    /** A verified enterprise whose administrator is this person. */
    private static String enterprise(String name, String admin) {
        // The person is both owner and administrator, which lets the same user act as the
        // enterprise in the sealing test.
        return Backend.insert("enterprise", "enterprise_name", name, "owner", admin, "admin", admin, "audit_status", "7", "start_time", "2024-01-01 00:00:00",
                "auths", new com.google.gson.JsonObject());
    }

    /** A waiting document whose one signer is the enterprise, handled by its operator (with a seal request already, or none). */
    private static String entDoc(String id, String name, String launcher, String launchName, String ent, String company, String operator, String operatorName, String task) {
        // Unlike signerList, this builds one enterprise signer with "ent" set to "0" and names its
        // operator by name and phone, with no placements yet.
        byte[] pdf = pdfBytes(name);
        Map<String, Object> sg = new HashMap<>();
        sg.put("idx", 0);
        sg.put("ent", "0");
        sg.put("entName", company);
        sg.put("audit_id", ent);
        sg.put("name", company);
        sg.put("opName", operatorName);
        sg.put("opPhone", operator);
        sg.put("status", "0");
        sg.put("sealPositionList", new ArrayList<>());
        sg.put("datePositionList", new ArrayList<>());
        // The task key is present only when a seal request exists, which the operator test's final
        // check relies on.
        if (task != null) {
            sg.put("task", task);
        }
        return Backend.insert("doc", "id", id, "documentName", name,
                "content", Base64.getEncoder().encodeToString(pdf), "versions", Arrays.asList(sha256(pdf)), "launcher", launcher, "launchName", launchName,
                "certType", 2, "contractType", "0", "documentVersion", "1", "seq", "1", "state", "0", "startTime", "2024-01-01 09:00:00",
                "signEndTime", "2099-12-31", "signers", Arrays.asList(sg), "signatures", new ArrayList<>());
    }

    private static List<Object> signerList(String state, String... signers) {
        List<Object> l = new ArrayList<>();
        // Reads phone and name pairs; the i + 1 test drops a trailing unpaired value, so (p1, n1,
        // p2, n2) gives idx 0 and 1.
        for (int i = 0; i + 1 < signers.length; i += 2) {
            Map<String, Object> sg = new HashMap<>();
            sg.put("idx", i / 2);
            sg.put("ent", "1");
            sg.put("phone", signers[i]);
            sg.put("name", signers[i + 1]);
            sg.put("status", state);
            Map<String, Object> pos = new HashMap<>();
            pos.put("sealPageNo", 1);
            pos.put("sealPagePositionLeft", 100);
            pos.put("sealPagePositionTop", 600);
            // Every person signer gets one seal position on page 1 at (100, 600) with the page
            // height 842.
            pos.put("docHeight", "842");
            sg.put("sealPositionList", Arrays.asList(pos));
            sg.put("datePositionList", new ArrayList<>());
            l.add(sg);
        }
        return l;
    }

    // ---- files ----

    /** A small valid one-page PDF showing the text. */
    private static byte[] pdfBytes(String text) {
        StringBuilder ascii = new StringBuilder();
        // Characters above 126 are written as backslash-u escapes, so the builder holds only ASCII
        // and each char is one byte in ISO-8859-1.
        text.chars().forEach(c -> ascii.append(c > 126 ? "\\u" + Integer.toHexString(c) : String.valueOf((char) c)));
        // Draws the text at 24 points, 72 units from the left and 720 up the 842-unit page.
        String content = "BT /F1 24 Tf 72 720 Td (" + ascii + ") Tj ET";
        String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream", "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder b = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.length; i++) {
            // Each object's offset is the builder length before it; the first is 9, the length of
            // the header line.
            offsets.add(b.length());
            b.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        // The cross-reference table starts here, and startxref in the trailer must give exactly
        // this offset.
        int xref = b.length();
        // The table has one more entry than there are objects: entry 0 is the free-list head, so
        // Size is 6 for five objects.
        b.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int o : offsets) {
            // Each entry is a 10-digit zero-padded offset, giving 0000000009 00000 n for the first
            // object.
            b.append(String.format("%010d 00000 n \n", o));
        }
        b.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return b.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    private static File pdfFile(File dir, String name) {
        File f = new File(dir, name);
        write(f, pdfBytes(name));
        return f;
    }

    private static void write(File f, byte[] bytes) {
        // Parent directories are created so files can go into storage or cache folders that do not
        // exist yet.
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(bytes);
        } catch (Exception e) {
            // I/O errors become AssertionErrors so helpers can be called without checked
            // exceptions.
            throw new AssertionError(e);
        }
    }

    private static String sha256(byte[] b) {
        try {
            // Hashes are kept in Base64, the form the seeded document versions store.
            return Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-256").digest(b));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** An ID number with its check digit. */
    private static String idCard(String first17) {
        // Each of the 17 digits is multiplied by its weight and the products are summed.
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (first17.charAt(i) - '0') * w[i];
        }
        // The sum modulo 11 picks the check character from this string; a remainder of 2 gives
        // 'X', a remainder of 0 gives '1'.
        return first17 + "10X98765432".charAt(sum % 11);
    }

    // ---- screen reading ----

    /** The text of the latest toast (plain or the app's own toast view). */
    private static String toast() {
        // Idles first so a toast posted by the last action has been shown.
        idle();
        Toast t = ShadowToast.getLatestToast();
        if (t == null) {
            return null;
        }
        // A toast without a custom view is read through the shadow's text; one with a view has all
        // its non-empty texts joined with "|".
        if (t.getView() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        List<String> out = new ArrayList<>();
        collect(t.getView(), out);
        return String.join("|", out);
    }

    private static void collect(View v, List<String> out) {
        // Walks the view tree depth-first, parent before children, and skips empty TextViews so
        // the joined texts hold no blanks.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Index of the first row of the list whose texts include the text. */
    private static int rowOf(Activity activity, String text) {
        RecyclerView rv = activity.findViewById(R.id.rv_content);
        try {
            // indexOf returns -1 while the row is missing; turning that into null keeps the wait
            // polling.
            return waitFor(() -> {
                int i = indexOf(rv, text);
                return i < 0 ? null : i;
            });
        } catch (AssertionError e) {
            // On timeout the error lists the screen's texts, the last toast, the adapter's item
            // count, and the list's height and child count to show why no row was found.
            throw new AssertionError("no row " + text + " on " + activity.getClass().getSimpleName() + ": " + texts(activity) + " toast " + toast()
                    + " items " + (rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount()) + " h " + rv.getHeight() + " children " + rv.getChildCount());
        }
    }

    private static int indexOf(RecyclerView rv, String text) {
        List<String> rows = rowTexts(rv);
        for (int i = 0; i < rows.size(); i++) {
            // A row matches only when one of its "|"-separated texts equals the search text
            // exactly, so "合同" does not match a row showing "采购合同.pdf".
            if (Arrays.asList(rows.get(i).split("\\|")).contains(text)) {
                return i;
            }
        }
        return -1;
    }

    /** The texts of every row of the list (scrolling it through), each row's joined by "|". */
    private static List<String> rowTexts(RecyclerView rv) {
        List<String> rows = new ArrayList<>();
        // A list with no adapter yet counts as empty.
        int count = rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
        for (int i = 0; i < count; i++) {
            RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(i);
            if (h == null) {
                // Rows not laid out have no view holder; scrolling to them and idling binds them
                // so their texts can be read.
                rv.scrollToPosition(i);
                idle();
                h = rv.findViewHolderForAdapterPosition(i);
            }
            List<String> t = new ArrayList<>();
            if (h != null) {
                collect(h.itemView, t);
            }
            // A row that still has no holder adds an empty string, so the indexes stay aligned
            // with adapter positions.
            rows.add(String.join("|", t));
        }
        return rows;
    }

    /** The list (RecyclerView) of the screen that shows this text in a row, or null. */
    private static RecyclerView rowsOf(Activity activity, String text) {
        List<RecyclerView> all = new ArrayList<>();
        find(activity.getWindow().getDecorView(), all);
        for (RecyclerView rv : all) {
            // Hidden lists are skipped, so a list on another tab cannot be picked.
            if (rv.isShown() && indexOf(rv, text) >= 0) {
                return rv;
            }
        }
        return null;
    }

    private static void find(View v, List<RecyclerView> out) {
        // Lists inside lists are found as well, because the walk continues into every group.
        if (v instanceof RecyclerView) {
            out.add((RecyclerView) v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                find(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Waits until the screen shows all these texts. */
    private static void see(Activity activity, String... want) {
        try {
            // Texts must match exactly and all must be present at once before the wait ends.
            waitFor(() -> texts(activity).containsAll(Arrays.asList(want)));
        } catch (AssertionError e) {
            throw new AssertionError(activity.getClass().getSimpleName() + " shows " + texts(activity) + ", not " + Arrays.toString(want) + "; toast " + toast());
        }
    }

    /** Taps the view showing exactly this text (or its nearest clickable parent). */
    private static void clickText(Activity activity, String text) {
        View v = AppDriver.findText(activity.getWindow().getDecorView(), text);
        if (v == null) {
            throw new AssertionError("no " + text + " on " + texts(activity));
        }
        // Climbs to the nearest clickable ancestor; if none is clickable, the root is tapped.
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        AppDriver.tap(v);
        idle();
    }

    private static void clickRow(Activity activity, int id, int position) {
        clickRow((RecyclerView) activity.findViewById(id), position);
    }

    private static void clickRow(RecyclerView rv, int position) {
        // Scrolls first so the row has a view holder, then idles so the layout runs before the
        // wait.
        rv.scrollToPosition(position);
        idle();
        // Waits for the holder because binding may still be pending after the idle.
        AppDriver.tap(waitFor(() -> rv.findViewHolderForAdapterPosition(position)).itemView);
        idle();
    }
}
