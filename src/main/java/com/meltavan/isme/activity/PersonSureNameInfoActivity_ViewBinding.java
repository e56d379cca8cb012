/*
 * Binds PersonSureNameInfoActivity's views and click handling. The constructor looks up each
 * required view in the source, which defaults to the window's decor view, and assigns the five
 * view fields. Taps on back, next, read-agreement and agreement-info are routed to the activity's
 * onClick through debouncing listeners. unbind clears those fields and listeners and can succeed
 * only once.
 */
package com.meltavan.isme.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class PersonSureNameInfoActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and set to null there; a null value is how a repeated unbind is detected.
   */
  private PersonSureNameInfoActivity target;

  /**
   * The clickable views are kept so unbind can detach their listeners; next and agreement-info
   * have no activity field and exist only here.
   */
  private View backView;

  private View nextView;

  private View agreementInfoView;

  private View readAgreementView;

  @UiThread
  public PersonSureNameInfoActivity_ViewBinding(PersonSureNameInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonSureNameInfoActivity_ViewBinding(final PersonSureNameInfoActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description if the layout lacks this id, so a layout
    // change that drops a view surfaces at bind time.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    backView = view;
    // DebouncingOnClickListener ignores rapid repeat taps before forwarding to onClick, which
    // keeps a double tap on Next from navigating twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etIdCard = Utils.findRequiredViewAsType(source, R.id.et_id_card, "field 'etIdCard'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_read_agreement, "field 'tvReadAgreement' and method 'onClick'");
    target.tvReadAgreement = Utils.castView(view, R.id.tv_read_agreement, "field 'tvReadAgreement'", TextView.class);
    readAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Only the handler is bound here, since the activity declares no field for tv_next.
    view = Utils.findRequiredView(source, R.id.tv_next, "method 'onClick'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agreement_info, "method 'onClick'");
    agreementInfoView = view;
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
    PersonSureNameInfoActivity target = this.target;
    // A second call throws instead of silently clearing already-null references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.etName = null;
    target.etIdCard = null;
    target.tvReadAgreement = null;

    // Detaching each listener drops the anonymous class's hold on the activity.
    backView.setOnClickListener(null);
    backView = null;
    readAgreementView.setOnClickListener(null);
    readAgreementView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    agreementInfoView.setOnClickListener(null);
    agreementInfoView = null;
  }
}
