/*
 * Router injector that fills the activity's fields from its launch Intent: activeParam comes from
 * the serializable extra "param", and pageType from "type".
 */
package com.meltavan.isme.activity;

import com.meltavan.hbhx.couple.entity.requestentity.CreateActiveOneParam;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CompanyCreateActiveTwoActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CompanyCreateActiveTwoActivity substitute = (CompanyCreateActiveTwoActivity)target;
    substitute.activeParam = (CreateActiveOneParam) substitute.getIntent().getSerializableExtra("param");
    // The current pageType is passed as the default, so a missing "type" extra leaves the field
    // unchanged.
    substitute.pageType = substitute.getIntent().getIntExtra("type", substitute.pageType);
  }
}
