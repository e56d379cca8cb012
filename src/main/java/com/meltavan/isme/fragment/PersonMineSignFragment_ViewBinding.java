/*
 * Fills the three view fields of PersonMineSignFragment by id on construction and nulls them in
 * unbind. A lookup fails if the id is missing from the layout or the view there has a different
 * type.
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

public class PersonMineSignFragment_ViewBinding implements Unbinder {
    private PersonMineSignFragment target;

    @UiThread
    public PersonMineSignFragment_ViewBinding(PersonMineSignFragment target, View source) {
        this.target = target;

        target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
        target.srlContent = Utils.findRequiredViewAsType(source, R.id.srl_content, "field 'srlContent'", SmartRefreshLayout.class);
        target.stateView = Utils.findRequiredViewAsType(source, R.id.state_view, "field 'stateView'", StateView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PersonMineSignFragment target = this.target;
        // Calling unbind twice throws, since the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the fragment's view fields are null until it is bound again.
        target.rvContent = null;
        target.srlContent = null;
        target.stateView = null;
    }
}
