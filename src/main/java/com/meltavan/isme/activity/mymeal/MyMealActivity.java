/*
 * Shows the package menu as a fixed list of four entries rendered by MyMealMenuAdapter, and
 * tapping an entry opens the matching page through ARouter by its route path. initData builds the
 * list and wires the click handling, initListener sets the title, and the back button closes the
 * activity.
 */
package com.meltavan.isme.activity.mymeal;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.util.rvadapter.MultiItemTypeAdapter;
import com.meltavan.hbhx.couple.entity.MineMenuEntity;
import com.meltavan.isme.R;
import com.meltavan.isme.adapter.MyMealMenuAdapter;
import com.meltavan.isme.base.BaseActivity;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/meal/MyMealActivity")
public class MyMealActivity extends BaseActivity {


    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.rv_content)
    public RecyclerView rvContent;
    private MyMealMenuAdapter menuAdapter;

    @Override
    public void initData() {
        // The order of these entries must match the position cases in the click handler: 0 is
        // balance, 1 orders, 2 usage records and 3 invoices.
        List<MineMenuEntity> mineMenuEntityList = new ArrayList<>();
        mineMenuEntityList.add(new MineMenuEntity("我的余额"));
        mineMenuEntityList.add(new MineMenuEntity("我的订单"));
        mineMenuEntityList.add(new MineMenuEntity("使用记录"));
        mineMenuEntityList.add(new MineMenuEntity("我的发票"));
        menuAdapter = new MyMealMenuAdapter(this, mineMenuEntityList);
        rvContent.setLayoutManager(new LinearLayoutManager(this));
        rvContent.setAdapter(menuAdapter);
        menuAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Positions outside 0 to 3 match no case and do nothing.
                switch (position) {
                    case 0:
                        ARouter.getInstance().build("/meal/MyBalanceActivity").navigation();
                        break;
                    case 1:
                        ARouter.getInstance().build("/meal/MyOrderActivity").navigation();
                        break;
                    case 2:
                        ARouter.getInstance().build("/meal/MealUseRecordActivity").navigation();
                        break;
                    case 3:
                        ARouter.getInstance().build("/meal/MyInvoiceActivity").navigation();
                        break;
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

    }

    @Override
    public void initListener() {
        tvTitle.setText("我的套餐");
    }

    @Override
    public void initRegister() {

    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_meal;
    }
}
