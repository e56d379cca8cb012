/*
 * Assigns DocumentListAdapter's six public view fields from views under a root, and clears them
 * again. Each lookup requires the id to be present with the declared widget type. unbind nulls
 * every field and throws on a second call, so each binding can be released once.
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

public class DocumentListAdapter_ViewBinding implements Unbinder {
  private DocumentListAdapter target;

  @UiThread
  public DocumentListAdapter_ViewBinding(DocumentListAdapter target, View source) {
    this.target = target;

    // Lookups follow the field declaration order, and the first failing lookup aborts the
    // constructor.
    target.ivSelect = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'ivSelect'", ImageView.class);
    target.tvDocumentName = Utils.findRequiredViewAsType(source, R.id.tv_document_name, "field 'tvDocumentName'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvLaughMan = Utils.findRequiredViewAsType(source, R.id.tv_laugh_man, "field 'tvLaughMan'", TextView.class);
    target.tvSignatoryList = Utils.findRequiredViewAsType(source, R.id.tv_signatory_list, "field 'tvSignatoryList'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DocumentListAdapter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored target first is what makes a repeated unbind hit the exception above.
    this.target = null;

    target.ivSelect = null;
    target.tvDocumentName = null;
    target.tvStatus = null;
    target.tvDate = null;
    target.tvLaughMan = null;
    target.tvSignatoryList = null;
  }
}
