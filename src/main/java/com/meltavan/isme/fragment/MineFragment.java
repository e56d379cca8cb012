/*
 * Shows the signed-in user's profile header and a vertical menu of account features, and opens a
 * screen through an ARouter path for each menu tap. reloadData caches the current user, and
 * initViews fills the header, sets up the adapter and builds the menu. buildMenu picks items by
 * whether the user is an enterprise user, and the click handler maps list positions back to
 * routes, so the two must keep the same order. The certificate item runs a certificate check, then
 * signs with the default certificate, and only after signing opens the real-name certificate
 * screen for the account's identity type. Event bus messages about real-name completion or
 * identity switching rebuild both the header and the menu.
 */
package com.meltavan.isme.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.hbhx.basics.util.rvadapter.MultiItemTypeAdapter;
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.entity.MineMenuEntity;
import com.meltavan.hbhx.couple.eventbus.EventBusManager;
import com.meltavan.hbhx.couple.eventbus.EventCode;
import com.meltavan.hbhx.couple.eventbus.EventMessage;
import com.meltavan.hbhx.couple.util.EncryptUtil;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.hbhx.couple.util.cert.CertUtils;
import com.meltavan.hbhx.couple.util.cert.CommonCertUtils;
import com.meltavan.isme.R;
import com.meltavan.isme.adapter.MineMenuAdapter;
import com.meltavan.isme.base.BaseSupportFragment;
import com.meltavan.isme.widget.util.CommonSignUtils;
import com.meltavan.isme.widget.util.DialogInfo;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.alibaba.android.arouter.launcher.ARouter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的
 */
