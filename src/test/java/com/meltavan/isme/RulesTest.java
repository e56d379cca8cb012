/*
 * Checks four shared pieces the scan jobs rely on, one test each. It covers how RxResultListener
 * routes a response envelope to its three callbacks, how CheckMapFunction reacts to an
 * expired-session code, which ID numbers StringUtils accepts, and how MultiItemTypeAdapter picks a
 * row type. The runner supplies the application context and the record of started activities that
 * AppDriver.app() is checked against.
 */
package com.meltavan.isme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.FrameLayout;

import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.hbhx.basics.util.rvadapter.MultiItemTypeAdapter;
import com.meltavan.hbhx.basics.util.rvadapter.base.ItemViewDelegate;
import com.meltavan.hbhx.basics.util.rvadapter.base.ViewHolder;
import com.meltavan.hbhx.couple.api.CheckMapFunction;
import com.meltavan.hbhx.couple.apientity.TokenExpireEntity;
import com.meltavan.isme.activity.common.LoginActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The rules the jobs rest on: the response envelope, the expired-session check, ID numbers, list item types. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void envelopeGivesDataOnSuccessCodeAndMessageOtherwise() {
        // Each callback appends one line, so the list records both which callback ran and in what
        // order.
        List<String> calls = new ArrayList<>();
        RxResultListener<TokenExpireEntity> listener = new RxResultListener<TokenExpireEntity>() {
            @Override
            public void onSuccess(String code, String message, TokenExpireEntity data) {
                calls.add("success " + code + " " + data.token_expire);
            }

            @Override
            public void onFail(String code, String message) {
                calls.add("fail " + code + " " + message);
            }

            @Override
            public void onError(Throwable e) {
                calls.add("error");
            }
        };
        // Success code with data: onSuccess gets the code and the parsed entity, which gives
        // "success 0000 5".
        listener.onNext("{\"code\":\"0000\",\"msg\":\"ok\",\"data\":{\"token_expire\":5}}");
        // Any other code goes to onFail with the text of the message field, here "fail 1003
        // wrong".
        listener.onNext("{\"code\":\"1003\",\"message\":\"wrong\"}");
        // A success code with no data object ends in onError rather than in either other callback.
        listener.onNext("{\"code\":\"0000\",\"msg\":\"ok\"}");
        assertEquals(Arrays.asList("success 0000 5", "fail 1003 wrong", "error"), calls);
    }

    @Test
    public void expiredSessionCodesOpenLoginAndBlankTheMessage() throws Exception {
        CheckMapFunction check = new CheckMapFunction(AppDriver.app());
        String ok = "{\"code\":\"1003\",\"message\":\"wrong\"}";
        // A code that is not an expired session comes back unchanged and starts no screen.
        assertEquals(ok, check.apply(ok));
        assertEquals(null, shadowOf(AppDriver.app()).getNextStartedActivity());

        // Code 1004 counts as expired: the returned JSON has its message emptied and the login
        // screen is the next started activity.
        JSONObject expired = new JSONObject(check.apply("{\"code\":\"1004\",\"message\":\"expired\"}"));
        assertEquals("", expired.getString("message"));
        assertEquals(LoginActivity.class.getName(),
                shadowOf(AppDriver.app()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void idCardNeedsItsCheckDigit() {
        // The idCard helper of ScanJobsTest gives X for these 17 digits: the weighted sum is 167,
        // and 167 % 11 = 2 is the index of X. The same digits ending in 1 fail, as does a
        // 13-character number.
        assertTrue(StringUtils.isValidIdCard("11010519491231002X"));
        assertFalse(StringUtils.isValidIdCard("110105194912310021"));
        assertFalse(StringUtils.isValidIdCard("1101051949123"));
    }

    @Test
    public void listRowsTakeTheirDelegatesTypeAndNullIsTheFooter() {
        MultiItemTypeAdapter<String> adapter = new MultiItemTypeAdapter<>(AppDriver.app(), null);
        adapter.addItemViewDelegate(delegate("a"));
        adapter.addItemViewDelegate(delegate("b"));
        // The null item matches no delegate, yet it still counts as a row and gets a type of its
        // own, the footer.
        adapter.setData(Arrays.asList("b", "a", null));
        assertEquals(3, adapter.getItemCount());
        int b = adapter.getItemViewType(0), a = adapter.getItemViewType(1), footer = adapter.getItemViewType(2);
        assertTrue(a != b && footer != a && footer != b);
        // Creating a holder of type a and binding position 1 runs delegate a's convert, which tags
        // the row view with its item.
        ViewHolder row = adapter.createViewHolder(new FrameLayout(AppDriver.app()), a);
        adapter.bindViewHolder(row, 1);
        assertEquals("a", row.itemView.getTag());
    }

    private static ItemViewDelegate<String> delegate(String kind) {
        return new ItemViewDelegate<String>() {
            @Override
            public int getLayoutId() {
                // Both delegates inflate the same layout, so only isForViewType tells their rows
                // apart.
                return R.layout.item_bottom_dialog_menu;
            }

            @Override
            public boolean isForViewType(String item, int position) {
                return kind.equals(item);
            }

            @Override
            public void convert(ViewHolder holder, String item, int position) {
                holder.itemView.setTag(item);
            }
        };
    }
}
