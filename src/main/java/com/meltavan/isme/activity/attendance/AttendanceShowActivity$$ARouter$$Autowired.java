/*
 * Copies the "plan" extra from the target activity's launch intent into its plan field when
 * ARouter injects the activity.
 */
package com.meltavan.isme.activity.attendance;

import com.meltavan.hbhx.couple.entity.AttendancePlanEntity;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AttendanceShowActivity$$ARouter$$Autowired implements ISyringe {

    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        AttendanceShowActivity substitute = (AttendanceShowActivity) target;
        // A missing extra leaves plan null, and AttendanceShowActivity then shows its retry view,
        // whose retry loads the plan from the server.
        substitute.plan = (AttendancePlanEntity) substitute.getIntent().getSerializableExtra("plan");
    }
}
