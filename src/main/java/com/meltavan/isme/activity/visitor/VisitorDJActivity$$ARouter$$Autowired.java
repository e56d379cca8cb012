/*
 * Fills VisitorDJActivity's visitorId from the launching intent's string extra named visitorId, so
 * a page opened through ARouter receives the registration table id.
 */
package com.meltavan.isme.activity.visitor;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class VisitorDJActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    VisitorDJActivity substitute = (VisitorDJActivity)target;
    // With no extras, or with no such key, visitorId keeps the value it already holds.
    substitute.visitorId = substitute.getIntent().getExtras() == null ? substitute.visitorId : substitute.getIntent().getExtras().getString("visitorId", substitute.visitorId);
  }
}
