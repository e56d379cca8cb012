/*
 * Finds rvContent and btSubmit in the activity's view tree and assigns them to the activity, on
 * top of the bindings done by the base class. unbind clears these two fields before handing off to
 * the base unbind.
 */
package com.meltavan.isme.activity.advice;

import android.view.View;
import android.widget.Button;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseListActivity_ViewBinding;

public class AdviceListActivity_ViewBinding extends BaseListActivity_ViewBinding {

    /**
     * Set to null by unbind, which makes a second unbind call throw.
     */
    private AdviceListActivity target2;

    @UiThread
    public AdviceListActivity_ViewBinding(AdviceListActivity target) {
        // With no root view given, the window's decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    @Override
    public void unbind() {
        AdviceListActivity target2 = this.target2;
        if (target2 == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // The reference is cleared first, so a repeated unbind fails at the null check instead
            // of clearing fields twice.
            this.target2 = null;
            target2.rvContent = null;
            target2.btSubmit = null;
            super.unbind();
        }
    }

    @UiThread
    public AdviceListActivity_ViewBinding(AdviceListActivity target, View source) {
        super(target, source);
        this.target2 = target;
        // findRequiredViewAsType throws if the id is missing from the layout or the view is not of
        // the given type. The quoted text is used in that error message.
        target.rvContent = Utils.findRequiredViewAsType(
                source,
                R.id.rv_content,
                "field 'rvContent'",
                RecyclerView.class
        );

        target.btSubmit = Utils.findRequiredViewAsType(
                source,
                R.id.bt_submit,
                "field 'btSubmit'",
                Button.class
        );
    }
}
