package com.meltavan.isme.activity.document.operate;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * ARouter.inject, called from initRegister, fills the autowired fields through this class.
 */
public class DocumentOperateAgentActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    DocumentOperateAgentActivity substitute = (DocumentOperateAgentActivity)target;
    // An extra replaces the field only when the intent has extras and the key holds a value;
    // otherwise the current value, null by default, is kept.
    substitute.documentId = substitute.getIntent().getExtras() == null ? substitute.documentId : substitute.getIntent().getExtras().getString("documentId", substitute.documentId);
    substitute.agentUnifyPatchId = substitute.getIntent().getExtras() == null ? substitute.agentUnifyPatchId : substitute.getIntent().getExtras().getString("agentUnifyPatchId", substitute.agentUnifyPatchId);
    substitute.signatoryEnterpriseName = substitute.getIntent().getExtras() == null ? substitute.signatoryEnterpriseName : substitute.getIntent().getExtras().getString("signatoryEnterpriseName", substitute.signatoryEnterpriseName);
  }
}
