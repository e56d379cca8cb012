/*
 * When ARouter injects the activity, copies the "enterpriseName" string extra of its intent into
 * the field; without extras, or without that key, the field keeps its current value.
 */
package com.meltavan.isme.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CompanySureNameSuccessActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // target must be a CompanySureNameSuccessActivity, or the cast fails.
    CompanySureNameSuccessActivity substitute = (CompanySureNameSuccessActivity)target;
    substitute.enterpriseName = substitute.getIntent().getExtras() == null ? substitute.enterpriseName : substitute.getIntent().getExtras().getString("enterpriseName", substitute.enterpriseName);
  }
}
