/*
 * Connects DocumentCheckResultAdapter's public view fields to views found under a given root, and
 * later clears them. The constructor looks up each required id and casts it to the declared widget
 * type, failing if a view is absent or of another type. unbind nulls every field and may run only
 * once per binding.
 */
package com.meltavan.isme.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class DocumentCheckResultAdapter_ViewBinding implements Unbinder {
  private DocumentCheckResultAdapter target;

  @UiThread
  public DocumentCheckResultAdapter_ViewBinding(DocumentCheckResultAdapter target, View source) {
    this.target = target;

    // Lookups run in this fixed order, so the first missing id stops the constructor before the
    // later fields are assigned.
    target.ivResult = Utils.findRequiredViewAsType(source, R.id.iv_result, "field 'ivResult'", ImageView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.llCertInfo = Utils.findRequiredViewAsType(source, R.id.ll_cert_info, "field 'llCertInfo'", LinearLayout.class);
    target.ivReason = Utils.findRequiredViewAsType(source, R.id.iv_reason, "field 'ivReason'", ImageView.class);
    target.ivTimeFlow = Utils.findRequiredViewAsType(source, R.id.iv_time_flow, "field 'ivTimeFlow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DocumentCheckResultAdapter target = this.target;
    // Because target is cleared just below, a repeated unbind call reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivResult = null;
    target.tvDate = null;
    target.tvName = null;
    target.llCertInfo = null;
    target.ivReason = null;
    target.ivTimeFlow = null;
  }
}
