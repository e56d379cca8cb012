/*
 * Lists feedback type tags, putting each tag's name into the tv_name text view of an
 * item_select_feedback_type row through the holder's setText helper, with no other per-row state.
 */
package com.meltavan.isme.adapter;

import android.content.Context;

import com.meltavan.hbhx.basics.util.rvadapter.CommonAdapter;
import com.meltavan.hbhx.basics.util.rvadapter.base.ViewHolder;
import com.meltavan.hbhx.couple.entity.TagEntity;
import com.meltavan.isme.R;

import java.util.List;

public class SelectFeedbackTypeAdapter extends CommonAdapter<TagEntity> {

    public SelectFeedbackTypeAdapter(Context context, List<TagEntity> datas) {
        super(context, R.layout.item_select_feedback_type, datas);
    }

    @Override
    public void convert(ViewHolder holder, TagEntity data, int position) {
        holder.setText(R.id.tv_name, data.name);
    }
}
