/*
 * Bottom sheet that lists the user's personal seals plus an add-seal entry; each choice closes the
 * sheet and is reported through SealMenuClickListener. setSealList provides the rows before
 * initViews builds the adapter, caps the list container's height when there are more than three
 * seals, and wires row taps to onSealSelected. The add-seal row calls onAddSeal instead. onStart
 * places the window full width at the bottom of the screen.
 */
package com.meltavan.isme.widget.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.util.rvadapter.MultiItemTypeAdapter;
import com.meltavan.hbhx.couple.entity.MyPersonSealEntity;
import com.meltavan.isme.R;
import com.meltavan.isme.adapter.SelectPersonSealAdapter;
import com.meltavan.isme.base.BaseDialog;

import java.util.List;

// 选择当前个人签章弹窗
public class SelectPersonSealDialog extends BaseDialog {
    @BindView(R.id.rv_content)
    public RecyclerView rvContent;
    @BindView(R.id.ll_add_seal)
    public LinearLayout llAddSeal;
    @BindView(R.id.rl_content)
    public RelativeLayout rlContent;
    
    /**
     * Seal count above which rlContent is given a fixed height instead of the layout's.
     */
    private static final int maxVisibleCount = 3;
    
    private SelectPersonSealAdapter adapter;
    
    private List<MyPersonSealEntity> sealList;
    
    private SealMenuClickListener sealMenuClickListener;
    
    public SelectPersonSealDialog(@NonNull Context context) {
        super(context);
    }
    
    @Override
    public int getLayoutId() {
        return R.layout.dialog_select_person_seal;
    }
    
    @Override
    public void initData() {
        
    }
    
    @Override
    public void initViews() {
        // The adapter is built from sealList as it is held now, so setSealList must be called
        // before this runs.
        adapter = new SelectPersonSealAdapter(getContext(), sealList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        rvContent.setLayoutManager(layoutManager);
        
        // 签章超过3个时，限定列表高度
        if (sealList != null && sealList.size() > maxVisibleCount) {
            ViewGroup.LayoutParams params = rlContent.getLayoutParams();
            params.height = getContext().getResources().getDimensionPixelSize(R.dimen.dp_224);
            rlContent.setLayoutParams(params);
        }
        rvContent.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Dismisses before notifying, and reads sealList by the adapter position, so
                // adapter rows must line up with sealList.
                if (isShowing()) {
                    dismiss();
                }
                if (sealMenuClickListener != null) {
                    sealMenuClickListener.onSealSelected(sealList.get(position));
                }
            }
    
            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }
    
    public SelectPersonSealDialog setSealList(List<MyPersonSealEntity> sealList) {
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
    
    @OnClick(R.id.ll_add_seal)
    public void onViewClicked() {
        // Same order as a row tap: the sheet closes, then onAddSeal runs; with no listener the tap
        // only closes the sheet.
        if (isShowing()) {
            dismiss();
        }
        if (sealMenuClickListener != null) {
            sealMenuClickListener.onAddSeal();
        }
    }
    
    public interface SealMenuClickListener {
        void onSealSelected(MyPersonSealEntity sealEntity);
        
        void onAddSeal();
    }
}
