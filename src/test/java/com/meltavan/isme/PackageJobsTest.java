package com.meltavan.isme;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.meltavan.isme.fragment.MineFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PackageJobsTest {

    @BeforeClass
    public static void backend() {
        AppDriver.backend();
    }

    @Test
    public void probe() {
        Activity main = AppDriver.loginAsNewUser("13861000001");
        Activity pk = mine(main, 7);
        System.out.println("PROBE " + pk.getClass() + " " + AppDriver.texts(pk));
    }

    static Activity mine(Activity main, int position) {
        MineFragment mine = null;
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments())
            if (f instanceof MineFragment) mine = (MineFragment) f;
        item(mine.rvContent, position).performClick();
        return AppDriver.next();
    }

    static View item(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }
}
