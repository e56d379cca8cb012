/*
 * Assigns the five views of a personal seal row to MyPersonSealItem's public fields, and clears
 * them again. Each lookup needs the id to exist in source with the listed widget type. Otherwise
 * construction fails, and the message names the field.
 */
package com.meltavan.isme.adapter.itemdelegate;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class MyPersonSealItem_ViewBinding implements Unbinder {
    private MyPersonSealItem target;

    @UiThread
    public MyPersonSealItem_ViewBinding(MyPersonSealItem target, View source) {
        this.target = target;

        target.llAddSeal = Utils.findRequiredViewAsType(source, R.id.ll_add_seal, "field 'llAddSeal'", LinearLayout.class);
        target.llSealDetail = Utils.findRequiredViewAsType(source, R.id.ll_seal_detail, "field 'llSealDetail'", LinearLayout.class);
        target.llOperate = Utils.findRequiredViewAsType(source, R.id.ll_operate, "field 'llOperate'", LinearLayout.class);
        target.tvDefault = Utils.findRequiredViewAsType(source, R.id.tv_default, "field 'tvDefault'", TextView.class);
        target.ivSeal = Utils.findRequiredViewAsType(source, R.id.iv_seal, "field 'ivSeal'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyPersonSealItem target = this.target;
        // unbind works only once: target is nulled before the fields, so a repeated call throws
        // instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llAddSeal = null;
        target.llSealDetail = null;
        target.llOperate = null;
        target.tvDefault = null;
        target.ivSeal = null;
    }
}
