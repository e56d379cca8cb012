/*
 * Wires AttendanceReplaceSelectView to its layout. It finds the five annotated views under a
 * source view, stores them in the target's fields, and routes clicks on the time field, time row,
 * reset and sure views to the target's onClick. Those four clickable views are also kept here so
 * unbind can detach their listeners. Each lookup is required, so a missing id fails when the
 * binding is built. unbind may run only once; it nulls the target's fields, removes the four click
 * listeners and drops its own references.
 */
package com.meltavan.isme.widget.view;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class AttendanceReplaceSelectView_ViewBinding implements Unbinder {

    private AttendanceReplaceSelectView target;

    /**
     * References to the clickable views, held only so unbind can remove the listeners set on them.
     */
    private View selectTimeView;
    private View selectTimeLayoutView;
    private View resetView;
    private View sureView;

    @UiThread
    public AttendanceReplaceSelectView_ViewBinding(AttendanceReplaceSelectView target) {
        this(target, target);
    }

    @UiThread
    public AttendanceReplaceSelectView_ViewBinding(final AttendanceReplaceSelectView target, View source) {
        this.target = target;

        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);

        // The description names both the field and the method, so the error for a missing view
        // reports both uses.
        View et_select_time = Utils.findRequiredView(source, R.id.et_select_time, "field 'etSelectTime' and method 'onClick'");
        target.etSelectTime = Utils.castView(et_select_time, R.id.et_select_time, "field 'etSelectTime'", EditText.class);
        this.selectTimeView = et_select_time;
        // Debouncing suppresses rapid repeat taps, so a double tap does not open two date dialogs.
        et_select_time.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        View ll_select_time = Utils.findRequiredView(source, R.id.ll_select_time, "field 'llSelectTime' and method 'onClick'");
        target.llSelectTime = Utils.castView(ll_select_time, R.id.ll_select_time, "field 'llSelectTime'", LinearLayout.class);
        this.selectTimeLayoutView = ll_select_time;
        ll_select_time.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        View tv_reset = Utils.findRequiredView(source, R.id.tv_reset, "field 'tvReset' and method 'onClick'");
        target.tvReset = Utils.castView(tv_reset, R.id.tv_reset, "field 'tvReset'", TextView.class);
        this.resetView = tv_reset;
        // Reset and Sure reach the same onClick, which chooses its action by the view id.
        tv_reset.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        View tv_sure = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onClick'");
        target.tvSure = Utils.castView(tv_sure, R.id.tv_sure, "field 'tvSure'", TextView.class);
        this.sureView = tv_sure;
        tv_sure.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
        AttendanceReplaceSelectView target = this.target;
        // The first unbind nulls target, so a repeat call throws here before touching the
        // listeners.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.etName = null;
        target.etSelectTime = null;
        target.llSelectTime = null;
        target.tvReset = null;
        target.tvSure = null;

        // Removing each listener drops its reference to the target, so these views can no longer
        // call into the cleared panel.
        selectTimeView.setOnClickListener(null);
        selectTimeView = null;
        selectTimeLayoutView.setOnClickListener(null);
        selectTimeLayoutView = null;
        resetView.setOnClickListener(null);
        resetView = null;
        sureView.setOnClickListener(null);
        sureView = null;
    }
}
