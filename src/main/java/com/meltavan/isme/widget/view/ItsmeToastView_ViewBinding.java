/*
 * Binds ItsmeToastView's image and text fields to the views in its inflated layout, and each
 * lookup throws if the id is missing or of the wrong type. unbind nulls those two fields once and
 * throws if it is called again.
 */
package com.meltavan.isme.widget.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class ItsmeToastView_ViewBinding implements Unbinder {
    private ItsmeToastView target;

    @UiThread
    public ItsmeToastView_ViewBinding(ItsmeToastView target) {
        // The view itself is the root searched for the ids.
        this(target, target);
    }

    @UiThread
    public ItsmeToastView_ViewBinding(ItsmeToastView target, View source) {
        this.target = target;

        target.ivToast = Utils.findRequiredViewAsType(source, R.id.iv_toast, "field 'ivToast'", ImageView.class);
        target.tvToastMsg = Utils.findRequiredViewAsType(source, R.id.tv_toast_msg, "field 'tvToastMsg'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ItsmeToastView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivToast = null;
        target.tvToastMsg = null;
    }
}
