/*
 * Sets WorkJoinListActivity's entityList from the launching intent's serializable extra when
 * ARouter injects it.
 */
package com.meltavan.isme.activity.active;

import com.meltavan.hbhx.couple.entity.requestentity.ActiveContactEntity;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;

public class WorkJoinListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    WorkJoinListActivity substitute = (WorkJoinListActivity)target;
    // The cast is unchecked, so the element type is not verified here; a missing extra leaves
    // entityList null.
    substitute.entityList = (ArrayList<ActiveContactEntity>) substitute.getIntent().getSerializableExtra("entityList");
  }
}
