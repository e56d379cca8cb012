package com.meltavan.isme;

import static com.meltavan.isme.AppDriver.click;
import static com.meltavan.isme.AppDriver.dialog;
import static com.meltavan.isme.AppDriver.next;
import static com.meltavan.isme.AppDriver.texts;
import static com.meltavan.isme.AppDriver.type;
import static com.meltavan.isme.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.meltavan.isme.activity.mymeal.CompanyWalletDetailActivity;
import com.meltavan.isme.activity.mymeal.OpenInvoiceActivity;
import com.meltavan.isme.activity.mymeal.OrderDetailActivity;
import com.meltavan.isme.activity.mymeal.WaitForPayActivity;
import com.meltavan.hbhx.couple.entity.mealentity.OrderEntity;
import com.meltavan.isme.adapter.mealadapter.AlreadyOpenInvoiceAdapter;
import com.meltavan.isme.adapter.mealadapter.MyOrderAdapter;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.fragment.MineFragment;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.function.Supplier;

import backend.Backend;

/** Sign packages, orders, quota, usage, invoices and enterprise wallets. */
@RunWith(RobolectricTestRunner.class)
public class PackageJobsTest {

    @BeforeClass
    public static void backend() {
        AppDriver.backend();
    }

    /** Each test, and a test run again, begins with an empty server. */
    @Before
    public void emptyServer() {
        Backend.reset();
    }

    /** Mine -> sign packages -> the 10-copy package -> pay with Alipay; the provider confirms it. */
    @Test
    public void buySignPackageWithAlipay() {
        String phone = "13861000001";
        Activity order = order(AppDriver.loginAsNewUser(phone));
        assertEquals("立即购买", text(order, R.id.tv_title));
        alipayPays(order, phone);
        waitFor(() -> dialog() != null && texts(order).contains("支付成功"));
        tap(dialog().findViewById(R.id.tv_sure));
        assertTrue(order.isFinishing());
    }

    /** An order left unpaid shows as waiting in My orders; paying it there makes it paid; its detail shows the trade. */
    @Test
    public void payMyUnpaidOrder() {
        String phone = "13861000002";
        Activity main = AppDriver.loginAsNewUser(phone);
        cancelledOrder(main);
        Activity orders = myMeal(main, 1);
        int row = rowOf(orders, "待支付");
        String id = String.valueOf(((OrderEntity) ((MyOrderAdapter) ((RecyclerView) orders.findViewById(R.id.rv_content)).getAdapter()).getData().get(row)).id);
        String code = Backend.field("order", id, "orderCode"), prepay = Backend.field("order", id, "prepayId");
        clickRow(orders, R.id.rv_content, row);
        Activity pay = next();
        assertEquals(WaitForPayActivity.class, pay.getClass());
        waitFor(() -> texts(pay).contains(code));
        alipayPays(pay, () -> prepay.equals(Backend.field("order", id, "prepayId")) ? null : code);
        waitFor(() -> dialog() != null && texts(pay).contains("支付成功"));

        Activity again = myMeal(main, 1);
        clickRow(again, R.id.rv_content, rowOf(again, "已支付"));
        Activity detail = next();
        assertEquals(OrderDetailActivity.class, detail.getClass());
        waitFor(() -> text(detail, R.id.tv_trade_id).startsWith("T"));
        assertEquals(Backend.lastOrderCode(phone), text(detail, R.id.tv_order_id));

        // Buy again: a count typed key by key reads as typed.
        click(detail, R.id.tv_buy_again);
        EditText count = next().findViewById(R.id.et_order_num);
        count.setText("1");
        for (String key : new String[]{"2", "3"}) count.getText().replace(count.getSelectionStart(), count.getSelectionEnd(), key);
        assertEquals("123", count.getText().toString());
    }

