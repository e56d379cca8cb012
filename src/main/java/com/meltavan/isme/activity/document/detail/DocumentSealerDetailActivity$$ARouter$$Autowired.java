/*
 * Copies the documentId and agentUnifyPatchId extras from the activity's launch Intent into the
 * matching fields. Each field keeps its current value when there are no extras or the key is
 * absent.
 */
package com.meltavan.isme.activity.document.detail;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class DocumentSealerDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    DocumentSealerDetailActivity substitute = (DocumentSealerDetailActivity)target;
    // If the extras hold only agentUnifyPatchId, getString returns the supplied default here, so
    // documentId stays as it was.
    substitute.documentId = substitute.getIntent().getExtras() == null ? substitute.documentId : substitute.getIntent().getExtras().getString("documentId", substitute.documentId);
    substitute.agentUnifyPatchId = substitute.getIntent().getExtras() == null ? substitute.agentUnifyPatchId : substitute.getIntent().getExtras().getString("agentUnifyPatchId", substitute.agentUnifyPatchId);
  }
}
