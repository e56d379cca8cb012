/*
 * Fills `DocumentCheckResultActivity.localFile` from the launching intent when `ARouter.inject` is
 * called on that activity.
 */
package com.meltavan.isme.activity.document.check;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class DocumentCheckResultActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    DocumentCheckResultActivity substitute = (DocumentCheckResultActivity)target;
    // Reads the Parcelable extra stored under "entity", the key `DocumentCheckActivity` uses when
    // it routes here.
    substitute.localFile = substitute.getIntent().getParcelableExtra("entity");
    if (null == substitute.localFile) {
      String logger = "The field 'localFile' is null, in class '" + DocumentCheckResultActivity.class.getName() + "!";
    }
  }
}
