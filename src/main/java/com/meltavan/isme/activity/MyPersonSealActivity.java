/*
 * Shows the signed-in user's personal seals in a two-column grid whose last cell is an entry for
 * adding a new seal. The list comes from queryUserSeals. Its success listener appends the add
 * entry, records which seal is the default, and replaces the adapter data. Tapping a non-default
 * seal opens a bottom menu to make it the default or delete it, and delete asks for confirmation
 * first. Both requests re-query the list on success, an add-success event also triggers a reload,
 * and all three listeners are cancelled on destroy.
 */
package com.meltavan.isme.activity;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.basics.util.ToastUtil;
import com.meltavan.hbhx.basics.util.rvadapter.MultiItemTypeAdapter;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.apientity.QueryUserSealsEntity;
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.entity.BottomDialogMenuEntity;
import com.meltavan.hbhx.couple.entity.MyPersonSealEntity;
import com.meltavan.hbhx.couple.eventbus.EventBusManager;
import com.meltavan.hbhx.couple.eventbus.EventCode;
import com.meltavan.hbhx.couple.eventbus.EventMessage;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.isme.R;
import com.meltavan.isme.adapter.MyPersonSealAdapter;
import com.meltavan.isme.adapter.itemdecoration.GridItemDecoration;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.widget.dialog.CommonBottomDialog;
import com.meltavan.isme.widget.dialog.CommonDialog;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