    /** After buying 10 copies My balance shows 10 usable copies. */
    @Test
    public void checkRemainingBalance() {
        String phone = "13861000003";
        Activity main = AppDriver.loginAsNewUser(phone);
        Activity balance = myMeal(paidOrder(main, phone), 0);
        waitFor(() -> "10".equals(text(balance, R.id.tv_useable_num)));
        assertEquals("0", text(balance, R.id.tv_use_num));
        assertTrue(texts(balance).contains(Backend.lastOrderCode(phone)));
    }

    /** Copies used for documents (launched on the web portal) show in My package -> usage records. */
    @Test
    public void viewUsageRecords() {
        String phone = "13861000004";
        Activity main = paidOrder(AppDriver.loginAsNewUser(phone), phone);
        Backend.insert("usage", "owner", "P:" + phone, "orderCode", Backend.lastOrderCode(phone), "useNum", 1, "documentName", "租赁合同.pdf",
                "launchTime", "2024-05-06 10:00:00", "useTime", "2024-05-06 10:00:00", "userName", phone, "isEnterprise", 1, "isEnterpriseOrder", 0);
        Activity records = myMeal(main, 2);
        waitFor(() -> texts(records).contains("租赁合同.pdf"));
        assertTrue(texts(records).contains("实扣 1"));
        assertTrue(texts(records).contains(Backend.lastOrderCode(phone)));

        // A filter whose use period ends today still lists a copy used late today.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        Backend.insert("usage", "owner", "P:" + phone, "orderCode", Backend.lastOrderCode(phone), "useNum", 1, "documentName", "采购合同.pdf",
                "launchTime", today + " 23:00:00", "useTime", today + " 23:00:00", "userName", phone, "isEnterprise", 1, "isEnterpriseOrder", 0);
        tap(records.findViewById(R.id.tv_more));
        View filter = EventVisitorJobsTest.popup();
        tap(filter.findViewById(R.id.tv_use_end_time));
        tap(AppDriver.findText(dialog().getWindow().getDecorView(), "确定"));
        // The panel is as wide as its words, which legacy graphics do not measure: clicked, not tapped.
        filter.findViewById(R.id.tv_sure).performClick();
        waitFor(() -> texts(records).contains("采购合同.pdf"));
    }

    /** The paid order is listed as not invoiced; the invoice request is stored and the order moves to "issuing". */
    @Test
    public void requestInvoiceForPaidOrder() {
        String phone = "13861000005";
        Activity main = paidOrder(AppDriver.loginAsNewUser(phone), phone);
        Activity invoices = myMeal(main, 3);
        Activity form = openInvoice(invoices);
        fillInvoice(form, "张开票", phone, "zhang@example.com");
        click(form, R.id.tv_submit);
        waitFor(form::isFinishing);
        assertEquals("申请成功", toast());
        tab(invoices, 1);
        waitFor(() -> texts(invoices).contains("开票中") && texts(invoices).contains("张开票"));
    }

    /** Once issued the invoice is listed as opened, and it is e-mailed to the address of the last request. */
    @Test
    public void trackAndMailInvoice() {
        String phone = "13861000006";
        Activity main = paidOrder(AppDriver.loginAsNewUser(phone), phone);
        Activity invoices = myMeal(main, 3);
        Activity form = openInvoice(invoices);
        fillInvoice(form, "王邮件", phone, "wang@example.com");
        click(form, R.id.tv_submit);
        waitFor(form::isFinishing);
        Backend.advanceClock(61);
        Activity opened = myMeal(main, 3);
        tab(opened, 2);
        RecyclerView rv = waitFor(() -> rowsOf(opened, "王邮件"));
        AppDriver.tap(rowView(rv, indexOf(rv, "王邮件")).findViewById(R.id.tv_download_invoice));
        waitFor(() -> dialog() != null && dialog().findViewById(R.id.et_email) != null);
        assertEquals("wang@example.com", ((TextView) dialog().findViewById(R.id.et_email)).getText().toString());
        tap(dialog().findViewById(R.id.tv_sure));
        waitFor(() -> "已发送到您的邮箱".equals(toast()));
    }

    /** Wallets applied for at two certified enterprises: the approved one is usable with the enterprise's copies; the refused one shows the reason and is deleted. */
    @Test
    public void applyForAndManageEnterpriseWallets() {
        String phone = "13861000007", usable = "钱包测试有限公司", refused = "钱包驳回有限公司";
        for (String company : new String[]{usable, refused})
            Backend.insert("enterprise", "enterprise_name", company, "owner", "13861000070", "admin", "13861000070", "audit_status", "7", "auths", new JsonObject());
        Activity main = AppDriver.loginAsNewUser(phone);
        Activity wallets = mine(main, 6);
        applyWallet(wallets, usable, "出差签约");
        applyWallet(wallets, refused, "项目合作");
        tab(wallets, 1);
        waitFor(() -> rowsOf(wallets, "出差签约") != null && rowsOf(wallets, "项目合作") != null);

        Backend.reviewWallet(phone, usable, true, null);
        Backend.reviewWallet(phone, refused, false, "非本单位员工");
        Activity again = mine(main, 6);
        RecyclerView rv = waitFor(() -> rowsOf(again, usable));
        AppDriver.tap(rowView(rv, indexOf(rv, usable)));
        Activity detail = next();
        assertEquals(CompanyWalletDetailActivity.class, detail.getClass());
        assertTrue(texts(detail).contains("可用企业详情") && texts(detail).contains(usable));

        tab(again, 2);
        RecyclerView rrv = waitFor(() -> rowsOf(again, refused));
        AppDriver.tap(rowView(rrv, indexOf(rrv, refused)));
        Activity rejection = next();
        assertTrue(rowsOf(rejection, "非本单位员工") != null);
        click(rejection, R.id.tv_del);
        waitFor(rejection::isFinishing);
        assertEquals("删除成功", toast());
    }

    /** Wallets -> apply: the company picked from the names the server suggests, a reason, confirmed. */
    static void applyWallet(Activity wallets, String company, String reason) {
        click(wallets, R.id.tv_more);
        Activity apply = next();
        type(apply, R.id.et_company_name, company.substring(0, 4));
        AppDriver.tap(waitFor(() -> popupRow(company)));
        assertEquals(company, text(apply, R.id.et_company_name));
        type(apply, R.id.et_approve_reason, reason);
        click(apply, R.id.tv_approve);
        waitFor(() -> dialog() != null && dialog().findViewById(R.id.tv_sure) != null);
        tap(dialog().findViewById(R.id.tv_sure));
        assertTrue(apply.isFinishing());
    }

    /** Payment refusals: cancelled in Alipay; Alipay answering paid without the provider's confirmation; no WeChat app. */
    @Test
    public void paymentRefusals() {
        String phone = "13861000008";
        Activity main = AppDriver.loginAsNewUser(phone);
        cancelledOrder(main);

        Activity second = order(main);
        PayTask.setNextResult("9000", "paid", "");
        AppDriver.tap(second.findViewById(R.id.tv_sure));
        waitFor(() -> dialog() != null && texts(second).contains("未支付"));

        Activity wechat = order(main);
        click(wechat, R.id.iv_wechat);
        String before = Backend.lastOrderCode(phone);
        click(wechat, R.id.tv_sure);
        assertEquals("检测到您未安装微信", toast());
        assertEquals(before, Backend.lastOrderCode(phone));

        Activity balance = myMeal(main, 0);
        waitFor(() -> "0".equals(text(balance, R.id.tv_useable_num)));
    }

    /** Invoices: an unpaid order cannot be invoiced; a request without e-mail, or for a company with a malformed tax code, is refused; the company request sends its tax code and bank; mailing to an empty address is refused. */
    @Test
    public void invoiceRefusals() {
        String phone = "13861000009";
        Activity main = AppDriver.loginAsNewUser(phone);
        cancelledOrder(main);
        Activity invoices = myMeal(main, 3);
        waitFor(() -> texts(invoices).contains("暂无数据"));

        Backend.payOrder(Backend.lastOrderCode(phone));
        Activity form = openInvoice(myMeal(main, 3));
        fillInvoice(form, "赵空邮", phone, "");
        click(form, R.id.tv_submit);
        assertEquals("邮箱地址未填写", toast());
        type(form, R.id.et_email, "zhao@example.com");
        tap(form.findViewById(R.id.ll_company));
        tap(form.findViewById(R.id.iv_down));
        type(form, R.id.et_tax_code, "91110000ABC");
        type(form, R.id.et_bank, "工商银行");
        click(form, R.id.tv_submit);
        assertEquals("请填写正确的企业税号", toast());
        type(form, R.id.et_tax_code, "91110000MA01ABCD2X");
        click(form, R.id.tv_submit);
        waitFor(form::isFinishing);

        Backend.advanceClock(61);
        Activity opened = myMeal(main, 3);
        tab(opened, 2);
        RecyclerView rv = waitFor(() -> rowsOf(opened, "赵空邮"));
        int row = indexOf(rv, "赵空邮");
        String invoice = ((AlreadyOpenInvoiceAdapter) rv.getAdapter()).getData().get(row).id;
        assertEquals("91110000MA01ABCD2X", Backend.field("invoice", invoice, "taxnum"));
        assertEquals("工商银行", Backend.field("invoice", invoice, "bank"));
        AppDriver.tap(rowView(rv, row).findViewById(R.id.tv_download_invoice));
        waitFor(() -> dialog() != null && dialog().findViewById(R.id.et_email) != null);
        ((TextView) dialog().findViewById(R.id.et_email)).setText("");
        tap(dialog().findViewById(R.id.tv_sure));
        waitFor(() -> toast() != null && toast().contains("email"));
    }

    // ---- steps ----

    /** Mine -> sign packages -> the first package's "confirm": the order screen. */
    static Activity order(Activity main) {
        Activity packages = mine(main, 7);
        RecyclerView rv = packages.findViewById(R.id.rv_content);
        waitFor(() -> rv.getAdapter().getItemCount() > 0);
        AppDriver.tap(rowView(rv, 0).findViewById(R.id.tv_confirm));
        return next();
    }

    /** Buys the first package; Alipay is left by the user (cancelled): an unpaid order. */
    static void cancelledOrder(Activity main) {
        Activity order = order(main);
        alipayInstalled();
        AppDriver.tap(order.findViewById(R.id.tv_sure));
        waitFor(() -> dialog() != null && texts(order).contains("已取消支付"));
        tap(dialog().findViewById(R.id.tv_sure));
    }

    /** Buys and pays the first package (10 copies). */
    static Activity paidOrder(Activity main, String phone) {
        Activity order = order(main);
        alipayPays(order, phone);
        waitFor(() -> dialog() != null && texts(order).contains("支付成功"));
        tap(dialog().findViewById(R.id.tv_sure));
        return main;
    }

    /** Taps pay on the new order; the user pays in Alipay. */
    static void alipayPays(Activity order, String phone) {
        String before = Backend.lastOrderCode(phone);
        alipayPays(order, () -> {
            String c = Backend.lastOrderCode(phone);
            return c != null && !c.equals(before) ? c : null;
        });
    }

    /** Alipay will answer 9000; taps pay; once the server has the payment request (code), the provider confirms the order to the server. */
    static void alipayPays(Activity pay, Supplier<String> code) {
        alipayInstalled();
        PayTask.setNextResult("9000", "paid", "");
        AppDriver.tap(pay.findViewById(R.id.tv_sure));
        assertTrue(Backend.payOrder(poll(code)));
    }

    /** The device has the Alipay app. */
    static void alipayInstalled() {
        PackageInfo alipay = new PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        shadowOf(AppDriver.app().getPackageManager()).installPackage(alipay);
    }

    /** My invoices (not invoiced tab): the first order's "invoice" button: the request form. */
    static Activity openInvoice(Activity invoices) {
        RecyclerView rv = waitFor(() -> rowsOf(invoices, "数量：1"));
        AppDriver.tap(rowView(rv, 0).findViewById(R.id.tv_open_invoice));
        Activity form = next();
        assertEquals(OpenInvoiceActivity.class, form.getClass());
        return form;
    }

    /** Once the form has loaded what the last invoice held (its loading indicator gone), types over it. */
    static void fillInvoice(Activity form, String name, String phone, String email) {
        waitFor(() -> !((BaseActivity) form).loadingDialog.isShowing());
        type(form, R.id.et_name, name);
        type(form, R.id.et_phone, phone);
        type(form, R.id.et_email, email);
    }

    /** Mine -> My package -> the entry at the position (balance, orders, usage records, invoices). */
    static Activity myMeal(Activity main, int position) {
        Activity meal = mine(main, 5);
        clickRow(meal, R.id.rv_content, position);
        return next();
    }

    /** Mine tab (a page of the main screen's pager; Robolectric's TabHost keeps its tab views apart), the menu entry at the position (personal identity). */
    static Activity mine(Activity main, int position) {
        MineFragment mine = null;
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments())
            if (f instanceof MineFragment) mine = (MineFragment) f;
        AppDriver.tap(rowView(mine.rvContent, position));
        return next();
    }

    static void tab(Activity activity, int index) {
        tab(activity, R.id.viewpagertab, index);
    }

    static void tab(Activity activity, int tabsId, int index) {
        AppDriver.tap(((SmartTabLayout) activity.findViewById(tabsId)).getTabAt(index));
        AppDriver.idle();
    }

    // ---- screen reading ----

    /** Taps the view and lets the main thread run (ButterKnife takes one tap per frame). */
    static void tap(View v) {
        AppDriver.tap(v);
        AppDriver.idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The row's view at the position, laid out as on a tall screen. */
    static View rowView(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static void clickRow(Activity activity, int id, int position) {
        AppDriver.tap(rowView(activity.findViewById(id), position));
        AppDriver.idle();
    }

    static int rowOf(Activity activity, String text) {
        RecyclerView rv = activity.findViewById(R.id.rv_content);
        return waitFor(() -> {
            int i = indexOf(rv, text);
            return i < 0 ? null : i;
        });
    }

    static int indexOf(RecyclerView rv, String text) {
        if (rv.getAdapter() == null) return -1;
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            List<String> t = new ArrayList<>();
            collect(rowView(rv, i), t);
            if (t.contains(text)) return i;
        }
        return -1;
    }

    /** The shown list whose rows include the text, or null. */
    static RecyclerView rowsOf(Activity activity, String text) {
        List<RecyclerView> all = new ArrayList<>();
        find(activity.getWindow().getDecorView(), all);
        for (RecyclerView rv : all) if (rv.isShown() && indexOf(rv, text) >= 0) return rv;
        return null;
    }

    private static void find(View v, List<RecyclerView> out) {
        if (v instanceof RecyclerView) out.add((RecyclerView) v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) find(((ViewGroup) v).getChildAt(i), out);
    }

    static List<String> rowTexts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    static void collect(View v, List<String> out) {
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    /** The row showing the text in the list of the open popup window, or null. */
    static View popupRow(String text) {
        PopupWindow p = shadowOf(AppDriver.app()).getLatestPopupWindow();
        if (p == null || !p.isShowing()) return null;
        List<RecyclerView> all = new ArrayList<>();
        find(p.getContentView(), all);
        int i = all.isEmpty() ? -1 : indexOf(all.get(0), text);
        return i < 0 ? null : rowView(all.get(0), i);
    }

    /** The text of the latest toast (plain or the app's own toast view). */
    static String toast() {
        AppDriver.idle();
        Toast t = ShadowToast.getLatestToast();
        if (t == null) return null;
        if (t.getView() == null) return ShadowToast.getTextOfLatestToast();
        List<String> out = new ArrayList<>();
        collect(t.getView(), out);
        return String.join("|", out);
    }

    /** Waits for the server without running the app's main thread. */
    static <T> T poll(Supplier<T> s) {
        for (int i = 0; i < 400; i++) {
            T v = s.get();
            if (v != null) return v;
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out");
    }
}
