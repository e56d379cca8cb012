/*
 * Binds notification and questionnaire entries to item_notification_note rows. Each bind first
 * styles the row by read state, where viewed "0" means unread: status text, dark or grey colors
 * and a dot. Questionnaire rows (event type "2") then restyle the type badge and status, and
 * replace the publish line with a parsed deadline, greying the row once it has passed. The badge's
 * layout colors and background are cached on the view so other rows can restore them after
 * recycling.
 */
package com.meltavan.isme.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.meltavan.hbhx.basics.util.rvadapter.CommonAdapter;
import com.meltavan.hbhx.basics.util.rvadapter.base.ViewHolder;
import com.meltavan.hbhx.couple.entity.Notification;
import com.meltavan.isme.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Objects;

/**
 * @describe 事记
 */
public class NotificationNoteAdapter extends CommonAdapter<Notification> {
    public NotificationNoteAdapter(Context context, List<Notification> datas) {
        super(context, R.layout.item_notification_note, datas);
    }

    @Override
    public void convert(ViewHolder holder, Notification data, int position) {
        TextView tvType = holder.getView(R.id.tv_type);
        TextView tvTimeState = holder.getView(R.id.tv_time_state);
        TextView tvCompany = holder.getView(R.id.tv_company);
        TextView tvContent = holder.getView(R.id.tv_content);
        TextView tvStatus = holder.getView(R.id.tv_status);
        View viewPoint = holder.getView(R.id.view_point);
        // Type "1" gets the notice label; any other value, including null, gets the questionnaire
        // label.
        tvType.setText(Objects.equals(data.getEventType(), "1")?"通知":"问卷");
        tvTimeState.setText(String.format("%s 发布", data.getPubdate()));
        tvCompany.setText(data.getPublisher());
        tvContent.setText(data.getEventTitle());
        tvStatus.setText("0".equals(data.getViewed()) ? "未读" : "已读");
        tvStatus.setTextColor("0".equals(data.getViewed()) ? mContext.getResources().getColor(R.color.notice_unread) : mContext.getResources().getColor(R.color.color_999999));
        tvContent.setTextColor("0".equals(data.getViewed()) ? mContext.getResources().getColor(R.color.color_333333) : mContext.getResources().getColor(R.color.color_999999));
        tvCompany.setTextColor("0".equals(data.getViewed()) ? mContext.getResources().getColor(R.color.color_333333) : mContext.getResources().getColor(R.color.color_999999));
        viewPoint.setVisibility("0".equals(data.getViewed()) ? View.VISIBLE : View.GONE);
        // The first bind of a view saves its layout-defined text colors and background under its
        // own id as tag key; later binds reuse that pair so a recycled questionnaire badge can be
        // undone.
        if (tvType.getTag(R.id.tv_type) == null) {
            tvType.setTag(R.id.tv_type, new Object[]{tvType.getTextColors(), tvType.getBackground()});
        }
        Object[] typeDefaults = (Object[]) tvType.getTag(R.id.tv_type);
        if ("2".equals(data.getEventType())) {
            //设置问卷状态
            tvType.setTextColor(mContext.getResources().getColor(R.color.white));
            tvType.setBackgroundResource(R.drawable.bg_notification_type_2);
            tvStatus.setText("0".equals(data.getViewed()) ? "未提交" : "已提交");
            Date currentTime = new Date();
            // The same pattern parses the deadline and re-formats it, so a deadline that ends in
            // seconds such as ":30" is shown cut to minutes; a string that fails to parse leaves
            // the publish line and read-state styling in place.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            try {
                Date deadline = formatter.parse(data.getDeadline());
                tvTimeState.setText(String.format("%s 截止", formatter.format(deadline)));
                System.out.println("解析结果：" + deadline);
                // A passed deadline overrides the read-state styling: the status becomes expired,
                // the texts go grey and the unread dot is hidden, even for an unviewed row.
                if(deadline.getTime() < currentTime.getTime() ){
                    tvStatus.setText("问卷过期已截止");
                    tvStatus.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                    tvContent.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                    tvCompany.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                    viewPoint.setVisibility(View.GONE);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            tvType.setTextColor((ColorStateList) typeDefaults[0]);
            tvType.setBackground((Drawable) typeDefaults[1]);
        }

    }
}
