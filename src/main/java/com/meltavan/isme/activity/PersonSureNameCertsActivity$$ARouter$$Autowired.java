/*
 * Fills the activity's openType field from the launching intent's int extra "type" when ARouter
 * injection runs.
 */
package com.meltavan.isme.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PersonSureNameCertsActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PersonSureNameCertsActivity substitute = (PersonSureNameCertsActivity)target;
    // The field's current value is the fallback, so an intent without "type" leaves openType at 0.
    substitute.openType = substitute.getIntent().getIntExtra("type", substitute.openType);
  }
}
