/*
 * Copies launch extras from the intent into ContractViewActivity's autowired fields when
 * ARouter.getInstance().inject is called on that activity. Each field keeps its current value
 * whenever its key is absent, so a value already set in the activity survives a launch that omits
 * it.
 */
package com.meltavan.isme.activity.document;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ContractViewActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ContractViewActivity substitute = (ContractViewActivity)target;
    // If the intent has no extras bundle, every string field stays as it was. Otherwise getString
    // falls back to the field's present value for a missing key. For example, a launch with only
    // templateId set leaves templateName untouched.
    substitute.signatoryType = substitute.getIntent().getExtras() == null ? substitute.signatoryType : substitute.getIntent().getExtras().getString("signatoryType", substitute.signatoryType);
    substitute.templateId = substitute.getIntent().getExtras() == null ? substitute.templateId : substitute.getIntent().getExtras().getString("templateId", substitute.templateId);
    substitute.templateName = substitute.getIntent().getExtras() == null ? substitute.templateName : substitute.getIntent().getExtras().getString("templateName", substitute.templateName);
    substitute.templateType = substitute.getIntent().getExtras() == null ? substitute.templateType : substitute.getIntent().getExtras().getString("templateType", substitute.templateType);
    substitute.repeatScanFlag = substitute.getIntent().getExtras() == null ? substitute.repeatScanFlag : substitute.getIntent().getExtras().getString("repeatScanFlag", substitute.repeatScanFlag);
    substitute.signedTime = substitute.getIntent().getExtras() == null ? substitute.signedTime : substitute.getIntent().getExtras().getString("signedTime", substitute.signedTime);
    // getBooleanExtra returns the default when there are no extras, so this line needs no bundle
    // check. An absent key keeps isSigned unchanged.
    substitute.isSigned = substitute.getIntent().getBooleanExtra("isSigned", substitute.isSigned);
  }
}
