/*
 * Copies the launch intent's extras into DocumentDetailActivity's documentId and documentType when
 * ARouter injects it. If a key is absent, the field keeps its current value as the default.
 */
package com.meltavan.isme.activity.document.detail;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class DocumentDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    DocumentDetailActivity substitute = (DocumentDetailActivity)target;
    // getExtras() may be null, and in that case documentId is left unchanged.
    substitute.documentId = substitute.getIntent().getExtras() == null ? substitute.documentId : substitute.getIntent().getExtras().getString("documentId", substitute.documentId);
    substitute.documentType = substitute.getIntent().getIntExtra("type", substitute.documentType);
  }
}
