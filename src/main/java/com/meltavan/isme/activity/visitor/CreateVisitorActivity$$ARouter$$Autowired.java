/*
 * Copies the launch intent's extras into a CreateVisitorActivity. The "type" int goes into
 * visitType, and the field keeps its current value when the extra is absent. The "param"
 * serializable goes into param, which is null when that extra is absent.
 */
package com.meltavan.isme.activity.visitor;

import com.meltavan.hbhx.couple.entity.requestentity.CreateVisitOneParam;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CreateVisitorActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CreateVisitorActivity substitute = (CreateVisitorActivity)target;
    substitute.visitType = substitute.getIntent().getIntExtra("type", substitute.visitType);
    substitute.param = (CreateVisitOneParam) substitute.getIntent().getSerializableExtra("param");
  }
}
