/*
 * Connects `DocumentCheckActivity`'s annotated view fields and its `onClick` method to the views
 * in its layout. The constructor looks up each id in the source view, casts it to the field's type
 * and stores it on the target. The four clickable ids get debouncing listeners that forward to
 * `target.onClick`, and those views are also kept here so `unbind` can detach them. `unbind` nulls
 * every field and listener and may run only once.
 */
package com.meltavan.isme.activity.document.check;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class DocumentCheckActivity_ViewBinding implements Unbinder {
  private DocumentCheckActivity target;

  private View viewIvBack;

  private View viewIvClearPdf;

  private View viewRlSelectPdf;

  private View viewTvCheck;

  @UiThread
  public DocumentCheckActivity_ViewBinding(DocumentCheckActivity target) {
    // Uses the window's decor view as the search root, so every id in the activity's content can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DocumentCheckActivity_ViewBinding(final DocumentCheckActivity target, View source) {
    this.target = target;

    View view;
    // `findRequiredView` throws when the id is absent; the description string is used only in that
    // error message.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // A debouncing listener drops a click that arrives right after another one, so a double tap
    // does not run `onClick` twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_select_pdf, "field 'rlSelectPdf' and method 'onClick'");
    target.rlSelectPdf = Utils.castView(view, R.id.rl_select_pdf, "field 'rlSelectPdf'", RelativeLayout.class);
    viewRlSelectPdf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clear_pdf, "field 'ivClearPdf' and method 'onClick'");
    target.ivClearPdf = Utils.castView(view, R.id.iv_clear_pdf, "field 'ivClearPdf'", ImageView.class);
    viewIvClearPdf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llNoPdf = Utils.findRequiredViewAsType(source, R.id.ll_no_pdf, "field 'llNoPdf'", LinearLayout.class);
    target.llHavePdf = Utils.findRequiredViewAsType(source, R.id.ll_have_pdf, "field 'llHavePdf'", LinearLayout.class);
    target.tvPdfName = Utils.findRequiredViewAsType(source, R.id.tv_pdf_name, "field 'tvPdfName'", TextView.class);
    // This id has a listener but no field, so only the view reference is kept, for `unbind`.
    view = Utils.findRequiredView(source, R.id.tv_check, "method 'onClick'");
    viewTvCheck = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DocumentCheckActivity target = this.target;
    // A second `unbind` call fails here, because `target` was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.rlSelectPdf = null;
    target.ivClearPdf = null;
    target.llNoPdf = null;
    target.llHavePdf = null;
    target.tvPdfName = null;

    // Removing the listeners drops the anonymous listeners' hold on the activity.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewRlSelectPdf.setOnClickListener(null);
    viewRlSelectPdf = null;
    viewIvClearPdf.setOnClickListener(null);
    viewIvClearPdf = null;
    viewTvCheck.setOnClickListener(null);
    viewTvCheck = null;
  }
}