@Route(path = "/itsme/MyPersonSealActivity")
public class MyPersonSealActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.rv_content)
    public RecyclerView rvContent;
    /**
     * Used as the Context for views, dialogs, toasts and event-bus registration.
     */
    private Context context = this;
    private User user;
    private MyPersonSealAdapter sealAdapter;
    /**
     * usId of the seal marked default ("1") in the latest loaded list. It is sent as the previous
     * default when another seal is made default, and it is not cleared if a later list has no
     * default.
     */
    private String defaultUsId;

    /**
     * Held in a field so the menu's click listener can dismiss the dialog it belongs to.
     */
    private CommonBottomDialog bottomDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_person_seal;
    }

    @Override
    public void initData() {
        user = UserManager.getInstance().getCurrentUser();

        // Starts empty; the real list arrives in querySealsListener.onSuccess.
        List<MyPersonSealEntity> sealList = new ArrayList<>();
        rvContent.setLayoutManager(new GridLayoutManager(context, 2));
        GridItemDecoration decoration = new GridItemDecoration.Builder(context).setShowLastLine(false).build();
        rvContent.addItemDecoration(decoration);
        sealAdapter = new MyPersonSealAdapter();
        sealAdapter.setData(sealList);
        rvContent.setAdapter(sealAdapter);
        sealAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The last item is the "add seal" entry
                position++;
                // position is now one-based, so it equals the size only for the last cell, which
                // is the appended add entry. Example: two seals plus the add entry give size 3;
                // tapping index 2 makes position 3, which opens AddSealActivity.
                if (position == sealAdapter.getData().size()) {
                    ARouter.getInstance()
                            .build("/itsme/AddSealActivity")
                            .navigation();
                    return;
                }
                // position - 1 turns the one-based value back into the adapter index.
                MyPersonSealEntity sealEntity = sealAdapter.getData().get(position - 1);
                // Only seals whose isDefault is "2" get the menu; taps on the default seal ("1")
                // do nothing.
                if ("2".equals(sealEntity.isDefault)) {
                    showSealMenu(sealEntity);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // First load; hideLoading runs in whichever listener callback finishes.
        showLoading();
        ApiManage.getInstance().queryUserSeals(querySealsListener);
    }

    @Override
    public void initRegister() {
        EventBusManager.register(context);
    }

    /**
     * Event-bus subscriber that handles only EVENT_ADD_PERSON_SEAL_SUCCESS. It shows a success
     * toast and reloads the grid so the new seal appears.
     */
    @Subscribe
    public void addSealSuccess(EventMessage<Object> message) {
        if (message.getCode() == EventCode.EVENT_ADD_PERSON_SEAL_SUCCESS) {
            ItsmeToast.showMessage(context, R.drawable.ic_toast_success, getString(R.string.add_seal_success));
            showLoading();
            ApiManage.getInstance().queryUserSeals(querySealsListener);
        }
    }

    @Override
    public void initListener() {
        tvTitle.setText(getString(R.string.mine_seal));
    }

    @OnClick({R.id.iv_back})
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    /**
     * Builds a three-entry bottom menu. The list order must match the cases in onMenuClick, where
     * 0 sets the default, 1 deletes and 2 cancels.
     */
    private void showSealMenu(MyPersonSealEntity personSealEntity) {
        List<BottomDialogMenuEntity> list = new ArrayList<>();
        list.add(new BottomDialogMenuEntity(getResources().getColor(R.color.color_333333), getString(R.string.set_default)));
        list.add(new BottomDialogMenuEntity(getResources().getColor(R.color.color_ff0000), getString(R.string.delete)));
        list.add(new BottomDialogMenuEntity(getResources().getColor(R.color.color_919191), getString(R.string.cancel)));

        bottomDialog = new CommonBottomDialog(context);
        bottomDialog.setMenuList(list)
                .setClickListener(new CommonBottomDialog.MenuClickListener() {
                    @Override
                    public void onMenuClick(BottomDialogMenuEntity menuEntity, int position) {
                        switch (position) {
                            case 0:
                                // personSealEntity is captured from showSealMenu, so the action
                                // applies to the seal that was tapped.
                                setDefaultSeal(personSealEntity.usId);
                                bottomDialog.dismiss();
                                break;
                            case 1:
                                confirmDeleteSeal(personSealEntity.usId);
                                bottomDialog.dismiss();
                                break;
                            case 2:
                                bottomDialog.dismiss();
                                break;
                            default:
                        }
                    }
                });
        bottomDialog.show();
    }

    /**
     * Deletion runs only from onSure; cancelling the dialog does nothing.
     */
    private void confirmDeleteSeal(String usId) {
        CommonDialog dialog = new CommonDialog(this)
                .setTitle(getString(R.string.confirm_delete_seal));
        dialog.setOnSelectListener(new CommonDialog.OnSelectListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onSure() {
                deleteSeal(usId);
            }
        });
        dialog.show();
    }

    private void deleteSeal(String seal_id) {
        showLoading(false);
        ApiManage.getInstance().deleteUserSeal(seal_id, deleteSealListener);
    }

    private void setDefaultSeal(String usId) {
        showLoading(false);
        // The new default's usId is sent together with the one recorded by the last list load.
        ApiManage.getInstance().setDefaultUserSeal(usId, defaultUsId, setDefaultListener);
    }

    private RxResultListener<QueryUserSealsEntity> querySealsListener = new RxResultListener<QueryUserSealsEntity>() {
        @Override
        public void onFail(String status, String message) {
            hideLoading();
            ItsmeToast.showWarning(context, message);
        }

        @Override
        public void onSuccess(String status, String message, QueryUserSealsEntity object) {
            hideLoading();
            // Appending this placeholder makes the add entry the last item, which the click
            // handler relies on. The server's list object itself is modified.
            MyPersonSealEntity sealEntity = new MyPersonSealEntity();
            sealEntity.isAdd = true;
            object.user_seals.add(sealEntity);
            // If several seals are marked "1", the last one in the list wins.
            for (MyPersonSealEntity personSealEntity : object.user_seals) {
                if ("1".equals(personSealEntity.isDefault)) {
                    defaultUsId = personSealEntity.usId;
                }
            }
            sealAdapter.setData(object.user_seals);
        }

        @Override
        public void onError(Throwable e) {
            hideLoading();
            ItsmeToast.showWarning(context, e.getMessage());
        }
    };

    /**
     * On success the loading indicator is left showing; the follow-up query hides it when it
     * returns.
     */
    private RxResultListener<Object> deleteSealListener = new RxResultListener<Object>() {
        @Override
        public void onFail(String status, String message) {
            hideLoading();
            ToastUtil.show(context, message);
        }

        @Override
        public void onSuccess(String status, String message, Object object) {
            ApiManage.getInstance().queryUserSeals(querySealsListener);
        }

        @Override
        public void onError(Throwable e) {
            hideLoading();
            ToastUtil.show(context, e.getMessage());
        }
    };

    private RxResultListener<Object> setDefaultListener = new RxResultListener<Object>() {
        @Override
        public void onFail(String status, String message) {
            hideLoading();
            ToastUtil.show(context, message);
        }

        @Override
        public void onSuccess(String status, String message, Object object) {
            // Re-querying refreshes the grid and defaultUsId after the change.
            ApiManage.getInstance().queryUserSeals(querySealsListener);
        }

        @Override
        public void onError(Throwable e) {
            hideLoading();
            ToastUtil.show(context, e.getMessage());
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each listener is cancelled here, and the event-bus registration made in initRegister is
        // removed.
        querySealsListener.cancel();
        setDefaultListener.cancel();
        deleteSealListener.cancel();
        EventBusManager.unregister(context);
    }
}
