/*
 * Copies the launch extras into the five @Autowired String fields of AddContractAgentActivity when
 * ARouter injects it. Each field keeps its current value when the intent has no extras bundle or
 * lacks that key.
 */
package com.meltavan.isme.activity.document.signatory;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AddContractAgentActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be an AddContractAgentActivity, or this cast throws ClassCastException.
    AddContractAgentActivity substitute = (AddContractAgentActivity)target;
    // Bundle.getString returns the field's own value as the default, so a missing key leaves the
    // field unchanged rather than setting it to null. Every field starts as null, so an unset key
    // stays null.
    substitute.signatoryType = substitute.getIntent().getExtras() == null ? substitute.signatoryType : substitute.getIntent().getExtras().getString("signatoryType", substitute.signatoryType);
    substitute.templateId = substitute.getIntent().getExtras() == null ? substitute.templateId : substitute.getIntent().getExtras().getString("templateId", substitute.templateId);
    substitute.templateName = substitute.getIntent().getExtras() == null ? substitute.templateName : substitute.getIntent().getExtras().getString("templateName", substitute.templateName);
    substitute.templateType = substitute.getIntent().getExtras() == null ? substitute.templateType : substitute.getIntent().getExtras().getString("templateType", substitute.templateType);
    substitute.repeatScanFlag = substitute.getIntent().getExtras() == null ? substitute.repeatScanFlag : substitute.getIntent().getExtras().getString("repeatScanFlag", substitute.repeatScanFlag);
  }
}
