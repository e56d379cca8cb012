/*
 * Displays a notice passed in whole as a parcelable extra. After ARouter injects entity, its
 * title, creation time and content are written to three text views, and the close text finishes
 * the activity.
 */
package com.meltavan.isme.activity;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.couple.entity.NoticeDetailEntity;
import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseActivity;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

@Route(path = "/itsme/NoticeShowActivity")
public class NoticeShowActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_time)
    public TextView tvTime;
    @BindView(R.id.tv_content)
    public TextView tvContent;

    @Autowired
    public NoticeDetailEntity entity;

    private Context context = this;

    @Override
    public int getLayoutId() {
        return R.layout.activity_notice_show;
    }

    @Override
    public void initData() {
        // entity is read without a null check, so the "entity" extra must have been supplied and
        // injected beforehand.
        tvTitle.setText(entity.notice_title);
        tvTime.setText(entity.create_time);
        tvContent.setText(entity.notice_content);
    }

    @Override
    public void initRegister() {
        ARouter.getInstance().inject(this);
    }

    @Override
    public void initListener() {
        // Touches outside the window do not finish the activity; only the close text does.
        setFinishOnTouchOutside(false);
    }

    @OnClick({R.id.tv_close})
    public void onClick(View v) {
        if (v.getId() == R.id.tv_close) {
            finish();
        }
    }
}
