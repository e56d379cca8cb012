/*
 * Connects a CreateVisitorActivity to the views in its layout. The constructor looks up each view
 * by id, stores it in a field of the activity, and gives eleven of the views a debouncing click
 * listener. Every listener forwards its click to the activity's single onClick method. Those
 * eleven views are also kept in this object's own fields so that unbind can remove the listeners
 * later. unbind may run only once: it clears the activity's view fields, removes the listeners and
 * drops the reference to the activity.
 */
package com.meltavan.isme.activity.visitor;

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
import com.xw.repo.XEditText;

public class CreateVisitorActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. It stays set until unbind runs; null here means the bindings were
     * already cleared, which is how unbind detects a second call.
     */
    private CreateVisitorActivity target;

    /**
     * Each of these fields holds the same object as the matching activity field. They are kept
     * separately because unbind nulls the activity fields first and still needs these views to
     * remove their listeners.
     */
    private View viewIvBack;
    private View viewLlSelectTime;
    private View viewIvHint;
    private View viewTvDefaultCert;
    private View viewTvPersonCert;
    private View viewIvSetPeople;
    private View viewLlAddPeople;
    private View viewTvCreate;
    private View viewIvYourDw;
    private View viewIvYourZw;
    private View viewIvYourBz;

    /**
     * Searches from the window's decor view, so any id in the activity's content can be found. The
     * layout must already be set on the activity, or the required lookups fail.
     */
    @UiThread
    public CreateVisitorActivity_ViewBinding(CreateVisitorActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Every lookup below searches only the hierarchy under source. A missing id makes
     * findRequiredView throw, and the description string names the field in the error message.
     */
    @UiThread
    public CreateVisitorActivity_ViewBinding(final CreateVisitorActivity target, View source) {
        this.target = target;

        // A reusable temporary that holds the raw view between lookup and cast. This lets the same
        // object go both into the activity's typed field and into a listener field here.
        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        viewIvBack = view;
        // DebouncingOnClickListener ignores a click that arrives before it has re-enabled itself
        // after the previous one, so a fast double tap does not reach onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All eleven listeners call the same onClick with the clicked view, so the
                // activity must tell the sources apart by the view it receives, for example by its
                // id.
                target.onClick(v);
            }
        });
        // Views without a click handler are found and cast in one call, and they need no listener
        // field because there is nothing to detach.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // The cast checks the runtime class. The name and detail fields must be XEditText in the
        // layout, while unit, job and remark further down only need to be EditText.
        target.etVisitorName = Utils.findRequiredViewAsType(source, R.id.et_visitor_name, "field 'etVisitorName'", XEditText.class);
        view = Utils.findRequiredView(source, R.id.ll_select_time, "field 'llSelectTime' and method 'onClick'");
        target.llSelectTime = Utils.castView(view, R.id.ll_select_time, "field 'llSelectTime'", LinearLayout.class);
        viewLlSelectTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Kept as a plain View with no cast, so the layout may use any view type for this id.
        target.popView = Utils.findRequiredView(source, R.id.pop_view, "field 'popView'");
        view = Utils.findRequiredView(source, R.id.iv_hint, "field 'ivHint' and method 'onClick'");
        target.ivHint = Utils.castView(view, R.id.iv_hint, "field 'ivHint'", ImageView.class);
        viewIvHint = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvCertHint = Utils.findRequiredViewAsType(source, R.id.tv_cert_hint, "field 'tvCertHint'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_default_cert, "field 'tvDefaultCert' and method 'onClick'");
        target.tvDefaultCert = Utils.castView(view, R.id.tv_default_cert, "field 'tvDefaultCert'", TextView.class);
        viewTvDefaultCert = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_person_cert, "field 'tvPersonCert' and method 'onClick'");
        target.tvPersonCert = Utils.castView(view, R.id.tv_person_cert, "field 'tvPersonCert'", TextView.class);
        viewTvPersonCert = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_set_people, "field 'ivSetPeople' and method 'onClick'");
        target.ivSetPeople = Utils.castView(view, R.id.iv_set_people, "field 'ivSetPeople'", ImageView.class);
        viewIvSetPeople = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The list of people is only located here; its adapter and layout manager are not set by
        // this binding.
        target.rvPeople = Utils.findRequiredViewAsType(source, R.id.rv_people, "field 'rvPeople'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.ll_add_people, "field 'llAddPeople' and method 'onClick'");
        target.llAddPeople = Utils.castView(view, R.id.ll_add_people, "field 'llAddPeople'", LinearLayout.class);
        viewLlAddPeople = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.llSetPeople = Utils.findRequiredViewAsType(source, R.id.ll_set_people, "field 'llSetPeople'", LinearLayout.class);
        target.tvContactEmpty = Utils.findRequiredViewAsType(source, R.id.tv_contact_empty, "field 'tvContactEmpty'", TextView.class);
        target.etVisitorDetail = Utils.findRequiredViewAsType(source, R.id.et_visitor_detail, "field 'etVisitorDetail'", XEditText.class);
        view = Utils.findRequiredView(source, R.id.tv_create, "field 'tvCreate' and method 'onClick'");
        target.tvCreate = Utils.castView(view, R.id.tv_create, "field 'tvCreate'", TextView.class);
        viewTvCreate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvEffectiveTime = Utils.findRequiredViewAsType(source, R.id.tv_effective_time, "field 'tvEffectiveTime'", TextView.class);
        target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
        target.llUnit = Utils.findRequiredViewAsType(source, R.id.ll_unit, "field 'llUnit'", LinearLayout.class);
        target.llJob = Utils.findRequiredViewAsType(source, R.id.ll_job, "field 'llJob'", LinearLayout.class);
        target.llRemark = Utils.findRequiredViewAsType(source, R.id.ll_remark, "field 'llRemark'", LinearLayout.class);
        target.etUnit = Utils.findRequiredViewAsType(source, R.id.et_unit, "field 'etUnit'", EditText.class);
        target.etJob = Utils.findRequiredViewAsType(source, R.id.et_job, "field 'etJob'", EditText.class);
        target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_your_dw, "field 'ivYourDw' and method 'onClick'");
        target.ivYourDw = Utils.castView(view, R.id.iv_your_dw, "field 'ivYourDw'", ImageView.class);
        viewIvYourDw = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_your_zw, "field 'ivYourZw' and method 'onClick'");
        target.ivYourZw = Utils.castView(view, R.id.iv_your_zw, "field 'ivYourZw'", ImageView.class);
        viewIvYourZw = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_your_bz, "field 'ivYourBz' and method 'onClick'");
        target.ivYourBz = Utils.castView(view, R.id.iv_your_bz, "field 'ivYourBz'", ImageView.class);
        viewIvYourBz = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvInfoTitle = Utils.findRequiredViewAsType(source, R.id.tv_info_title, "field 'tvInfoTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reads the field into a local copy so the field can be nulled first while the activity's
        // fields are still reachable through the local.
        CreateVisitorActivity target = this.target;
        // A second call finds target already null and fails instead of doing nothing. Callers must
        // therefore unbind exactly once per constructed binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every view field on the activity, so the activity holds no view references after
        // unbinding.
        target.ivBack = null;
        target.tvTitle = null;
        target.etVisitorName = null;
        target.llSelectTime = null;
        target.popView = null;
        target.ivHint = null;
        target.tvCertHint = null;
        target.tvDefaultCert = null;
        target.tvPersonCert = null;
        target.ivSetPeople = null;
        target.rvPeople = null;
        target.llAddPeople = null;
        target.llSetPeople = null;
        target.tvContactEmpty = null;
        target.etVisitorDetail = null;
        target.tvCreate = null;
        target.tvEffectiveTime = null;
        target.llRoot = null;
        target.llUnit = null;
        target.llJob = null;
        target.llRemark = null;
        target.etUnit = null;
        target.etJob = null;
        target.etRemark = null;
        target.ivYourDw = null;
        target.ivYourZw = null;
        target.ivYourBz = null;
        target.tvInfoTitle = null;

        // Each anonymous listener captures the activity, so it must be removed. Otherwise the
        // views would keep the activity reachable. These fields are never null at this point,
        // because the constructor either set all eleven or threw.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewLlSelectTime.setOnClickListener(null);
        viewLlSelectTime = null;
        viewIvHint.setOnClickListener(null);
        viewIvHint = null;
        viewTvDefaultCert.setOnClickListener(null);
        viewTvDefaultCert = null;
        viewTvPersonCert.setOnClickListener(null);
        viewTvPersonCert = null;
        viewIvSetPeople.setOnClickListener(null);
        viewIvSetPeople = null;
        viewLlAddPeople.setOnClickListener(null);
        viewLlAddPeople = null;
        viewTvCreate.setOnClickListener(null);
        viewTvCreate = null;
        viewIvYourDw.setOnClickListener(null);
        viewIvYourDw = null;
        viewIvYourZw.setOnClickListener(null);
        viewIvYourZw = null;
        viewIvYourBz.setOnClickListener(null);
        viewIvYourBz = null;
    }
}
