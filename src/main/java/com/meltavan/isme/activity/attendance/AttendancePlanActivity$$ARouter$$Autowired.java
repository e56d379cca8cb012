/*
 * Copies launch extras into an AttendancePlanActivity: the int extra "type" goes to type and the
 * string extra "id" goes to planId, and each field keeps its current value when its extra is
 * absent.
 */
package com.meltavan.isme.activity.attendance;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AttendancePlanActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AttendancePlanActivity substitute = (AttendancePlanActivity)target;
    substitute.type = substitute.getIntent().getIntExtra("type", substitute.type);
    // The null check on getExtras() is needed because getString is called on the extras Bundle
    // itself, unlike getIntExtra above.
    substitute.planId = substitute.getIntent().getExtras() == null ? substitute.planId : substitute.getIntent().getExtras().getString("id", substitute.planId);
  }
}
