/*
 * Fills AttendanceOutActivity's plan field from the intent extra keyed "plan", cast to
 * AttendancePlanEntity. ARouter runs this when the activity's initRegister calls inject. It also
 * fetches and stores the serialization service.
 */
package com.meltavan.isme.activity.attendance;

import com.meltavan.hbhx.couple.entity.AttendancePlanEntity;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AttendanceOutActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AttendanceOutActivity substitute = (AttendanceOutActivity)target;
    substitute.plan = (AttendancePlanEntity) substitute.getIntent().getSerializableExtra("plan");
  }
}
