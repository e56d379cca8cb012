/*
 * Binds CompanyWorkActivity's public view fields to views found under a source view and sends
 * clicks on the back, create and filter views to the activity's onClick. The constructor must run
 * before the activity touches any bound field; unbind reverses it once, clearing the fields and
 * detaching the three click listeners.
 */
package com.meltavan.isme.activity.active;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.isme.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class CompanyWorkActivity_ViewBinding implements Unbinder {
    private CompanyWorkActivity target;

    private View backView;
    private View createWorkView;
    private View selectView;

    @UiThread
    public CompanyWorkActivity_ViewBinding(CompanyWorkActivity target) {
        // Uses the window's decor view as the search root, so every id must be in the activity's
        // content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CompanyWorkActivity_ViewBinding(final CompanyWorkActivity target, View source) {
        this.target = target;

        View view;
        // The required lookups throw when an id is absent or of the wrong type, so a layout change
        // fails at bind time rather than later as a null field.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_create_work, "field 'llCreateWork' and method 'onClick'");
        target.llCreateWork = Utils.castView(view, R.id.ll_create_work, "field 'llCreateWork'", LinearLayout.class);
        createWorkView = view;
        // DebouncingOnClickListener drops a click that follows right after another, so a double
        // tap cannot run onClick twice, for example starting two certificate checks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_select, "field 'tvSelect' and method 'onClick'");
        target.tvSelect = Utils.castView(view, R.id.tv_select, "field 'tvSelect'", TextView.class);
        selectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
        target.stlTab = Utils.findRequiredViewAsType(source, R.id.stl_tab, "field 'stlTab'", SmartTabLayout.class);
        target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
        target.llWorkRecord = Utils.findRequiredViewAsType(source, R.id.ll_work_record, "field 'llWorkRecord'", LinearLayout.class);
        // iv_back has no field in the activity; its view is kept only in backView so unbind can
        // remove its listener.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CompanyWorkActivity target = this.target;
        // Clearing target first makes a second unbind throw instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvName = null;
        target.llCreateWork = null;
        target.tvSelect = null;
        target.viewLine = null;
        target.stlTab = null;
        target.vpContent = null;
        target.llWorkRecord = null;

        // Listeners are removed as well as fields cleared, because each listener holds the
        // activity as target.
        createWorkView.setOnClickListener(null);
        createWorkView = null;
        selectView.setOnClickListener(null);
        selectView = null;
        backView.setOnClickListener(null);
        backView = null;

    }
}
