/*
 * Binds AttendanceInfoView's three annotated fields to views found under a source view, and clears
 * them again on unbind. Each lookup is required, so a layout without ll_root, rv_address or
 * tv_exit fails as soon as the binding is built.
 */
package com.meltavan.isme.widget.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class AttendanceInfoView_ViewBinding implements Unbinder {

    private AttendanceInfoView target;

    @UiThread
    public AttendanceInfoView_ViewBinding(AttendanceInfoView target) {
        // Uses the target view itself as the tree to search.
        this(target, target);
    }

    @UiThread
    public AttendanceInfoView_ViewBinding(AttendanceInfoView target, View source) {
        this.target = target;

        target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
        target.rvAddress = Utils.findRequiredViewAsType(source, R.id.rv_address, "field 'rvAddress'", RecyclerView.class);
        target.tvExit = Utils.findRequiredViewAsType(source, R.id.tv_exit, "field 'tvExit'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AttendanceInfoView target = this.target;
        // The first unbind nulls target, so a second call is rejected here instead of clearing
        // fields twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.llRoot = null;
        target.rvAddress = null;
        target.tvExit = null;
    }
}
