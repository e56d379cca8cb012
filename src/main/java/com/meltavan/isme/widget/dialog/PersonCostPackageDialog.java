/*
 * Centered dialog that shows costCount and a list of UserSurplusEntity rows, and lets the user
 * choose one. setCostCount and setDataList store the inputs. initData writes the count, creates
 * the RecyclerView adapter and, when the list has entries, loads it and selects the first row.
 * Selection lives in each entity's isSelect flag: selectPosition sets exactly one, and
 * updateActionButtons compares costCount with that entity's surplus to show either an enabled
 * launch button, a buy button, or a disabled launch button with an error text. Launch hands the
 * flagged entity to the listener and closes the dialog.
 */
package com.meltavan.isme.widget.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.util.ListUtil;
import com.meltavan.hbhx.basics.util.ToastUtil;
import com.meltavan.hbhx.basics.util.rvadapter.MultiItemTypeAdapter;
import com.meltavan.hbhx.couple.entity.UserSurplusEntity;
import com.meltavan.isme.R;
import com.meltavan.isme.adapter.SelectCostPackageAdapter;
import com.meltavan.isme.base.BaseDialog;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.List;

public class PersonCostPackageDialog extends BaseDialog {
    /**
     * The amount compared against each entity's surplus. It must be set before initData for both
     * the text and the button states to use it.
     */
    private int costCount;
    private List<UserSurplusEntity> dataList;
    public PersonCostPackageDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public void initData() {
        tvCostCount.setText(String.valueOf(costCount));
        initAdapter();
        // With an empty list nothing is selected, the buttons keep their layout defaults, and
        // tapping launch shows the toast.
        if (!ListUtil.isEmpty(dataList)) {
            adapter.setData(dataList);
            selectPosition(0);
        }
    }

    public PersonCostPackageDialog setCostCount(int costCount) {
        this.costCount = costCount;
        return this;
    }

    public PersonCostPackageDialog setDataList(List<UserSurplusEntity> dataList) {
        this.dataList = dataList;
        return this;
    }

    @OnClick({R.id.tv_cancel, R.id.tv_buy, R.id.tv_launch})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                if (isShowing()) {
                    dismiss();
                }
                break;
            // Navigates to the SignPackageActivity route through ARouter and closes this dialog
            // without reporting any selection.
            case R.id.tv_buy:
                ARouter.getInstance().build("/itsme/SignPackageActivity").navigation();
                if (isShowing()) {
                    dismiss();
                }
                break;
            case R.id.tv_launch:
                UserSurplusEntity selectSurplusEntity = findSelectedEntity();

                // Returns instead of breaking, so the dialog stays open for another try, for
                // example when the list was empty.
                if (null == selectSurplusEntity) {
                    ToastUtil.show(getContext(), "请选择可用签署套餐");
                    return;
                }
                // The listener, if set, receives the entity before the dialog is dismissed.
                if (selectListener != null) {
                    selectListener.onEntitySelected(selectSurplusEntity);
                }
                if (isShowing()) {
                    dismiss();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Centers the window and sizes it to its content in both directions.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.CENTER);
            getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Null until setOnClickListener is called. Until then, a successful launch only closes the
     * dialog.
     */
    private PersonCostPackageDialog.OnClickListener selectListener;
    public void setOnClickListener(PersonCostPackageDialog.OnClickListener onClickListener) {
        this.selectListener = onClickListener;
    }

    public interface OnClickListener {
        /**
         * 操作完毕回调(在这里可以增加业务处理逻辑)
         */
        void onEntitySelected(UserSurplusEntity entity);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_person_cost_package;
    }

    @BindView(R.id.tv_cost_count)
    public TextView tvCostCount;
    @BindView(R.id.rv_content)
    public RecyclerView rvContent;
    @BindView(R.id.tv_error)
    public TextView tvError;
    @BindView(R.id.tv_launch)
    public TextView tvLaunch;
    @BindView(R.id.tv_buy)
    public TextView tvBuy;

    @Override
    public void initViews() {

    }

    private SelectCostPackageAdapter adapter;

    /**
     * The adapter starts with an empty list; rows arrive later through setData in initData. Every
     * row tap goes through selectPosition, while long presses return false and are not consumed.
     */
    private void initAdapter() {
        adapter = new SelectCostPackageAdapter(getContext(), new ArrayList<>());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        rvContent.setLayoutManager(linearLayoutManager);
        rvContent.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                selectPosition(position);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    /**
     * Clearing every flag before setting one keeps at most one entity selected, which
     * findSelectedEntity relies on. A position outside the list throws IndexOutOfBoundsException
     * from get.
     */
    private void selectPosition(int position) {
        List<UserSurplusEntity> dataList = adapter.getData();
        for (UserSurplusEntity entity : dataList) {
            entity.isSelect = false;
        }
        dataList.get(position).isSelect = true;
        adapter.notifyDataSetChanged();
        updateActionButtons(position);
    }

    /**
     * Returns the first entity whose isSelect is set, or null when none is flagged.
     */
    private UserSurplusEntity findSelectedEntity() {
        List<UserSurplusEntity> dataList = adapter.getData();
        UserSurplusEntity resultEntity = null;
        for (UserSurplusEntity data : dataList) {
            if (data.isSelect) {
                resultEntity  = data;
                break;
            }
        }
        return resultEntity;
    }

    /**
     * There are three outcomes. With costCount 3 and surplus 5 (3 <= 5), launch is shown and
     * enabled. With surplus 2 on the first row, only buy is shown. With surplus 2 on any later
     * row, launch stays visible but disabled and the error text appears. tvError uses INVISIBLE
     * rather than GONE, so its space stays in the layout.
     */
    private void updateActionButtons(int position) {
        List<UserSurplusEntity> dataList = adapter.getData();
        UserSurplusEntity entity = dataList.get(position);
        if (costCount <= entity.surplus) {
            tvLaunch.setVisibility(View.VISIBLE);
            tvLaunch.setEnabled(true);
            tvBuy.setVisibility(View.GONE);
            tvError.setVisibility(View.INVISIBLE);

        } else {
            if (position == 0) {
                tvLaunch.setVisibility(View.GONE);
                tvLaunch.setEnabled(false);
                tvBuy.setVisibility(View.VISIBLE);
                tvError.setVisibility(View.INVISIBLE);
            } else {
                tvLaunch.setVisibility(View.VISIBLE);
                tvLaunch.setEnabled(false);
                tvBuy.setVisibility(View.GONE);
                tvError.setVisibility(View.VISIBLE);
            }
        }
    }
}
