/*
 * Connects MyCompanySealItem's two annotated fields to views in a row, and later disconnects them.
 * The constructor looks up each id in source and fails if the view is missing or of the wrong
 * type. unbind nulls both fields and may run only once per binding.
 */
package com.meltavan.isme.adapter.itemdelegate;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class MyCompanySealItem_ViewBinding implements Unbinder {
    private MyCompanySealItem target;

    @UiThread
    public MyCompanySealItem_ViewBinding(MyCompanySealItem target, View source) {
        this.target = target;

        target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
        target.ivSeal = Utils.findRequiredViewAsType(source, R.id.iv_seal, "field 'ivSeal'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyCompanySealItem target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvCompanyName = null;
        target.ivSeal = null;
    }
}
