/*
 * Lists PoiItem results by title and snippet, and marks the one whose id matches the POI passed in
 * at construction.
 */
package com.meltavan.isme.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavan.hbhx.basics.util.rvadapter.CommonAdapter;
import com.meltavan.hbhx.basics.util.rvadapter.base.ViewHolder;
import com.meltavan.isme.R;
import com.amap.api.services.core.PoiItem;

import java.util.List;

public class AttendanceOutSelectAdapter extends CommonAdapter<PoiItem> {

    /**
     * Set only at construction and never changed in this class, so the marked row changes only
     * when a new adapter is built.
     */
    private PoiItem selectedPoi;

    public AttendanceOutSelectAdapter(Context context, List<PoiItem> datas, PoiItem selectedPoi1) {
        super(context, R.layout.item_attendance_out_select, datas);
        selectedPoi = selectedPoi1;
    }

    @Override
    public void convert(ViewHolder holder, PoiItem item, int position) {
        TextView tvCompany = holder.getView(R.id.tv_company);
        TextView tvAddress = holder.getView(R.id.tv_address);
        ImageView ivSelect = holder.getView(R.id.iv_select);
        tvCompany.setText(item.getTitle());
        tvAddress.setText(item.getSnippet());
        // Rows are matched by POI id, not by object identity. Both the row's id and selectedPoi
        // must be non-null, because equals is called on the first and getPoiId on the second.
        ivSelect.setVisibility(item.getPoiId().equals(selectedPoi.getPoiId()) ? View.VISIBLE : View.GONE);
    }
}
