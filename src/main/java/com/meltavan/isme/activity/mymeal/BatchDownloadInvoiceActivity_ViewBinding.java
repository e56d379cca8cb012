/*
 * Looks up the batch invoice download screen's views under a root view, stores six of them in the
 * activity's fields and sends clicks on four views to onViewClicked, which switches on the view
 * id. The clickable views are kept so that unbind can detach their listeners after clearing the
 * fields. unbind may run only once per binding.
 */
package com.meltavan.isme.activity.mymeal;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.isme.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BatchDownloadInvoiceActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind, which uses it to detect a repeated call.
   */
  private BatchDownloadInvoiceActivity target;

  /**
   * iv_back and tv_batch_download have no activity field, so these references are the only way
   * unbind can reach their listeners.
   */
  private View tvMoreView;
  private View ivAllSelectView;
  private View ivBackView;
  private View tvBatchDownloadView;

  @UiThread
  public BatchDownloadInvoiceActivity_ViewBinding(BatchDownloadInvoiceActivity target) {
    // The decor view contains the layout only after the content view is set; otherwise the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BatchDownloadInvoiceActivity_ViewBinding(final BatchDownloadInvoiceActivity target,
      View source) {
    this.target = target;

    View view;
    // Fails with the given description if the id is absent or the view is not a TextView.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_more, "field 'tvMore' and method 'onViewClicked'");
    target.tvMore = Utils.castView(view, R.id.tv_more, "field 'tvMore'", TextView.class);
    tvMoreView = view;
    // Debounced so a quick double tap does not run onViewClicked twice, for example finishing
    // twice or starting two downloads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four handlers pass the tapped view, so onViewClicked can choose its case by getId.
        target.onViewClicked(p0);
      }
    });
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    target.srlContent = Utils.findRequiredViewAsType(source, R.id.srl_content, "field 'srlContent'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_all_select, "field 'ivAllSelect' and method 'onViewClicked'");
    target.ivAllSelect = Utils.castView(view, R.id.iv_all_select, "field 'ivAllSelect'", ImageView.class);
    ivAllSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
    // Back is bound only for clicks; the activity never reads it as a field.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_batch_download, "method 'onViewClicked'");
    tvBatchDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BatchDownloadInvoiceActivity target = this.target;
    // A second unbind throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding views after unbinding.
    target.tvTitle = null;
    target.tvMore = null;
    target.rvContent = null;
    target.srlContent = null;
    target.ivAllSelect = null;
    target.rlBottom = null;

    // Detaching each listener drops the handlers' references to the activity, so it is no longer
    // reachable through its views.
    tvMoreView.setOnClickListener(null);
    tvMoreView = null;
    ivAllSelectView.setOnClickListener(null);
    ivAllSelectView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvBatchDownloadView.setOnClickListener(null);
    tvBatchDownloadView = null;
  }
}
