/*
 * Copies the "role" string extra from the launching intent into AddCompanySignerActivity.role when
 * the activity calls ARouter inject.
 */
package com.meltavan.isme.activity.document.signatory;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AddCompanySignerActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AddCompanySignerActivity substitute = (AddCompanySignerActivity)target;
    // If there is no extras bundle or no "role" key, the field keeps its current value, which is
    // null unless it was set earlier.
    substitute.role = substitute.getIntent().getExtras() == null ? substitute.role : substitute.getIntent().getExtras().getString("role", substitute.role);
  }
}
