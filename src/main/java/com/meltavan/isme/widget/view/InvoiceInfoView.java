/*
 * An invoice details form that switches between person and company modes and expands or collapses
 * an extra section. The mode is a string type: "0" for person and "1" for company. It starts as
 * person and is reported to an optional listener on each switch. onViewClicked toggles the
 * visibility of the down, up, hidden and person-hide layouts directly and keeps no other state.
 */
package com.meltavan.isme.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meltavan.isme.R;
import com.xw.repo.XEditText;

public class InvoiceInfoView extends LinearLayout {
    @BindView(R.id.iv_person)
    public ImageView ivPerson;
    @BindView(R.id.iv_company)
    public ImageView ivCompany;
    @BindView(R.id.et_name)
    public XEditText etName;
    @BindView(R.id.ll_person_hide)
    public LinearLayout llPersonHide;
    @BindView(R.id.et_tax_code)
    public XEditText etTaxCode;
    @BindView(R.id.et_address)
    public XEditText etAddress;
    @BindView(R.id.et_phone)
    public XEditText etPhone;
    @BindView(R.id.et_bank)
    public XEditText etBank;
    @BindView(R.id.et_bank_code)
    public XEditText etBankCode;
    @BindView(R.id.et_tax_phone)
    public XEditText etTaxPhone;
    @BindView(R.id.et_email)
    public XEditText etEmail;
    @BindView(R.id.ll_down_layout)
    public LinearLayout llDownLayout;
    @BindView(R.id.tv_invoice_type)
    public TextView tvInvoiceType;
    @BindView(R.id.tv_invoice_project)
    public TextView tvInvoiceProject;
    @BindView(R.id.tv_invoice_amount)
    public TextView tvInvoiceAmount;
    @BindView(R.id.ll_hide_layout)
    public LinearLayout llHideLayout;
    @BindView(R.id.ll_up_layout)
    public LinearLayout llUpLayout;

    private Context context;
    /**
     * Read through getType. It is set only in initViews and onViewClicked, and always to "0" or
     * "1".
     */
    private String type;

    private OnTypeChangeListener listener;

    public void setOnTypeChangeListener(OnTypeChangeListener onTypeChangeListener) {
        this.listener = onTypeChangeListener;
    }

    public interface OnTypeChangeListener {
        void onCompanySelected();

        void onPersonSelected();
    }

    public InvoiceInfoView(Context context) {
        this(context, null);
    }

    public InvoiceInfoView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InvoiceInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        View view = inflate(getContext(), R.layout.view_invoice_info, this);
        ButterKnife.bind(this, view);
        // Starts in person mode. The layouts' starting visibility comes from the layout file,
        // since nothing here changes it.
        ivPerson.setSelected(true);
        type = "0";
    }

    public String getType() {
        return type;
    }

    @OnClick({R.id.iv_down, R.id.iv_up, R.id.ll_person, R.id.ll_company})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Expanding hides the down row and shows the extra fields and the up row; iv_up
            // reverses these three changes.
            case R.id.iv_down:
                llDownLayout.setVisibility(GONE);
                llHideLayout.setVisibility(VISIBLE);
                llUpLayout.setVisibility(VISIBLE);
                break;
            case R.id.iv_up:
                llDownLayout.setVisibility(VISIBLE);
                llHideLayout.setVisibility(GONE);
                llUpLayout.setVisibility(GONE);
                break;
            // Person mode hides llPersonHide, collapses the extra section and leaves llDownLayout
            // as it was.
            case R.id.ll_person:
                llPersonHide.setVisibility(GONE);
                llHideLayout.setVisibility(GONE);
                llUpLayout.setVisibility(GONE);
                ivPerson.setSelected(true);
                ivCompany.setSelected(false);
                type = "0";
                // The callback fires on every tap, even when person mode was already selected.
                if (listener != null) listener.onPersonSelected();
                break;
            case R.id.ll_company:
                // Company mode shows llPersonHide and the down row. llHideLayout and llUpLayout
                // keep whatever state they had.
                llPersonHide.setVisibility(VISIBLE);
                llDownLayout.setVisibility(VISIBLE);
                ivPerson.setSelected(false);
                ivCompany.setSelected(true);
                type = "1";
                if (listener != null) listener.onCompanySelected();
                break;
        }
    }
}
