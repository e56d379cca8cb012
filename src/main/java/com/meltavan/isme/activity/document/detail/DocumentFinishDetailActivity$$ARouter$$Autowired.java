/*
 * Fills the activity's documentId from the launching intent's extras under the key "documentId",
 * after fetching the router's SerializationService into a field.
 */
package com.meltavan.isme.activity.document.detail;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class DocumentFinishDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    DocumentFinishDetailActivity substitute = (DocumentFinishDetailActivity)target;
    // With no extras bundle, or no such key, documentId keeps the value it already had.
    substitute.documentId = substitute.getIntent().getExtras() == null ? substitute.documentId : substitute.getIntent().getExtras().getString("documentId", substitute.documentId);
  }
}
