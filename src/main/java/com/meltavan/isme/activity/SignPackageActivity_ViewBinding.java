/*
 * Binds SignPackageActivity's title, refresh layout and list views by id, looking them up in the
 * window's decor view by default. The back button has no field of its own and is wired to the
 * activity's onClick through a debouncing listener. unbind clears the three fields and that
 * listener.
 */
package com.meltavan.isme.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.isme.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SignPackageActivity_ViewBinding implements Unbinder {
  private SignPackageActivity target;

  private View backView;

  @UiThread
  public SignPackageActivity_ViewBinding(SignPackageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignPackageActivity_ViewBinding(final SignPackageActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.srlContent = Utils.findRequiredViewAsType(source, R.id.srl_content, "field 'srlContent'", SmartRefreshLayout.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    // The back view is held only here, so that unbind can remove its listener.
    backView = view;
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
    SignPackageActivity target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.srlContent = null;
    target.rvContent = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
