/*
 * Full-screen dialog that lists CertRecordTypeEntity items in a vertical RecyclerView and reports
 * the tapped item through OnClickListener.onSelect. The list must be given with setDataList before
 * initData runs, because the adapter is built there from that reference. Tapping ll_left closes
 * the dialog; choosing an item does not.
 */
package com.meltavan.isme.widget.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.meltavan.hbhx.basics.util.rvadapter.MultiItemTypeAdapter;
import com.meltavan.hbhx.couple.entity.CertRecordTypeEntity;
import com.meltavan.isme.R;
import com.meltavan.isme.adapter.CertRecordTypeAdapter;
import com.meltavan.isme.base.BaseDialog;

import java.util.List;

/**
 * 签章记录类型选择框
 */
public class CertRecordTypeDialog extends BaseDialog {

    @BindView(R.id.rv_content)
    public RecyclerView rvContent;

    @BindView(R.id.ll_left)
    public LinearLayout llLeft;

    private CertRecordTypeAdapter adapter;

    private OnClickListener clickListener;

    private List<CertRecordTypeEntity> dataList;

    public CertRecordTypeDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {
        rvContent.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new CertRecordTypeAdapter(getContext(), dataList);
        rvContent.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                if (clickListener != null) {
                    // Looks the item up in the adapter's data at the clicked position, not in
                    // dataList.
                    clickListener.onSelect(adapter.getData().get(position));
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
        llLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_cert_record_type;
    }

    /**
     * Only stores the list; calling this after initData has run does not pass the new list to the
     * adapter.
     */
    public void setDataList(List<CertRecordTypeEntity> dataList) {
        this.dataList = dataList;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.CENTER);
            // MATCH_PARENT in both directions makes the window fill the screen.
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
    }

    public void setOnClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnClickListener {

        /**
         * 确认
         * @param data 选择结果
         */
        void onSelect(CertRecordTypeEntity data);

    }
}
