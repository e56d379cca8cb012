/*
 * Sets NoticeShowActivity's entity from the parcelable "entity" extra of its intent.
 */
package com.meltavan.isme.activity;

import com.meltavan.hbhx.couple.entity.NoticeDetailEntity;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class NoticeShowActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    NoticeShowActivity substitute = (NoticeShowActivity)target;
    // getParcelableExtra returns null when the extra is missing, so entity is then null; the cast
    // expects a NoticeDetailEntity.
    substitute.entity = (NoticeDetailEntity) substitute.getIntent().getParcelableExtra("entity");
  }
}
