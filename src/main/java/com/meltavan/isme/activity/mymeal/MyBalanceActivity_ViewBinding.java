/*
 * Connects MyBalanceActivity to its layout. The constructor looks up each annotated view by id,
 * casts it and stores it in the activity's public fields, then wires the back button to
 * onViewClicked. unbind reverses this by nulling the fields and removing the click listener, and
 * it may run only once per binding.
 */
package com.meltavan.isme.activity.mymeal;

import android.view.View;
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

public class MyBalanceActivity_ViewBinding implements Unbinder {
  private MyBalanceActivity target;

  /**
   * Kept only so unbind can detach the back button's click listener.
   */
  private View backView;

  @UiThread
  public MyBalanceActivity_ViewBinding(MyBalanceActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyBalanceActivity_ViewBinding(final MyBalanceActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    target.tvUseableNum = Utils.findRequiredViewAsType(source, R.id.tv_useable_num, "field 'tvUseableNum'", TextView.class);
    target.tvPrepareNum = Utils.findRequiredViewAsType(source, R.id.tv_prepare_num, "field 'tvPrepareNum'", TextView.class);
    target.tvUseNum = Utils.findRequiredViewAsType(source, R.id.tv_use_num, "field 'tvUseNum'", TextView.class);
    target.srlContent = Utils.findRequiredViewAsType(source, R.id.srl_content, "field 'srlContent'", SmartRefreshLayout.class);
    // The back button has no field and is looked up only to attach the click handler, which
    // ButterKnife's DebouncingOnClickListener guards against rapid repeated clicks.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyBalanceActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.llTop = null;
    target.rvContent = null;
    target.tvUseableNum = null;
    target.tvPrepareNum = null;
    target.tvUseNum = null;
    target.srlContent = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
