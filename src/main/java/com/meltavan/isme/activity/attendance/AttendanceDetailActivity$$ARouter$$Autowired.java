/*
 * Copies the planId intent extra into AttendanceDetailActivity.planId when the activity calls
 * ARouter.inject.
 */
package com.meltavan.isme.activity.attendance;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AttendanceDetailActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        AttendanceDetailActivity substitute = (AttendanceDetailActivity) target;
        // If there are no extras, or the extras lack the key, the field keeps its current value.
        substitute.planId = substitute.getIntent().getExtras() == null ? substitute.planId : substitute.getIntent().getExtras().getString("planId", substitute.planId);
    }
}
