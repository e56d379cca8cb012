/*
 * Copies the string extra "planId" from the launching intent into the detail activity's planId
 * field when injection runs. If the intent has no extras or no such key, the field keeps its
 * current value.
 */
package com.meltavan.isme.activity.attendance;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AttendanceOutDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AttendanceOutDetailActivity substitute = (AttendanceOutDetailActivity)target;
    substitute.planId = substitute.getIntent().getExtras() == null ? substitute.planId : substitute.getIntent().getExtras().getString("planId", substitute.planId);
  }
}
