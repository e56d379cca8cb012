/*
 * Binds AttendanceNotPlanActivity's fields and click handler to views found under a layout root.
 * Each required view is looked up by id, cast to the field's type and stored on the target. Five
 * rows and the back button get listeners that forward to target.onClick. The clickable views are
 * also kept here so unbind can detach their listeners. unbind clears every field and listener and
 * works once; a second call throws IllegalStateException.
 */
package com.meltavan.isme.activity.attendance;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.hbhx.basics.smartrefreshlayout.StateView;
import com.meltavan.isme.R;

public class AttendanceNotPlanActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which also marks the bindings as cleared.
     */
    private AttendanceNotPlanActivity target;

    /**
     * Kept only so unbind can remove their listeners.
     */
    private View joinPlanView;
    private View signView;
    private View planOutView;
    private View planReplaceView;
    private View planRecordView;
    private View backView;

    @UiThread
    public AttendanceNotPlanActivity_ViewBinding(AttendanceNotPlanActivity target) {
        // Uses the window's decor view as the root, so the content view must already be set when
        // this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AttendanceNotPlanActivity_ViewBinding(final AttendanceNotPlanActivity target, View source) {
        this.target = target;

        // Throws if the id is missing or the view is not of the given type; the quoted text names
        // the field in that error.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // Clickable views are first found as plain View and then cast, so the same object can be
        // kept for removing the listener later.
        View view = Utils.findRequiredView(source, R.id.ll_join_plan, "field 'llJoinPlan' and method 'onClick'");
        target.llJoinPlan = Utils.castView(view, R.id.ll_join_plan, "field 'llJoinPlan'", LinearLayout.class);
        joinPlanView = view;
        // The debouncing listener drops a second click that arrives before the first one has been
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The sign row forwards to the same onClick as the other rows, which switches on the view
        // id.
        view = Utils.findRequiredView(source, R.id.ll_sign, "field 'llSign' and method 'onClick'");
        target.llSign = Utils.castView(view, R.id.ll_sign, "field 'llSign'", LinearLayout.class);
        signView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvRemind = Utils.findRequiredViewAsType(source, R.id.tv_remind, "field 'tvRemind'", TextView.class);
        target.stateView = Utils.findRequiredViewAsType(source, R.id.state_view, "field 'stateView'", StateView.class);
        view = Utils.findRequiredView(source, R.id.ll_plan_out, "field 'llPlanOut' and method 'onClick'");
        target.llPlanOut = Utils.castView(view, R.id.ll_plan_out, "field 'llPlanOut'", LinearLayout.class);
        planOutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_plan_replace, "field 'llPlanReplace' and method 'onClick'");
        target.llPlanReplace = Utils.castView(view, R.id.ll_plan_replace, "field 'llPlanReplace'", LinearLayout.class);
        planReplaceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_plan_record, "field 'llPlanRecord' and method 'onClick'");
        target.llPlanRecord = Utils.castView(view, R.id.ll_plan_record, "field 'llPlanRecord'", LinearLayout.class);
        planRecordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tcNowtime = Utils.findRequiredViewAsType(source, R.id.tc_nowtime, "field 'tcNowtime'", TextClock.class);
        target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
        // viewLine is a plain View, so no cast is needed.
        target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
        target.tvPlanHint = Utils.findRequiredViewAsType(source, R.id.tv_plan_hint, "field 'tvPlanHint'", TextView.class);
        // The back button has no field; only its listener is bound, and backView keeps it for
        // unbind.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AttendanceNotPlanActivity target = this.target;
        // A second unbind fails here instead of dereferencing views that were already cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            // Nulling the fields stops the activity from holding on to the views.
            target.tvTitle = null;
            target.llJoinPlan = null;
            target.llSign = null;
            target.tvRemind = null;
            target.stateView = null;
            target.llPlanOut = null;
            target.llPlanReplace = null;
            target.llPlanRecord = null;
            target.tcNowtime = null;
            target.ivArrow = null;
            target.viewLine = null;
            target.tvPlanHint = null;
            // Removing each listener drops the views' references to target.
            joinPlanView.setOnClickListener(null);
            joinPlanView = null;
            signView.setOnClickListener(null);
            signView = null;
            planOutView.setOnClickListener(null);
            planOutView = null;
            planReplaceView.setOnClickListener(null);
            planReplaceView = null;
            planRecordView.setOnClickListener(null);
            planRecordView = null;
            backView.setOnClickListener(null);
            backView = null;
        }
    }
}
