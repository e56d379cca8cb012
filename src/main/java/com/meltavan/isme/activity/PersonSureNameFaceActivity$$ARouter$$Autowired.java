/*
 * Copies the launch extras from the activity's intent into its fields: "param" is read as a
 * serialized PersonSureNameParam, and "sureNameType" is read as an int.
 */
package com.meltavan.isme.activity;

import com.meltavan.hbhx.couple.entity.requestentity.PersonSureNameParam;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PersonSureNameFaceActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PersonSureNameFaceActivity substitute = (PersonSureNameFaceActivity)target;
    substitute.param = (PersonSureNameParam) substitute.getIntent().getSerializableExtra("param");
    // The field's current value is the default, so a missing "sureNameType" extra leaves it
    // unchanged.
    substitute.sureNameType = substitute.getIntent().getIntExtra("sureNameType", substitute.sureNameType);
  }
}
