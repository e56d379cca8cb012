/*
 * Connects SceneAuthShowCertActivity's @BindView fields and its onClick method to the views of its
 * layout. The constructor looks up each id, checks its type and assigns the field. The four
 * clickable views also get a listener that forwards to target.onClick and are kept in fields so
 * unbind can detach them. unbind clears every field and listener and may run only once.
 */
package com.meltavan.isme.activity.sceneauth;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class SceneAuthShowCertActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind, which treats null as a sign of a second call.
   */
  private SceneAuthShowCertActivity target;

  /**
   * Kept only so unbind can remove the click listener.
   */
  private View ivBackView;

  private View tvCreateQrcodeView;

  private View tvLivenessCreateQrcodeView;

  private View llRefreshView;

  @UiThread
  public SceneAuthShowCertActivity_ViewBinding(SceneAuthShowCertActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SceneAuthShowCertActivity_ViewBinding(final SceneAuthShowCertActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description when the id is missing, naming both the field
    // and the method that need it.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // Debouncing drops rapid repeated clicks before forwarding to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without click handling are looked up and cast in one step.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvCertType = Utils.findRequiredViewAsType(source, R.id.tv_cert_type, "field 'tvCertType'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvIdCard = Utils.findRequiredViewAsType(source, R.id.tv_id_card, "field 'tvIdCard'", TextView.class);
    target.tvCreateCompany = Utils.findRequiredViewAsType(source, R.id.tv_create_company, "field 'tvCreateCompany'", TextView.class);
    target.tvEffectiveDate = Utils.findRequiredViewAsType(source, R.id.tv_effective_date, "field 'tvEffectiveDate'", TextView.class);
    target.tvCertNum = Utils.findRequiredViewAsType(source, R.id.tv_cert_num, "field 'tvCertNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_create_qrcode, "field 'tvCreateQrcode' and method 'onClick'");
    target.tvCreateQrcode = Utils.castView(view, R.id.tv_create_qrcode, "field 'tvCreateQrcode'", TextView.class);
    tvCreateQrcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_liveness_create_qrcode, "field 'tvLivenessCreateQrcode' and method 'onClick'");
    target.tvLivenessCreateQrcode = Utils.castView(view, R.id.tv_liveness_create_qrcode, "field 'tvLivenessCreateQrcode'", TextView.class);
    tvLivenessCreateQrcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llLivenessAuthFlag = Utils.findRequiredViewAsType(source, R.id.ll_liveness_auth_flag, "field 'llLivenessAuthFlag'", LinearLayout.class);
    target.ivQrcode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'ivQrcode'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_refresh, "field 'llRefresh' and method 'onClick'");
    target.llRefresh = Utils.castView(view, R.id.ll_refresh, "field 'llRefresh'", LinearLayout.class);
    llRefreshView = view;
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
    SceneAuthShowCertActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to the views.
    target.ivBack = null;
    target.tvTitle = null;
    target.tvCertType = null;
    target.tvName = null;
    target.tvIdCard = null;
    target.tvCreateCompany = null;
    target.tvEffectiveDate = null;
    target.tvCertNum = null;
    target.tvCreateQrcode = null;
    target.tvLivenessCreateQrcode = null;
    target.llLivenessAuthFlag = null;
    target.ivQrcode = null;
    target.llRefresh = null;

    // Removing the listeners means the views no longer reference the activity through them.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvCreateQrcodeView.setOnClickListener(null);
    tvCreateQrcodeView = null;
    tvLivenessCreateQrcodeView.setOnClickListener(null);
    tvLivenessCreateQrcodeView = null;
    llRefreshView.setOnClickListener(null);
    llRefreshView = null;
  }
}
