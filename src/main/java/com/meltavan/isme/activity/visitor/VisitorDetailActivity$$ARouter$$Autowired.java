/*
 * Copies launch extras into VisitorDetailActivity: "visitorId" as a string and "record" as a
 * boolean into fromRecord. Each falls back to the field's current value when the extra is missing.
 */
package com.meltavan.isme.activity.visitor;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class VisitorDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    VisitorDetailActivity substitute = (VisitorDetailActivity)target;
    // A null extras bundle leaves visitorId as it was instead of failing on the lookup.
    substitute.visitorId = substitute.getIntent().getExtras() == null ? substitute.visitorId : substitute.getIntent().getExtras().getString("visitorId", substitute.visitorId);
    substitute.fromRecord = substitute.getIntent().getBooleanExtra("record", substitute.fromRecord);
  }
}
