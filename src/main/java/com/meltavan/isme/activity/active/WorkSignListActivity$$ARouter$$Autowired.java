/*
 * Fills a WorkSignListActivity's fields from the extras of the intent that started it; inject must
 * run before those fields are read, and canExport and activityId keep their current values when
 * their extra is missing.
 */
package com.meltavan.isme.activity.active;

import com.meltavan.hbhx.couple.entity.requestentity.CreateActiveOneParam;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class WorkSignListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    WorkSignListActivity substitute = (WorkSignListActivity)target;
    substitute.canExport = substitute.getIntent().getBooleanExtra("canExport", substitute.canExport);
    // When the intent has no extras bundle at all, the field keeps its current value rather than
    // reading from a null bundle.
    substitute.activityId = substitute.getIntent().getExtras() == null ? substitute.activityId : substitute.getIntent().getExtras().getString("activityId", substitute.activityId);
    // getSerializableExtra returns null when the key is absent, so createActiveOneParam ends up
    // null in that case.
    substitute.createActiveOneParam = (CreateActiveOneParam) substitute.getIntent().getSerializableExtra("createActiveOneParam");
  }
}
