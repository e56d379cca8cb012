/*
 * Looks up the RecyclerView with id rv_content in the source view and stores it in the target's
 * rvContent; the one-argument constructor uses the target as its own source.
 */
package com.meltavan.isme.widget.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class SelectSingleView_ViewBinding implements Unbinder {
    private SelectSingleView target;

    @UiThread
    public SelectSingleView_ViewBinding(SelectSingleView target) {
        this(target, target);
    }

    @UiThread
    public SelectSingleView_ViewBinding(SelectSingleView target, View source) {
        this.target = target;

        target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectSingleView target = this.target;
        // The target reference is dropped on the first unbind, so a repeated call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvContent = null;
    }
}
