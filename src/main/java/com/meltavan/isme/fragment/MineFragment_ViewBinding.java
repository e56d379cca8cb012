/*
 * Looks up six views in the fragment's root view and stores them in MineFragment's fields, then
 * sets those fields back to null on unbind. Because only the two-argument constructor exists, the
 * caller supplies the root view, so binding can happen only once the view is inflated and must
 * come before the fragment reads any of the fields. No click listeners are attached here. unbind
 * may run once; a second call throws.
 */
package com.meltavan.isme.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltavan.isme.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  @UiThread
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the id is missing from source or the
    // view has a different type, so a layout mismatch shows up at bind time.
    target.ivUserAuth = Utils.findRequiredViewAsType(source, R.id.iv_user_auth, "field 'ivUserAuth'", ImageView.class);
    target.ivUserType = Utils.findRequiredViewAsType(source, R.id.iv_user_type, "field 'ivUserType'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.srlContent = Utils.findRequiredViewAsType(source, R.id.srl_content, "field 'srlContent'", SmartRefreshLayout.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivUserAuth = null;
    target.ivUserType = null;
    target.tvName = null;
    target.tvPhone = null;
    target.srlContent = null;
    target.rvContent = null;
  }
}
