/*
 * Connects DocumentDetailCheckResultAdapter's five public view fields to views under a root, and
 * clears them again. Each lookup requires the id to exist with the declared widget type. unbind
 * nulls all five fields and throws if the binding was already cleared.
 */
package com.meltavan.isme.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class DocumentDetailCheckResultAdapter_ViewBinding implements Unbinder {
  private DocumentDetailCheckResultAdapter target;

  @UiThread
  public DocumentDetailCheckResultAdapter_ViewBinding(DocumentDetailCheckResultAdapter target,
      View source) {
    this.target = target;

    // The lookup order differs from the field order; it only decides which missing id is reported
    // first.
    target.ivBeginFlow = Utils.findRequiredViewAsType(source, R.id.iv_begin_flow, "field 'ivBeginFlow'", ImageView.class);
    target.ivResult = Utils.findRequiredViewAsType(source, R.id.iv_result, "field 'ivResult'", ImageView.class);
    target.ivEndFlow = Utils.findRequiredViewAsType(source, R.id.iv_end_flow, "field 'ivEndFlow'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DocumentDetailCheckResultAdapter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target before clearing the fields makes any later unbind call fail at the check
    // above.
    this.target = null;

    target.ivBeginFlow = null;
    target.ivResult = null;
    target.ivEndFlow = null;
    target.tvName = null;
    target.tvDate = null;
  }
}
