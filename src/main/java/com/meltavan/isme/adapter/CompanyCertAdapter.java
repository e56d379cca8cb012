/*
 * Lists company certificates. It parses each certificate's subject string into attribute pairs and
 * shows the CN and T values. Next to them come the expiry date, serial number and a fixed issuer
 * name taken from string resources. View fields are rebound to each row before being filled.
 */
package com.meltavan.isme.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltavan.cloudsign.model.Cert;
import com.meltavan.hbhx.basics.util.rvadapter.CommonAdapter;
import com.meltavan.hbhx.basics.util.rvadapter.base.ViewHolder;
import com.meltavan.hbhx.couple.util.cert.SubjectInfoUtils;
import com.meltavan.isme.R;

import java.util.HashMap;
import java.util.List;

/**
 * 企业证书
 */
public class CompanyCertAdapter extends CommonAdapter<Cert> {

    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.tv_id_card)
    public TextView tvIdCard;
    @BindView(R.id.tv_indate)
    public TextView tvIndate;
    @BindView(R.id.tv_cert_num)
    public TextView tvCertNum;
    @BindView(R.id.tv_create_company)
    public TextView tvCreateCompany;

    public CompanyCertAdapter(Context context, List<Cert> datas) {
        super(context, R.layout.item_company_cert, datas);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void convert(ViewHolder holder, Cert cert, int position) {
        ButterKnife.bind(this, holder.getConvertView());
        Context context = holder.getConvertView().getContext();

        // The parsed map is keyed by subject attribute names. A key absent from the subject gives
        // null, and the matching TextView then shows no text.
        HashMap<String, String> subJect = SubjectInfoUtils.parseSubject(cert.getSubject());

        tvName.setText(subJect.get("CN"));
        tvIdCard.setText(subJect.get("T"));
        // Only the part before the first space of the end time is kept, so "D T" shows as "D". A
        // value with no space is shown whole.
        tvIndate.setText("有效期 " + cert.getEndtime().split(" ")[0]);
        tvCertNum.setText(cert.getSn());
        // The issuer comes from a resource, so every row shows the same text whatever the
        // certificate says.
        tvCreateCompany.setText(context.getString(R.string.default_cert_authority));
    }
}