public class MineFragment extends BaseSupportFragment {
    /**
     * Root view inflated in createContentView; ButterKnife binds the annotated fields below
     * against it.
     */
    private View rootView6;
    @BindView(R.id.iv_user_auth)
    public ImageView ivUserAuth;
    @BindView(R.id.iv_user_type)
    public ImageView ivUserType;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.tv_phone)
    public TextView tvPhone;
    @BindView(R.id.srl_content)
    public SmartRefreshLayout srlContent;
    @BindView(R.id.rv_content)
    public RecyclerView rvContent;
    /**
     * Created in initViews; buildMenu dereferences it, so buildMenu must not run before initViews
     * has created it.
     */
    private MineMenuAdapter menuAdapter;
    /**
     * Current user cached by reloadData; verifyCertificate and its nested callbacks read the phone
     * number, enterprise name and identity type from this field, not from a fresh lookup.
     */
    private User user;

    public MineFragment() {
    }

    public static MineFragment newInstance() {
        // The arguments Bundle is attached empty; nothing in this fragment reads arguments.
        Bundle args = new Bundle();
        MineFragment fragment = new MineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 证书认证
     */
    private void verifyCertificate() {
        // If real-name authentication is not confirmed, the method returns before any loading
        // dialog or certificate check starts.
        if (!UserManager.getInstance().ensureRealNameAuth()) {
            return;
        }
        showLoadingDialog(false);
        // Callback order used here: onError ends the flow, onSuccess only clears the loading
        // dialog, and onComplete starts the signing step.
        CommonCertUtils.checkCertificate(user.phoneNumber, user.entpriseName, user.identityType, new CommonCertUtils.CertCheckListener() {

            @Override
            public void onError(String errorMessage) {
                // A failed check dismisses the dialog and shows the message as a warning; no
                // signing or navigation follows.
                dismissLoadingDialog();
                ItsmeToast.showWarning(getActivity(), errorMessage);
            }

            @Override
            public void onSuccess() {
                dismissLoadingDialog();
            }

            @Override
            public void onComplete() {
                // The signing helper receives this fragment's loadingDialog together with a
                // DialogInfo carrying the progress text.
                DialogInfo dialogInfo = new DialogInfo("正在查看数字证书");
                CommonSignUtils.signWithDefaultCert(getActivity(), user.phoneNumber, user.entpriseName, user.identityType,
                        "sign_random", 0, loadingDialog, dialogInfo, new CertUtils.CerSignListener() {
                            @Override
                            public void onError(String errorMessage) {
                                // A signing error only shows a warning toast; the real-name
                                // certificate screen is not opened.
                                ItsmeToast.showWarning(getActivity(), errorMessage);

                            }

                            @Override
                            public void onFinish(String checkedData) {
                                // Only the exact string "0" takes the enterprise route; any other
                                // identity type, including null (since "0".equals(null) is false),
                                // opens the personal screen. Both routes pass type 1.
                                if ("0".equals(user.identityType)) {
                                    //企业账号
                                    ARouter.getInstance().build("/itsme/CompanySureNameCertsActivity").withInt("type", 1).navigation();
                                } else {
                                    //个人账号
                                    ARouter.getInstance().build("/itsme/PersonSureNameCertsActivity").withInt("type", 1).navigation();

                                }
                            }
                        });
            }

        });
    }

    /**
     * 打开印章
     */
    private void openSeal() {
        if (!UserManager.getInstance().ensureRealNameAuth()) {
            return;
        }
        // Chooses the seal screen from UserManager's enterprise flag rather than from the cached
        // user's identityType.
        if (UserManager.getInstance().isEnterpriseUser()) {
            ARouter.getInstance().build("/itsme/MyEnterpriseSealActivity").navigation();
        } else {
            ARouter.getInstance().build("/itsme/MyPersonSealActivity").navigation();
        }
    }

    /**
     * 构建菜单按钮
     */
    private void buildMenu() {
        // Item order is a contract with onItemClick. Enterprise users get the five shared items,
        // one meal-record item and three trailing items, 9 in all (positions 0–8); personal users
        // get five shared, three personal-only and three trailing, 11 in all (positions 0–10). For
        // example, Settings is position 6 for enterprise users but 8 for personal users.
        List<MineMenuEntity> menuEntities = new ArrayList<>();
        menuEntities.add(new MineMenuEntity(R.drawable.ic_mine_certificate, getString(R.string.mine_certificate)));
        menuEntities.add(new MineMenuEntity(R.drawable.ic_mine_seal, getString(R.string.mine_seal)));
        menuEntities.add(new MineMenuEntity(R.drawable.ic_mine_document_check, getString(R.string.document_check)));
        menuEntities.add(new MineMenuEntity(R.drawable.ic_mine_cert_record, getString(R.string.cert_record)));
        menuEntities.add(new MineMenuEntity(R.drawable.ic_mine_contact, getString(R.string.mine_contact)));

        if (UserManager.getInstance().isEnterpriseUser()) {
            menuEntities.add(new MineMenuEntity(R.drawable.ic_company_meal_record, getString(R.string.meal_use_record)));
        } else {
            menuEntities.add(new MineMenuEntity(R.drawable.ic_mine_combo, getString(R.string.mine_combo)));
            menuEntities.add(new MineMenuEntity(R.drawable.ic_mine_enterprise_wallet, getString(R.string.enterprise_wallet)));
            menuEntities.add(new MineMenuEntity(R.drawable.ic_mine_sign_combo, getString(R.string.sign_combo)));
        }

        menuEntities.add(new MineMenuEntity(R.drawable.ic_mine_setting, getString(R.string.setting)));
        menuEntities.add(new MineMenuEntity(R.drawable.ic_mine_feedback, getString(R.string.feedback)));
        menuEntities.add(new MineMenuEntity(R.drawable.ic_mine_about, getString(R.string.about_itsme)));

        // Called again from refreshData with a newly built list whenever the identity changes.
        menuAdapter.setData(menuEntities);
    }

    /**
     * 刷新用户信息
     */
    private void refreshUserInfo() {
        // Reads the user fresh from UserManager on each call, so the header reflects changes
        // announced by the event bus.
        User currentUser = UserManager.getInstance().getCurrentUser();
        String displayName = UserManager.getInstance().getUserDisplayName();
        // The selected state drives the icon state: the auth icon is selected when the audit has
        // passed, and the type icon is selected for non-enterprise users.
        ivUserAuth.setSelected(UserManager.getInstance().isAuditPassed());
        ivUserType.setSelected(!UserManager.getInstance().isEnterpriseUser());
        // A blank display name falls back to the not_auth_user string.
        tvName.setText(StringUtils.isBlank(displayName) ? getString(R.string.not_auth_user) : displayName);
        // Enterprise users see duty_paragraph as stored; others see a masked phone number.
        // currentUser must be non-null here.
        tvPhone.setText(UserManager.getInstance().isEnterpriseUser() ? currentUser.duty_paragraph : EncryptUtil.maskPhone(currentUser.phoneNumber));
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView6 = inflater.inflate(R.layout.fragment_mine, container, false);
        ButterKnife.bind(this, rootView6);
        // Registered once the view exists and unregistered in onDestroy, so refreshData can touch
        // the bound views.
        EventBusManager.register(this);
        return rootView6;
    }

    @Override
    public void reloadData() {
        user = UserManager.getInstance().getCurrentUser();
    }

    @Override
    public void initViews() {
        // Both refresh and load-more are switched off, so the refresh layout only wraps the menu
        // list.
        srlContent.setEnableLoadmore(false);
        srlContent.setEnableRefresh(false);
        refreshUserInfo();

        // The adapter starts empty; buildMenu at the end of this method fills it after the click
        // listener is attached.
        menuAdapter = new MineMenuAdapter(getActivity(), new ArrayList());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rvContent.setLayoutManager(layoutManager);
        rvContent.setAdapter(menuAdapter);
        menuAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Branches on the same flag buildMenu used. If the flag changes without a rebuild,
                // taps land on the wrong routes; refreshData rebuilds on the identity-switch event
                // to keep them aligned.
                if (UserManager.getInstance().isEnterpriseUser()) {
                    //企业用户
                    switch (position) {
                        case 0:
                            //证书认证
                            verifyCertificate();
                            break;
                        case 1:
                            //印章
                            openSeal();
                            break;
                        case 2:
                            //验证文档
                            ARouter.getInstance().build("/itsme/DocumentCheckActivity").navigation();
                            break;
                        case 3:
                            //使用证书记录
                            ARouter.getInstance().build("/itsme/CertUseRecordActivity").navigation();
                            break;
                        case 4:
                            //我的联系人
                            ARouter.getInstance().build("/itsme/MyContactActivity").navigation();
                            break;
                        case 5:
                            //套餐使用记录
                            ARouter.getInstance().build("/meal/MealUseRecordActivity").navigation();
                            break;
                        case 6:
                            //设置
                            ARouter.getInstance().build("/itsme/SettingActivity").navigation();
                            break;
                        case 7:
                            //意见反馈
                            ARouter.getInstance().build("/itsme/FeedbackActivity").navigation();
                            break;
                        case 8:
                            //关于
                            ARouter.getInstance().build("/itsme/AboutActivity").navigation();
                            break;
                    }
                } else {
                    //个人用户
                    switch (position) {
                        case 0:
                            //证书认证
                            verifyCertificate();
                            break;
                        case 1:
                            //印章
                            openSeal();
                            break;
                        case 2:
                            //验证文档
                            ARouter.getInstance().build("/itsme/DocumentCheckActivity").navigation();
                            break;
                        case 3:
                            //使用证书记录
                            ARouter.getInstance().build("/itsme/CertUseRecordActivity").navigation();
                            break;
                        case 4:
                            //我的联系人
                            ARouter.getInstance().build("/itsme/MyContactActivity").navigation();
                            break;
                        case 5:
                            //我的套餐
                            ARouter.getInstance().build("/meal/MyMealActivity").navigation();
                            break;
                        case 6:
                            //企业钱包
                            ARouter.getInstance().build("/meal/CompanyWalletActivity").navigation();
                            break;
                        case 7:
                            //签名套餐
                            ARouter.getInstance().build("/itsme/SignPackageActivity").navigation();
                            break;
                        case 8:
                            //设置
                            ARouter.getInstance().build("/itsme/SettingActivity").navigation();
                            break;
                        case 9:
                            //意见反馈
                            ARouter.getInstance().build("/itsme/FeedbackActivity").navigation();
                            break;
                        case 10:
                            //关于
                            ARouter.getInstance().build("/itsme/AboutActivity").navigation();
                            break;
                    }
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
        buildMenu();
    }

    @Override
    public void loadData() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in createContentView.
        EventBusManager.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(EventMessage message) {
        // Both event codes fall through to the same rebuild; any other code is ignored.
        switch (message.getCode()) {
            case EventCode.EVENT_PERSON_SURE_NAME_FINISH:
            case EventCode.EVENT_SWITCH_IDENTITY_SUCCESS:
                refreshUserInfo();
                buildMenu();
                break;
        }
    }

}
