/*
 * Lists local folders and files from LocalFileEntity rows, using ButterKnife to bind the row's
 * views into shared public fields. The entity type decides which of two layout blocks is visible.
 * Type 1 shows the folder block, and type 0 shows the file block with a name and size.
 */
package com.meltavan.isme.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltavan.hbhx.basics.util.rvadapter.CommonAdapter;
import com.meltavan.hbhx.basics.util.rvadapter.base.ViewHolder;
import com.meltavan.hbhx.couple.entity.LocalFileEntity;
import com.meltavan.isme.R;

import java.util.List;

public class LocalFileAdapter extends CommonAdapter<LocalFileEntity> {
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.tv_size)
    public TextView tvSize;
    @BindView(R.id.ll_folder)
    public LinearLayout llFolder;
    @BindView(R.id.ll_file)
    public LinearLayout llFile;

    public LocalFileAdapter(Context context, List<LocalFileEntity> datas) {
        super(context, R.layout.item_local_file, datas);
    }

    @Override
    public void convert(ViewHolder holder, LocalFileEntity entity, int position) {
        ButterKnife.bind(this, holder.getConvertView());

        // A type other than 0 or 1 matches neither case, so both blocks keep whatever visibility
        // the reused row last had.
        switch (entity.type) {
            case 1:
                llFolder.setVisibility(View.VISIBLE);
                llFile.setVisibility(View.GONE);
                break;
            case 0:
                llFolder.setVisibility(View.GONE);
                llFile.setVisibility(View.VISIBLE);

                // Name and size are filled only for files; folder rows leave these views
                // untouched.
                tvName.setText(entity.name);
                // The size is followed by the letter M, so a size of 3 shows as 3M.
                tvSize.setText(entity.size + "M");
                break;
        }
    }
}
