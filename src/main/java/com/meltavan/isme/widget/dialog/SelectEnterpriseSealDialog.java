/*
 * Bottom sheet that lists enterprise seals; picking a row closes the sheet and hands the chosen
 * MyEnterpriseSealEntity to SealMenuClickListener. The caller supplies the list with setSealList
 * and registers a listener. initViews builds the adapter from that list, caps the container height
 * when the list is long, and wires row clicks. onStart stretches the window to full width at the
 * bottom of the screen.
 */
package com.meltavan.isme.widget.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.meltavan.hbhx.basics.util.rvadapter.MultiItemTypeAdapter;
import com.meltavan.hbhx.couple.entity.MyEnterpriseSealEntity;
import com.meltavan.isme.R;
import com.meltavan.isme.adapter.SelectEnterpriseSealAdapter;
import com.meltavan.isme.base.BaseDialog;

import java.util.List;

// 选择当前企业签章弹窗
public class SelectEnterpriseSealDialog extends BaseDialog {
    @BindView(R.id.rv_content)
    public RecyclerView rvContent;
    @BindView(R.id.rl_content)
    public RelativeLayout rlContent;
    
    /**
     * Row count above which the list container gets a fixed height instead of its layout height.
     */
    private static final int maxVisibleCount = 3;
    
    private SelectEnterpriseSealAdapter adapter;
    
    private List<MyEnterpriseSealEntity> sealList;
    
    private SealMenuClickListener sealMenuClickListener;
    
    public SelectEnterpriseSealDialog(@NonNull Context context) {
        super(context);
    }
    
    @Override
    public int getLayoutId() {
        return R.layout.dialog_select_enterprise_seal;
    }
    
    @Override
    public void initData() {
        
    }
    
    @Override
    public void initViews() {
        // The adapter takes sealList as it is held when this runs, so setSealList must be called
        // first.
        adapter = new SelectEnterpriseSealAdapter(getContext(), sealList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        rvContent.setLayoutManager(layoutManager);
        
        // 签章超过3个时，限定列表高度
        if (sealList != null && sealList.size() > maxVisibleCount) {
            ViewGroup.LayoutParams params = rlContent.getLayoutParams();
            params.height = getContext().getResources().getDimensionPixelSize(R.dimen.dp_280);
            rlContent.setLayoutParams(params);
        }
        rvContent.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The sheet closes before the listener runs, and position indexes sealList
                // directly, so the adapter rows must match sealList one to one.
                if (isShowing()) {
                    dismiss();
                }
                if (sealMenuClickListener != null) {
                    sealMenuClickListener.onSealSelected(sealList.get(position));
                }
            }
    
            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
    }
    
    public SelectEnterpriseSealDialog setSealList(List<MyEnterpriseSealEntity> sealList) {
        this.sealList = sealList;
        return this;
    }
    
    public void setSealMenuClickListener(SealMenuClickListener sealMenuClickListener) {
        this.sealMenuClickListener = sealMenuClickListener;
    }
    
    @Override
    public void onStart() {
        super.onStart();
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
    
    public interface SealMenuClickListener {
        void onSealSelected(MyEnterpriseSealEntity sealEntity);
    }
}
