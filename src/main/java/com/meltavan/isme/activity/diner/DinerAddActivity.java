/*
 * Screen for registering a meal against a QR code id. initData sends uuid to verifyMealQrcode. The
 * detail listener then fills in the company, today's date and the first meal standard, and enables
 * submit. The type picker can swap the standard, which sets the cost cap. onSubmitClick checks the
 * typed cost against that cap, then a confirm dialog calls submit, which posts the registration.
 * Submit starts disabled because submit reads diner and selectedStandard, which only the detail
 * response sets. uuid must be injected in initRegister before initData uses it.
 */
package com.meltavan.isme.activity.diner;

import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.retrofit2.HttpConfigManager;
import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.basics.util.TimeUtil;
import com.meltavan.hbhx.basics.util.ToastUtil;
import com.meltavan.hbhx.basicsui.jsc.kit.wheel.dialog.SingleWheelDialog;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.apientity.DinerEntity;
import com.meltavan.hbhx.couple.apientity.DinerStandardEntity;
import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.widget.dialog.CommonDialog;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.Date;
import java.util.Locale;

@Route(path = "/itsme/DinerAddActivity")
public class DinerAddActivity extends BaseActivity {

	/**
	 * Filled by ARouter from the route extras, and sent with both the verify request and the
	 * registration request.
	 */
	@Autowired
	public String uuid;
	@BindView(R.id.tv_title)
	public TextView tvTitle;
	@BindView(R.id.iv_back)
	public ImageView ivBack;
	@BindView(R.id.tv_company)
	public TextView tvCompany;
	@BindView(R.id.tv_company_name)
	public TextView tvCompanyName;
	@BindView(R.id.tv_date)
	public TextView tvTime;
	/**
	 * Today's date, formatted for display only; it is not sent with the registration.
	 */
	public String dateText;
	@BindView(R.id.tv_diner_type)
	public TextView tvDinerType;
	@BindView(R.id.tv_cost)
	public TextView tvCost;
	@BindView(R.id.et_cost)
	public EditText etCost;
	@BindView(R.id.rg_pay)
	public RadioGroup rgPay;
	@BindView(R.id.bt_submit)
	public TextView btSubmit;


	/**
	 * Null until the detail response arrives; showMealTypePicker returns early while it is null.
	 */
	public DinerEntity diner;
	/**
	 * Its maxPrice is the upper limit for the amount, and its mealType is sent on submit.
	 */
	public DinerStandardEntity selectedStandard;
	/**
	 * Created on the first picker open and reused afterwards.
	 */
	public SingleWheelDialog<DinerStandardEntity> typeDialog;

	private final RxResultListener<DinerEntity> detailListener = new RxResultListener<DinerEntity>() {
		@Override
		public void onSuccess(String code, String msg, DinerEntity entity) {
			hideLoading();
			diner = entity;
			tvCompanyName.setText(entity.companyName);
			tvCompany.setText(diner.companyName);
			Date date = new Date();
			dateText = TimeUtil.TimePattern.YEAR_CHINESE.createFormat().format(date);
			tvTime.setText(dateText);
			// Defaults to the first standard, so submit works without opening the picker.
			selectedStandard = diner.standards[0];
			tvCost.setText(String.format("%s元", selectedStandard.maxPrice));
			tvDinerType.setText(selectedStandard.mealTypeName);
			btSubmit.setEnabled(true);
		}

		@Override
		public void onError(Throwable e) {
			hideLoading();
			ToastUtil.show(DinerAddActivity.this, "获取用餐信息失败");
		}

		@Override
		public void onFail(String code, String msg) {
			hideLoading();
			ToastUtil.show(DinerAddActivity.this, msg);
		}
	};
	/**
	 * 提交用餐记录的回调
	 */
	private RxResultListener<String> submitListener = new RxResultListener<String>() {
		@Override
		public void onSuccess(String code, String msg, String entity) {
			// A success callback can still carry a non-success code. The screen closes only when
			// the code equals the configured success code; otherwise the server message is shown.
			if (HttpConfigManager.getInstance().getSuccessCode().equals(code)) {
				ToastUtil.show(DinerAddActivity.this, "工作餐登记完成");
				finish();
			} else {
				ToastUtil.show(DinerAddActivity.this, msg);
			}
			hideLoading();
		}

		@Override
		public void onError(Throwable e) {
			// Network errors and failures only clear the loading state, leaving the form as it was
			// so the user can retry.
			hideLoading();
		}

		@Override
		public void onFail(String code, String msg) {
			hideLoading();
		}
	};


