/*
 * Connects the document list screen's views to fields of a DocumentListActivity and sends clicks
 * on five of those views to its single OnClick method. The constructor finds each view by id in
 * the source tree, casts it where a typed field needs it, and keeps its own reference to every
 * clicked view so that unbind can detach the listener later. unbind may be called at most once,
 * after the constructor; afterwards the activity's view fields and the kept views are all null.
 */
package com.meltavan.isme.activity.document.list;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.isme.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DocumentListActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, and that is how a second unbind call is
   * detected.
   */
  private DocumentListActivity target;

  /**
   * Kept apart from the activity's ivBack field so unbind can still remove the listener after that
   * field has been nulled.
   */
  private View ivBackView;

  private View tvMoreView;

  private View llFilterView;

  private View ivAllSelectView;

  private View tvConfirmView;

  @UiThread
  public DocumentListActivity_ViewBinding(DocumentListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DocumentListActivity_ViewBinding(final DocumentListActivity target, View source) {
    this.target = target;

    View view;
    // A missing id makes this lookup throw, with this description in the message, so a layout
    // without iv_back fails here instead of leaving a null field for later.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'OnClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener drops a click that follows another too quickly, so a double tap
    // reaches OnClick only once; OnClick tells the views apart by their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_more, "field 'tvMore' and method 'OnClick'");
    target.tvMore = Utils.castView(view, R.id.tv_more, "field 'tvMore'", TextView.class);
    tvMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.etSearchKey = Utils.findRequiredViewAsType(source, R.id.et_search_key, "field 'etSearchKey'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_filter, "field 'llFilter' and method 'OnClick'");
    target.llFilter = Utils.castView(view, R.id.ll_filter, "field 'llFilter'", LinearLayout.class);
    llFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.ivFilter = Utils.findRequiredViewAsType(source, R.id.iv_filter, "field 'ivFilter'", ImageView.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    target.srlContent = Utils.findRequiredViewAsType(source, R.id.srl_content, "field 'srlContent'", SmartRefreshLayout.class);
    // viewPop is looked up without a cast, so any View type in the layout is accepted.
    target.viewPop = Utils.findRequiredView(source, R.id.view_pop, "field 'viewPop'");
    target.llBatchOperate = Utils.findRequiredViewAsType(source, R.id.ll_batch_operate, "field 'llBatchOperate'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_all_select, "field 'ivAllSelect' and method 'OnClick'");
    target.ivAllSelect = Utils.castView(view, R.id.iv_all_select, "field 'ivAllSelect'", ImageView.class);
    ivAllSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // tv_confirm only gets a click listener and has no activity field, so tvConfirmView is the
    // only reference kept to it.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'OnClick'");
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DocumentListActivity target = this.target;
    // Throws instead of returning quietly, so a repeated unbind shows up as an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvMore = null;
    target.etSearchKey = null;
    target.llFilter = null;
    target.ivFilter = null;
    target.rvContent = null;
    target.srlContent = null;
    target.viewPop = null;
    target.llBatchOperate = null;
    target.ivAllSelect = null;

    // Removing the listeners breaks the link from each view back to the activity, which the
    // anonymous listener holds as target.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvMoreView.setOnClickListener(null);
    tvMoreView = null;
    llFilterView.setOnClickListener(null);
    llFilterView = null;
    ivAllSelectView.setOnClickListener(null);
    ivAllSelectView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}
