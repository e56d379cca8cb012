/*
 * Copies the "planId" extra from the launching intent into the detail activity's planId when
 * injected. When the intent has no extras, or no such key, the field keeps the value it already
 * held.
 */
package com.meltavan.isme.activity.attendance;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AttendanceReplaceDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AttendanceReplaceDetailActivity substitute = (AttendanceReplaceDetailActivity)target;
    substitute.planId = substitute.getIntent().getExtras() == null ? substitute.planId : substitute.getIntent().getExtras().getString("planId", substitute.planId);
  }
}
