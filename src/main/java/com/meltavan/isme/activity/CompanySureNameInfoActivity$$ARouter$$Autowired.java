/*
 * Copies launch extras into CompanySureNameInfoActivity when ARouter injects it; auditId and
 * companyName keep their current values when the extra is absent.
 */
package com.meltavan.isme.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CompanySureNameInfoActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CompanySureNameInfoActivity substitute = (CompanySureNameInfoActivity)target;
    substitute.auditId = substitute.getIntent().getIntExtra("auditId", substitute.auditId);
    // Checks for a null extras Bundle before reading the string, so no extras leaves companyName
    // unchanged.
    substitute.companyName = substitute.getIntent().getExtras() == null ? substitute.companyName : substitute.getIntent().getExtras().getString("companyName", substitute.companyName);
  }
}