	@OnClick({R.id.iv_back, R.id.ll_diner_type, R.id.bt_submit})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.iv_back:
				finish();
				break;
			case R.id.ll_diner_type:
				showMealTypePicker();
				break;
			case R.id.bt_submit:
				onSubmitClick();
				break;
		}
	}

	private void onSubmitClick() {
		String cost = etCost.getText().toString().trim();
		if (cost.isEmpty()) {
			ToastUtil.show(DinerAddActivity.this, "请输入实际用餐费用");
			return;
		}
		// The picker never sets this back to null, so this guard mostly covers the time before
		// details load.
		if(selectedStandard == null) {
			ToastUtil.show(DinerAddActivity.this, "请选择用餐类型");
			return;
		}

		double amount;
		try {
			amount = Double.parseDouble(cost);
		} catch (NumberFormatException e) {
			// 单独的"."能通过输入过滤，但不是数字
			amount = 0;
		}
		// Example with maxPrice "30": "30" passes, "30.5" and "0" are rejected, and a lone "."
		// becomes 0 and is rejected.
		if(amount <= 0 || amount > Double.parseDouble(selectedStandard.maxPrice)) {
			ToastUtil.show(DinerAddActivity.this, "用餐金额需大于0且不高于用餐标准");
			return;
		}

		// Only the right button (onSure) leads to submit; cancel does nothing.
		CommonDialog dialog = new CommonDialog(this).setTitle("是否确认提交？").setLeftText(getString(R.string.cancel)).setRightText(getString(R.string.confirm));
		dialog.setOnSelectListener(new CommonDialog.OnSelectListener() {
			@Override
			public void onSure() {
				submit();
			}

			@Override
			public void onCancel() {

			}
		});
		dialog.show();
	}

	private void showMealTypePicker() {
		if (diner == null || diner.standards == null) return;
		if (typeDialog == null) {
			typeDialog = new SingleWheelDialog<DinerStandardEntity>(this);
		}
		typeDialog.show();
		typeDialog.setTitle("选择用餐类型");
		typeDialog.setItems(diner.standards);
		typeDialog.setOkButton("确定", (view, obj) -> {
			// Choosing the same meal type leaves the form unchanged. A different type updates the
			// cap and clears the typed cost, so it is re-entered against the new limit.
			if (obj != null && selectedStandard.mealType != obj.mealType) {
				selectedStandard = obj;
				tvDinerType.setText(obj.mealTypeName);
				tvCost.setText(String.format("%s元", obj.maxPrice));
				etCost.setText("");
			}
			return false;
		});
	}

	@Override
	public void initData() {
		showLoading(false);
		ApiManage.getInstance().verifyMealQrcode(uuid, detailListener);
	}

	/**
	 * 提交用餐记录
	 */
	private void submit() {
		String cost = etCost.getText().toString().trim();
		if (cost.isEmpty()) {
			ToastUtil.show(DinerAddActivity.this, "请输入实际用餐费用");
			return;
		}
		// Rounds to two decimals, e.g. 12.5 becomes "12.50". The decimal separator is always a
		// dot.
		cost = String.format(Locale.US, "%.2f", Double.parseDouble(cost));
		showLoading(false);
		// "1" when rb_pay is checked, which initListener sets as the default; "0" otherwise.
		String pay = rgPay.getCheckedRadioButtonId() == R.id.rb_pay ? "1" : "0";
		ApiManage.getInstance().addMealRegistration(uuid, diner.companyId, selectedStandard.mealType, pay, cost, this.submitListener);
	}

	@Override
	public void initRegister() {
		ARouter.getInstance().inject(this);
	}

	@Override
	public void initListener() {
		tvTitle.setText(getString(R.string.add_diner));
		rgPay.check(R.id.rb_pay);
		btSubmit.setEnabled(false);
		// The length limit runs first, so at most 10 characters reach the decimal check; for
		// example, "1234567.89" fits.
		etCost.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10), new DecimalDigitsInputFilter(2)});
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_diner_add;
	}
}
