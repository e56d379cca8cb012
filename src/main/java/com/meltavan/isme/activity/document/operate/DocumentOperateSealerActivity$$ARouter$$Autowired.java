/*
 * When ARouter injects a DocumentOperateSealerActivity, copies the documentId and
 * agentUnifyPatchId string extras from its launching intent into the matching fields. The cast to
 * DocumentOperateSealerActivity fails for any other target type.
 */
package com.meltavan.isme.activity.document.operate;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class DocumentOperateSealerActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        DocumentOperateSealerActivity substitute = (DocumentOperateSealerActivity)target;
        // With no extras bundle, or no such key in it, the field keeps whatever value it already
        // holds, because that value is the getString default.
        substitute.documentId = substitute.getIntent().getExtras() == null ? substitute.documentId : substitute.getIntent().getExtras().getString("documentId", substitute.documentId);
        substitute.agentUnifyPatchId = substitute.getIntent().getExtras() == null ? substitute.agentUnifyPatchId : substitute.getIntent().getExtras().getString("agentUnifyPatchId", substitute.agentUnifyPatchId);
    }
}
