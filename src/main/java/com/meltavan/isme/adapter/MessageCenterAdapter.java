/*
 * Renders message center rows: title, time, content, an unread dot and a name line. The name is
 * the current user's full name when permissionType is 1, otherwise the enterprise name. When the
 * additional field parses as JSON with startstatus 9, an agent template combines both names
 * instead. The current user is read once when the adapter is created, and every row uses that
 * value.
 */
package com.meltavan.isme.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.hbhx.basics.util.rvadapter.CommonAdapter;
import com.meltavan.hbhx.basics.util.rvadapter.base.ViewHolder;
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.entity.ExtraMessageEntity;
import com.meltavan.hbhx.couple.entity.MessageEntity;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.isme.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class MessageCenterAdapter extends CommonAdapter<MessageEntity> {
    /**
     * The startstatus value that switches the name line to the agent form.
     */
    private static final int AGENT_START_STATUS = 9;
    /**
     * Captured at construction; bindName reads fullName from it for every row.
     */
    private User currentUser = UserManager.getInstance().getCurrentUser();

    public MessageCenterAdapter(Context context, List<MessageEntity> datas) {
        super(context, R.layout.item_message_center, datas);
    }

    private void bindName(Context context, TextView tvName, MessageEntity item) {
        // Blank additional data skips JSON parsing and uses the plain name rule.
        if (StringUtils.isBlank(item.additional)) {
            tvName.setText(1 == item.permissionType ? currentUser.fullName : item.enterprise_name);
            return;
        }
        try {
            Gson gson = new Gson();
            // The anonymous TypeToken subclass gives Gson the target type.
            Type type = new TypeToken<ExtraMessageEntity>() {
            }.getType();
            ExtraMessageEntity obj = gson.fromJson(item.additional, type);
            // startstatus 9 produces the agent text with the user's name first and the enterprise
            // name second; any other value falls back to the plain rule.
            if (AGENT_START_STATUS == obj.startstatus) {
                tvName.setText(context.getString(R.string.txt_message_center_agent_name, currentUser.fullName, item.enterprise_name));
            } else {
                tvName.setText(1 == item.permissionType ? currentUser.fullName : item.enterprise_name);
            }
        } catch (Exception e) {
            tvName.setText(1 == item.permissionType ? currentUser.fullName : item.enterprise_name);
        }
    }

    @Override
    public void convert(ViewHolder holder, MessageEntity item, int position) {
        Context context = holder.getConvertView().getContext();
        TextView tvType = holder.getView(R.id.tv_type);
        ImageView ivUnread = holder.getView(R.id.iv_unread);
        TextView tvTime = holder.getView(R.id.tv_time);
        TextView tvMessage = holder.getView(R.id.tv_message);
        TextView tvName = holder.getView(R.id.tv_name);

        tvType.setText(item.title);
        tvTime.setText(item.create_time);
        tvMessage.setText(item.content);
        bindName(context, tvName, item);

        // viewedType 0 shows the unread dot; 1 and any other value hide it.
        switch (item.viewedType) {
            case 0:// 未读
                ivUnread.setVisibility(View.VISIBLE);
                break;
            case 1:// 已读
            default:
                ivUnread.setVisibility(View.GONE);
                break;
        }
    }
}
