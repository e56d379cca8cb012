/*
 * Binds each notice entry to an item_notice row, copying its title, creation time and content text
 * unchanged into three text views.
 */
package com.meltavan.isme.adapter;

import android.content.Context;
import android.widget.TextView;

import com.meltavan.hbhx.basics.util.rvadapter.CommonAdapter;
import com.meltavan.hbhx.basics.util.rvadapter.base.ViewHolder;
import com.meltavan.hbhx.couple.entity.NoticeDetailEntity;
import com.meltavan.isme.R;

import java.util.List;

public class NoticeAdapter  extends CommonAdapter<NoticeDetailEntity> {
    public NoticeAdapter(Context context, List<NoticeDetailEntity> datas) {
        super(context, R.layout.item_notice, datas);
    }

    /**
     * Called for each visible row; every field is set on each call, so a recycled row never keeps
     * text from an earlier notice.
     */
    @Override
    public void convert(ViewHolder holder, NoticeDetailEntity data, int position) {
        TextView tvType = holder.getView(R.id.tv_type);
        TextView tvTime = holder.getView(R.id.tv_time);
        TextView tvMessage = holder.getView(R.id.tv_message);
        tvType.setText(data.notice_title);
        tvTime.setText(data.create_time);
        tvMessage.setText(data.notice_content);
    }
}
