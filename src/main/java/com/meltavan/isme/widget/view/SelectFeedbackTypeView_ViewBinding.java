/*
 * Binds the rv_content RecyclerView from a source view into the target's rvContent field and
 * clears that field again on unbind. The one-argument constructor uses the target itself as the
 * source.
 */
package com.meltavan.isme.widget.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class SelectFeedbackTypeView_ViewBinding implements Unbinder {
    private SelectFeedbackTypeView target;

    @UiThread
    public SelectFeedbackTypeView_ViewBinding(SelectFeedbackTypeView target) {
        this(target, target);
    }

    @UiThread
    public SelectFeedbackTypeView_ViewBinding(SelectFeedbackTypeView target, View source) {
        this.target = target;

        target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectFeedbackTypeView target = this.target;
        // target is set to null on the first unbind, so a second call throws here instead of
        // clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvContent = null;
    }
}
