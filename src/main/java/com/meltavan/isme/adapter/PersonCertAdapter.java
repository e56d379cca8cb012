/*
 * Shows personal certificates in collapsible rows. Each bind parses the certificate subject into
 * key/value pairs, labels the row by its OU entry, fills name, ID number, serial, validity range
 * and authority, and resets the row to its collapsed title. Tapping the title or the expanded
 * content swaps which of the two layouts is visible.
 */
package com.meltavan.isme.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltavan.cloudsign.model.Cert;
import com.meltavan.hbhx.basics.util.rvadapter.CommonAdapter;
import com.meltavan.hbhx.basics.util.rvadapter.MultiItemTypeAdapter;
import com.meltavan.hbhx.basics.util.rvadapter.base.ViewHolder;
import com.meltavan.hbhx.couple.util.cert.SubjectInfoUtils;
import com.meltavan.isme.R;

import java.util.HashMap;
import java.util.List;

public class PersonCertAdapter extends CommonAdapter<Cert> {
    /**
     * These fields are rebound to the current row's views on every convert, so between binds they
     * refer to whichever row was bound last.
     */
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.tv_id_card)
    public TextView tvIdCard;
    @BindView(R.id.tv_effective_date)
    public TextView tvIndate;

    @BindView(R.id.tv_cert_num)
    public TextView tvCertNum;
    @BindView(R.id.tv_cert_type)
    public TextView tvCertType;
    @BindView(R.id.tv_create_company)
    public TextView tvCreateCompany;
    @BindView(R.id.tv_title_cert_type)
    public TextView tvTitleCertType;
    @BindView(R.id.ll_cert_title)
    public LinearLayout llCertTitle;
    @BindView(R.id.ll_cert_content)
    public LinearLayout llCertContent;

    public PersonCertAdapter(Context context, List<Cert> datas) {
        super(context, R.layout.item_person_cert, datas);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void convert(ViewHolder holder, Cert data, int position) {
        ButterKnife.bind(this, holder.getConvertView());
        Context context = holder.getConvertView().getContext();

        // Keys used below are CN for the name, T for the ID number and OU for the certificate
        // kind; a missing key yields null text.
        HashMap<String, String> infoMap = SubjectInfoUtils.parseSubject(data.getSubject());

        if (String.valueOf(1).equals(infoMap.get("OU"))) {
            tvCertType.setText("个人实名证书");
            tvTitleCertType.setText("个人实名证书");
        } else {
            tvCertType.setText("个人默认证书");
            tvTitleCertType.setText("个人默认证书");
        }
        tvName.setText(infoMap.get("CN"));
        tvIdCard.setText(infoMap.get("T"));

        tvCertNum.setText(data.getSn());
        // Only the part before the first space of each time is kept, and the two parts are joined
        // with the range separator, e.g. "a b" and "c d" give "a至c".
        tvIndate.setText(data.getBegintime().split(" ")[0] + "至" + data.getEndtime().split(" ")[0]);
        tvCreateCompany.setText(context.getString(R.string.default_cert_authority));
        // Every bind collapses the row, so an expanded state is not kept once the row is rebound.
        llCertTitle.setVisibility(View.VISIBLE);
        llCertContent.setVisibility(View.GONE);

        // The listeners look views up through this holder rather than the shared fields, so each
        // toggles its own row.
        holder.setOnItemChildClickListener(R.id.ll_cert_title, new MultiItemTypeAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(View view, int position) {
                holder.getView(R.id.ll_cert_title).setVisibility(View.GONE);
                holder.getView(R.id.ll_cert_content).setVisibility(View.VISIBLE);
            }
        });

        holder.setOnItemChildClickListener(R.id.ll_cert_content, new MultiItemTypeAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(View view, int position) {
                holder.getView(R.id.ll_cert_title).setVisibility(View.VISIBLE);
                holder.getView(R.id.ll_cert_content).setVisibility(View.GONE);
            }
        });
    }
}
