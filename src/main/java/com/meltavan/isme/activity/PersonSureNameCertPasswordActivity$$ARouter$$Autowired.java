/*
 * Fills certType and enterpriseName of PersonSureNameCertPasswordActivity from the launching
 * intent's string extras. certType comes from the key "type", not "certType". Each field keeps its
 * current value when the intent has no extras or lacks the key.
 */
package com.meltavan.isme.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PersonSureNameCertPasswordActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PersonSureNameCertPasswordActivity substitute = (PersonSureNameCertPasswordActivity)target;
    substitute.certType = substitute.getIntent().getExtras() == null ? substitute.certType : substitute.getIntent().getExtras().getString("type", substitute.certType);
    substitute.enterpriseName = substitute.getIntent().getExtras() == null ? substitute.enterpriseName : substitute.getIntent().getExtras().getString("enterpriseName", substitute.enterpriseName);
  }
}
