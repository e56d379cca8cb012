/*
 * Fills three String fields of StartSignSuccessActivity from its launch intent's extras. ARouter
 * calls inject with the activity as target, and any other type fails the cast.
 */
package com.meltavan.isme.activity.document.launch;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class StartSignSuccessActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    StartSignSuccessActivity substitute = (StartSignSuccessActivity)target;
    // With no extras, or no entry for the key, the field keeps the value it already has, since
    // that value is also the getString default.
    substitute.jumpDocumentId = substitute.getIntent().getExtras() == null ? substitute.jumpDocumentId : substitute.getIntent().getExtras().getString("jumpDocumentId", substitute.jumpDocumentId);
    substitute.jumpSignEnterpriseName = substitute.getIntent().getExtras() == null ? substitute.jumpSignEnterpriseName : substitute.getIntent().getExtras().getString("jumpSignEnterpriseName", substitute.jumpSignEnterpriseName);
    substitute.jumpTo = substitute.getIntent().getExtras() == null ? substitute.jumpTo : substitute.getIntent().getExtras().getString("jumpTo", substitute.jumpTo);
  }
}
