/*
 * Fills the activity's record field from its launch intent: inject asks the router for a
 * SerializationService, then casts the target and reads the Serializable extra under the key
 * "record" into workSignRecord, which is null when that extra is absent.
 */
package com.meltavan.isme.activity.active;

import com.meltavan.hbhx.couple.entity.WorkSignRecord;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class WorkSignRecordActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    WorkSignRecordActivity substitute = (WorkSignRecordActivity)target;
    substitute.workSignRecord = (WorkSignRecord) substitute.getIntent().getSerializableExtra("record");
  }
}
