/*
 * Centered dialog that shows RemoveAccountEntity companies in a vertical list through
 * LogOffInfoAdapter. Its only button closes it. The adapter is created empty in initViews, and
 * rows arrive later through setCompanies.
 */
package com.meltavan.isme.widget.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.couple.entity.RemoveAccountEntity;
import com.meltavan.isme.R;
import com.meltavan.isme.adapter.LogOffInfoAdapter;
import com.meltavan.isme.base.BaseDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 无法注销提示：列出用户仍在其中担任管理职务的企业
 */
public class LogOffInfoDialog extends BaseDialog {

    @BindView(R.id.rv_content)
    public RecyclerView rvContent;

    private LogOffInfoAdapter adapter;

    public LogOffInfoDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_log_off_info;
    }

    @Override
    public void initViews() {
        // The list starts empty, so a dialog shown without calling setCompanies shows no rows.
        adapter = new LogOffInfoAdapter(getContext(), new ArrayList<>());
        rvContent.setLayoutManager(new LinearLayoutManager(getContext()));
        rvContent.setAdapter(adapter);
    }

    @Override
    public void initData() {

    }

    /**
     * 须在显示之后调用，列表在 initViews 中创建
     */
    public void setCompanies(List<RemoveAccountEntity.RemoveCompany> companies) {
        // A null list is replaced by an empty one, so the adapter always receives a list.
        adapter.setData(companies != null ? companies : new ArrayList<>());
    }

    @OnClick(R.id.tv_sure)
    public void onViewClicked() {
        // The isShowing check makes a click that arrives after the dialog has closed do nothing.
        if (isShowing()) {
            dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.CENTER);
            getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
