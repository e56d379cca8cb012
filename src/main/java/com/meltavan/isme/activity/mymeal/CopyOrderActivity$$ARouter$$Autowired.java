/*
 * Fills CopyOrderActivity's signPackage from the Intent's "signPackageEntity" serializable extra,
 * and its entrance from the "entrance" string extra, when ARouter injection runs.
 */
package com.meltavan.isme.activity.mymeal;

import com.meltavan.hbhx.couple.entity.SignPackageEntity;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CopyOrderActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CopyOrderActivity substitute = (CopyOrderActivity)target;
    substitute.signPackage = (SignPackageEntity)substitute.getIntent().getSerializableExtra("signPackageEntity");
    // When the Intent has no extras or no "entrance" value, entrance keeps the value it already
    // had.
    substitute.entrance = substitute.getIntent().getExtras() == null ? substitute.entrance
        : substitute.getIntent().getExtras().getString("entrance", substitute.entrance);
  }
}
