/*
 * Connects the sealer document list's views to fields of DocumentListSealerActivity and sends
 * clicks on the back button, the more text, the select-all icon and the confirm button to its
 * single OnClick. The constructor finds each view by id under the source view and keeps the
 * clicked ones, so that unbind can remove their listeners after the activity's fields are nulled.
 * unbind may run only once; a second call throws.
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

public class DocumentListSealerActivity_ViewBinding implements Unbinder {
  private DocumentListSealerActivity target;

  /**
   * Each of these four kept views gets a listener in the constructor and loses it in unbind.
   */
  private View ivBackView;

  private View tvMoreView;

  private View ivAllSelectView;

  private View tvConfirmView;

  @UiThread
  public DocumentListSealerActivity_ViewBinding(DocumentListSealerActivity target) {
    // Uses the decor view as the search root, so the layout must contain every id looked up below,
    // or construction throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DocumentListSealerActivity_ViewBinding(final DocumentListSealerActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'OnClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // tv_more is both stored in tvMore and given a listener, so it is found once and then cast
    // instead of being looked up twice.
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
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    target.srlContent = Utils.findRequiredViewAsType(source, R.id.srl_content, "field 'srlContent'", SmartRefreshLayout.class);
    target.llBatchOperate = Utils.findRequiredViewAsType(source, R.id.ll_batch_operate, "field 'llBatchOperate'", LinearLayout.class);
    // The same click method also handles the select-all icon, so OnClick must tell it apart by
    // view id.
    view = Utils.findRequiredView(source, R.id.iv_all_select, "field 'ivAllSelect' and method 'OnClick'");
    target.ivAllSelect = Utils.castView(view, R.id.iv_all_select, "field 'ivAllSelect'", ImageView.class);
    ivAllSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // tv_confirm has no activity field, so tvConfirmView is its only reference, and only unbind
    // clears it.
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
    DocumentListSealerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled before the listeners are removed; keeping separate view references is
    // what allows this order.
    target.ivBack = null;
    target.tvTitle = null;
    target.tvMore = null;
    target.etSearchKey = null;
    target.rvContent = null;
    target.srlContent = null;
    target.llBatchOperate = null;
    target.ivAllSelect = null;

    // Removing each listener breaks the link from the view back to the activity, which the
    // anonymous listener holds.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvMoreView.setOnClickListener(null);
    tvMoreView = null;
    ivAllSelectView.setOnClickListener(null);
    ivAllSelectView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}
