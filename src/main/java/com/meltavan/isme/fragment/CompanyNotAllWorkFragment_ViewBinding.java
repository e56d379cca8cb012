/*
 * Binds the three views of CompanyNotAllWorkFragment by id when it is constructed and clears them
 * again in unbind; it holds the fragment only between those two calls.
 */
package com.meltavan.isme.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltavan.hbhx.basics.smartrefreshlayout.StateView;
import com.meltavan.isme.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CompanyNotAllWorkFragment_ViewBinding implements Unbinder {
    private CompanyNotAllWorkFragment target;

    @UiThread
    public CompanyNotAllWorkFragment_ViewBinding(CompanyNotAllWorkFragment target, View source) {
        this.target = target;

        // Each lookup is required: a missing id or a view of the wrong type throws, and the
        // message names the field.
        target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
        target.srlContent = Utils.findRequiredViewAsType(source, R.id.srl_content, "field 'srlContent'", SmartRefreshLayout.class);
        target.stateView = Utils.findRequiredViewAsType(source, R.id.state_view, "field 'stateView'", StateView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CompanyNotAllWorkFragment target = this.target;
        // A second unbind throws, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvContent = null;
        target.srlContent = null;
        target.stateView = null;
    }
}
