/*
 * Copies the Parcelable intent extra "entity" into the scanEntity field of the
 * ScanCodeDocCommonActivity it is given, the step that activity's ARouter inject call relies on.
 */
package com.meltavan.isme.activity.scancode;

import com.meltavan.hbhx.couple.entity.ErScanCodeEntity;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ScanCodeDocCommonActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ScanCodeDocCommonActivity substitute = (ScanCodeDocCommonActivity)target;
    // The target's own intent is read, so inject must run after the activity has its launch
    // intent.
    substitute.scanEntity = (ErScanCodeEntity) substitute.getIntent().getParcelableExtra("entity");
    // A missing extra leaves scanEntity null; initListener checks for that.
    if (null == substitute.scanEntity) {
      String message = "The field 'codeEntity' is null, in class '" + ScanCodeDocCommonActivity.class.getName() + "!";
    }


  }
}
