/*
 * Copies auditId, companyName and isPrevious from the launching Intent into a
 * CompanySureNameCheckActivity. Any extra that is absent leaves that field's current value as the
 * default.
 */
package com.meltavan.isme.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CompanySureNameCheckActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CompanySureNameCheckActivity substitute = (CompanySureNameCheckActivity)target;
    substitute.auditId = substitute.getIntent().getIntExtra("auditId", substitute.auditId);
    // getExtras() can be null when the Intent has no extras, so the string read is guarded.
    substitute.companyName = (substitute.getIntent().getExtras() == null ? substitute.companyName : substitute.getIntent().getExtras().getString("companyName", substitute.companyName));
    substitute.isPrevious = substitute.getIntent().getBooleanExtra("isPrevious", substitute.isPrevious);
  }
}
