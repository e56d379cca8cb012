/*
 * Fills CheckCertActivity's fullName and certSerialNumber from the launching intent's extras under
 * the keys "name" and "certserialnumber". When there are no extras, or a key is absent, the field
 * keeps its current value because getString falls back to it.
 */
package com.meltavan.isme.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CheckCertActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CheckCertActivity substitute = (CheckCertActivity)target;
    substitute.fullName = substitute.getIntent().getExtras() == null ? substitute.fullName : substitute.getIntent().getExtras().getString("name", substitute.fullName);
    substitute.certSerialNumber = substitute.getIntent().getExtras() == null ? substitute.certSerialNumber : substitute.getIntent().getExtras().getString("certserialnumber", substitute.certSerialNumber);
  }
}
