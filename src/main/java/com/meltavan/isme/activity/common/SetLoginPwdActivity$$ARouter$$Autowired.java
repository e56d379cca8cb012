/*
 * Fills SetLoginPwdActivity's type field from the int extra "type" of its launching intent, and
 * keeps the field's current value when that extra is absent.
 */
package com.meltavan.isme.activity.common;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SetLoginPwdActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SetLoginPwdActivity substitute = (SetLoginPwdActivity)target;
    // The field itself is the fallback, so with no extra, type stays 0, which matches neither
    // TYPE_SKIPPABLE nor TYPE_REQUIRED.
    substitute.type = substitute.getIntent().getIntExtra("type", substitute.type);
  }
}
