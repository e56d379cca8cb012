/*
 * Copies three string extras from the launching intent into the matching public fields of
 * DocumentAgentDetailActivity when ARouter injection runs for it. It first resolves the router's
 * SerializationService, then reads each key from the intent's extras bundle.
 */
package com.meltavan.isme.activity.document.detail;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class DocumentAgentDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    DocumentAgentDetailActivity substitute = (DocumentAgentDetailActivity)target;
    // Each field keeps its current value when the intent has no extras bundle or lacks the key,
    // because the current value is also passed as the getString default.
    substitute.documentId = substitute.getIntent().getExtras() == null ? substitute.documentId : substitute.getIntent().getExtras().getString("documentId", substitute.documentId);
    substitute.agentUnifyPatchId = substitute.getIntent().getExtras() == null ? substitute.agentUnifyPatchId : substitute.getIntent().getExtras().getString("agentUnifyPatchId", substitute.agentUnifyPatchId);
    substitute.signatoryEnterpriseName = substitute.getIntent().getExtras() == null ? substitute.signatoryEnterpriseName : substitute.getIntent().getExtras().getString("signatoryEnterpriseName", substitute.signatoryEnterpriseName);
  }
}
