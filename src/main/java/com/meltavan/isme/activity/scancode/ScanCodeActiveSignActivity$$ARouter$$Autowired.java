/*
 * Copies the "activityId" string extra from the target activity's intent into its activityId
 * field. The field keeps its current value when the intent has no extras or lacks that key.
 */
package com.meltavan.isme.activity.scancode;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ScanCodeActiveSignActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ScanCodeActiveSignActivity substitute = (ScanCodeActiveSignActivity)target;
    substitute.activityId = substitute.getIntent().getExtras() == null ? substitute.activityId : substitute.getIntent().getExtras().getString("activityId", substitute.activityId);
  }
}
