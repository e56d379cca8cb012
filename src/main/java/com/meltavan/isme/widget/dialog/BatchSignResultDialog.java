/*
 * Shows the outcome of a batch of DocumentSealPosition items: a vertical RecyclerView lists them
 * and two counters show how many succeeded and how many failed. The caller passes the list through
 * setResultList before initData runs. initData hands the list to the adapter and tallies the
 * counts, which getSuccessCount and getFailCount then return. The confirm view dismisses the
 * dialog and notifies an optional listener.
 */
package com.meltavan.isme.widget.dialog;

import android.content.Context;
import android.view.Gravity;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.util.ListUtil;
import com.meltavan.hbhx.couple.apientity.DocumentSealPosition;
import com.meltavan.isme.R;
import com.meltavan.isme.adapter.BatchSignResultAdapter;
import com.meltavan.isme.base.BaseDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 批量签署结果
 */
public class BatchSignResultDialog extends BaseDialog {
    @BindView(R.id.tv_success_count)
    public TextView tvSuccessCount;

    @BindView(R.id.tv_fail_count)
    public TextView tvFailCount;

    @BindView(R.id.rv_content)
    public RecyclerView rvContent;

    private BatchSignResultAdapter adapter;

    /**
     * Both counts stay 0 until initData sees a non-empty list.
     */
    private int successCount = 0;
    private int failCount = 0;

    private List<DocumentSealPosition> resultList;

    private OnClickListener clickListener;

    public BatchSignResultDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public void initViews() {
        // 设置LayoutManager为一个线性布局管理器
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        // 设置为垂直方向
        manager.setOrientation(OrientationHelper.VERTICAL);
        rvContent.setLayoutManager(manager);
        // 设置适配器
        adapter = new BatchSignResultAdapter(getContext(), new ArrayList<>());
        rvContent.setAdapter(adapter);
    }

    @Override
    public void initData() {
        // A list that ListUtil.isEmpty rejects returns early. The adapter, the counters and the
        // TextViews keep whatever they held before.
        if (ListUtil.isEmpty(resultList)) {
            return;
        }
        adapter.setData(resultList);
        // The counts are reset first, so calling initData again recounts instead of adding on.
        // Only batchStatus 1 counts as success and any other value counts as failure. For statuses
        // 1, 0, 1 the result is 2 successes and 1 failure.
        successCount = 0;
        failCount = 0;
        for (DocumentSealPosition documentSealPosition : resultList) {
            if (1 == documentSealPosition.batchStatus) {
                successCount++;
            } else {
                failCount++;
            }
        }
        tvSuccessCount.setText(String.valueOf(successCount));
        tvFailCount.setText(String.valueOf(failCount));
    }

    public int getFailCount() {
        return failCount;
    }

    public int getSuccessCount() {
        return successCount;
    }

    /**
     * Only stores the list, which takes effect when initData runs. Returns this for chaining.
     */
    public BatchSignResultDialog setResultList(List<DocumentSealPosition> resultList) {
        this.resultList = resultList;
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_batch_sign_result;
    }

    @OnClick(R.id.tv_confirm)
    public void onViewClicked() {
        // Like the cancel dialog, it dismisses only while showing, and the listener is notified
        // either way.
        if (this.isShowing()) {
            dismiss();
        }
        if (null != clickListener) {
            clickListener.onConfirm();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (this.getWindow() != null) {
            getWindow().setGravity(Gravity.CENTER);
            getWindow().setLayout(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.clickListener = onClickListener;
    }

    public interface OnClickListener {
        void onConfirm();
    }
}
