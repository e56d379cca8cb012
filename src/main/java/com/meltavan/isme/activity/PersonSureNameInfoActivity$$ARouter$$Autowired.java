/*
 * Fills PersonSureNameInfoActivity's sureNameType from the launching intent's "sureNameType" int
 * extra. If the extra is absent, the field keeps its current value. The activity triggers this
 * through ARouter's inject call in initRegister.
 */
package com.meltavan.isme.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PersonSureNameInfoActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PersonSureNameInfoActivity substitute = (PersonSureNameInfoActivity)target;
    substitute.sureNameType = substitute.getIntent().getIntExtra("sureNameType", substitute.sureNameType);
  }
}
