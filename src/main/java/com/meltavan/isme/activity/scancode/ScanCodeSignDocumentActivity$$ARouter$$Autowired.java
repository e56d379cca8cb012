/*
 * Fills ScanCodeSignDocumentActivity's scanCodeEntity from the Parcelable intent extra under the
 * key "entity", after fetching the SerializationService from ARouter; a missing extra leaves the
 * field null.
 */
package com.meltavan.isme.activity.scancode;

import com.meltavan.hbhx.couple.entity.ErScanCodeEntity;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ScanCodeSignDocumentActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ScanCodeSignDocumentActivity substitute = (ScanCodeSignDocumentActivity)target;
    // The key must match the name in the field's Autowired annotation; the activity's initData
    // handles a null result itself.
    substitute.scanCodeEntity = (ErScanCodeEntity) substitute.getIntent().getParcelableExtra("entity");
    if (substitute.scanCodeEntity == null) {
      String message = "The field 'codeEntity' is null, in class '" + ScanCodeSignDocumentActivity.class.getName() + "!";
    }
  }
}
