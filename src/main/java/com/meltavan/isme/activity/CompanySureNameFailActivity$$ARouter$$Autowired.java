/*
 * Fills auditId, auditStatus and companyName of a CompanySureNameFailActivity from its launching
 * intent during ARouter injection. Each field keeps its current value when its extra is missing.
 */
package com.meltavan.isme.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CompanySureNameFailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CompanySureNameFailActivity substitute = (CompanySureNameFailActivity)target;
    substitute.auditId = substitute.getIntent().getIntExtra("auditId", substitute.auditId);
    // The string extras are read through the Bundle, so a null extras bundle is checked first. In
    // that case both string fields stay unchanged, while getIntExtra above already falls back to
    // its default on its own.
    substitute.auditStatus = substitute.getIntent().getExtras() == null ? substitute.auditStatus : substitute.getIntent().getExtras().getString("auditStatus", substitute.auditStatus);
    substitute.companyName = substitute.getIntent().getExtras() == null ? substitute.companyName : substitute.getIntent().getExtras().getString("companyName", substitute.companyName);
  }
}
