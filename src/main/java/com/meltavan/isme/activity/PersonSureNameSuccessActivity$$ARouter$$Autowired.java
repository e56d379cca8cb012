/*
 * Fills PersonSureNameSuccessActivity's haveCert and sureNameType from the launching intent's
 * boolean and int extras of the same names. Each field keeps its current value, false or 0 by
 * default, when its extra is missing.
 */
package com.meltavan.isme.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PersonSureNameSuccessActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PersonSureNameSuccessActivity substitute = (PersonSureNameSuccessActivity)target;
    substitute.haveCert = substitute.getIntent().getBooleanExtra("haveCert", substitute.haveCert);
    substitute.sureNameType = substitute.getIntent().getIntExtra("sureNameType", substitute.sureNameType);
  }
}
