/*
 * Lists enterprise names for a search, coloring the first case-insensitive match of the keyword
 * set through setKeyWord in one color and everything after it in another. Any failure in that
 * highlighting falls back to plain text.
 */
package com.meltavan.isme.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltavan.hbhx.basics.util.rvadapter.CommonAdapter;
import com.meltavan.hbhx.basics.util.rvadapter.base.ViewHolder;
import com.meltavan.isme.R;

import java.util.List;

public class QueryEnterpriseAdapter extends CommonAdapter<String> {
    @BindView(R.id.tv_enterprise_name)
    public TextView tvEnterpriseName;
    private Context context;

    /**
     * Needs to be set before the list binds; it stays null until setKeyWord is called.
     */
    private String keyWord;

    public QueryEnterpriseAdapter(Context context, List<String> datas) {
        super(context, R.layout.item_query_enterprise, datas);
    }

    @Override
    public void convert(ViewHolder holder, String data, int position) {
        context = holder.getConvertView().getContext();
        ButterKnife.bind(this, holder.getConvertView());

        try {
            String upperEntName = data.toUpperCase();
            String keyWordUpper = keyWord.toUpperCase();

            // Both strings are upper-cased so the search ignores case; for keyword "co" in "ACo
            // Ltd" the match starts at 1, indices 1 to 3 get the first color and 3 to the end the
            // second.
            int index = upperEntName.toUpperCase().indexOf(keyWordUpper);
            SpannableString spanText = new SpannableString(data);
            spanText.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_cfaf7d)), index, index + keyWord.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanText.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_919191)), index + keyWord.length(), data.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvEnterpriseName.setText(spanText);
        } catch (Exception e) {
            tvEnterpriseName.setText(data);
        }
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }
}
