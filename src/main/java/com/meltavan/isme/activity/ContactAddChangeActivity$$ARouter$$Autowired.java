/*
 * When ARouter injects ContactAddChangeActivity, copies its intent's "type" and "entity" extras
 * into the fields. A missing "type" keeps the current value, which is 0 (TYPE_ADD) unless set
 * earlier; a missing "entity" makes the field null.
 */
package com.meltavan.isme.activity;

import com.meltavan.hbhx.couple.entity.ContactEntity;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ContactAddChangeActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ContactAddChangeActivity substitute = (ContactAddChangeActivity)target;
    substitute.type = substitute.getIntent().getIntExtra("type", substitute.type);
    substitute.entity = (ContactEntity) substitute.getIntent().getSerializableExtra("entity");
  }
}
