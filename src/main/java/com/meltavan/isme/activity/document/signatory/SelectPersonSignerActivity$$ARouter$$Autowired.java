/*
 * Copies the optional "role" string extra from the launching intent into
 * SelectPersonSignerActivity.role. When the intent has no extras, or no "role" key, the field
 * keeps the value it already had.
 */
package com.meltavan.isme.activity.document.signatory;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SelectPersonSignerActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SelectPersonSignerActivity substitute = (SelectPersonSignerActivity)target;
    substitute.role = substitute.getIntent().getExtras() == null ? substitute.role : substitute.getIntent().getExtras().getString("role", substitute.role);
  }
}
