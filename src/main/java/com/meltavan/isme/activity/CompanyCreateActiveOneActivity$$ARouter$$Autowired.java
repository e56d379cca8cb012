/*
 * Copies the launch extras into CompanyCreateActiveOneActivity's type and param fields when
 * ARouter injection runs for that activity.
 */
package com.meltavan.isme.activity;

import com.meltavan.hbhx.couple.entity.requestentity.CreateActiveOneParam;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CompanyCreateActiveOneActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CompanyCreateActiveOneActivity substitute = (CompanyCreateActiveOneActivity)target;
    // A missing "type" extra leaves the field's current value, 0 by default, which the activity
    // treats as TYPE_CREATE. A missing "param" extra sets param to null.
    substitute.type = substitute.getIntent().getIntExtra("type", substitute.type);
    substitute.param = (com.meltavan.hbhx.couple.entity.requestentity.CreateActiveOneParam) substitute.getIntent().getSerializableExtra("param");
  }
}
