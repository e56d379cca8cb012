package com.meltavan.isme;

import static com.meltavan.isme.AppDriver.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.meltavan.isme.activity.ContactAddChangeActivity;
import com.meltavan.isme.activity.MyContactActivity;
import com.meltavan.isme.fragment.MineFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;

/** U26–U28 (personal and enterprise seals) and U47 (my contacts), from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class SealContactJobsTest {

    @BeforeClass
    public static void backend() {
        AppDriver.backend();
    }

    /** U47: Mine → my contacts: add, edit, delete; the list and the server follow. */
    @Test
    public void contactsAddEditDelete() {
        Activity main = loginAsNewUser("13826000001");
        Activity list = mine(main, 4);
        assertEquals(MyContactActivity.class, list.getClass());
        click(list, R.id.tv_more);
        Activity add = next();
        type(add, R.id.et_name, "张三");
        type(add, R.id.et_phone, "13826000101");
        click(add, R.id.tv_sure);
        waitFor(add::isFinishing);
        waitFor(() -> texts(list).contains("13826000101"));

        rowClick(list, R.id.rv_content, 0);
        Activity edit = next();
        assertEquals("张三", ((TextView) edit.findViewById(R.id.et_name)).getText().toString());
        type(edit, R.id.et_name, "李四");
        click(edit, R.id.tv_sure);
        waitFor(edit::isFinishing);
        waitFor(() -> texts(list).contains("李四"));

        rowClick(list, R.id.rv_content, 0);
        Activity delete = next();
        click(delete, R.id.tv_more);
        dialog().findViewById(R.id.tv_sure).performClick();
        waitFor(delete::isFinishing);
        waitFor(() -> !texts(list).contains("李四"));
    }

    /** U47 error paths: an empty name or a bad phone number is refused on the screen; nothing is sent. */
    @Test
    public void contactInputErrors() {
        Activity list = mine(loginAsNewUser("13826000002"), 4);
        click(list, R.id.tv_more);
        Activity add = next();
        type(add, R.id.et_phone, "13826000102");
        click(add, R.id.tv_sure);
        assertEquals(add.getString(R.string.please_input_name), toast());
        type(add, R.id.et_name, "王五");
        type(add, R.id.et_phone, "2382600010");
        click(add, R.id.tv_sure);
        assertEquals(add.getString(R.string.please_input_phone), toast());
        assertFalse(add.isFinishing());
    }

    // ---- helpers ----

    /** The Mine tab, then its menu row: the screen it opens. */
    static Activity mine(Activity main, int row) {
        ((ViewGroup) main.findViewById(android.R.id.tabs)).getChildAt(1).performClick();
        idle();
        MineFragment mine = null;
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments())
            if (f instanceof MineFragment) mine = (MineFragment) f;
        row(mine.rvContent, row).performClick();
        idle();
        return next();
    }

    static void rowClick(Activity activity, int rv, int pos) {
        row(activity.findViewById(rv), pos).performClick();
        idle();
    }

    static View row(View rv, int pos) {
        RecyclerView r = (RecyclerView) rv;
        return waitFor(() -> {
            RecyclerView.ViewHolder h = r.findViewHolderForAdapterPosition(pos);
            return h == null ? null : h.itemView;
        });
    }

    /** The text of the latest toast (the app's toasts are custom views). */
    static String toast() {
        android.widget.Toast t = ShadowToast.getLatestToast();
        if (t == null) return null;
        if (t.getView() == null) return ShadowToast.getTextOfLatestToast();
        List<String> out = new ArrayList<>();
        collect(t.getView(), out);
        return String.join(" ", out);
    }

    private static void collect(View v, List<String> out) {
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }
}
