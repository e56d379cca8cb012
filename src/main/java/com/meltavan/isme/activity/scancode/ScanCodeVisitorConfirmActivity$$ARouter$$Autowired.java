/*
 * Fills ScanCodeVisitorConfirmActivity.visitTableId from the launching intent's "visitTableId"
 * string extra when ARouter injects. If the intent has no extras or no such key, the field keeps
 * its current value.
 */
package com.meltavan.isme.activity.scancode;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ScanCodeVisitorConfirmActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        ScanCodeVisitorConfirmActivity substitute = (ScanCodeVisitorConfirmActivity)target;
        substitute.visitTableId = substitute.getIntent().getExtras() == null ? substitute.visitTableId : substitute.getIntent().getExtras().getString("visitTableId", substitute.visitTableId);
    }
}
