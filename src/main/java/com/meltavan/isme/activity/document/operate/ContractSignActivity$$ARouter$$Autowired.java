/*
 * Copies intent extras into the public String fields of a ContractSignActivity when ARouter
 * injects it. Each of the five keys is read with the field's current value as the fallback. A
 * missing extras bundle or a missing key therefore leaves that field unchanged.
 */
package com.meltavan.isme.activity.document.operate;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ContractSignActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // Looked up on each inject call; none of the String copies below read it.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ContractSignActivity substitute = (ContractSignActivity)target;
    // getString with the field as its default keeps the field as it was when the key is absent.
    // For example, no "signatoryType" extra leaves signatoryType null.
    substitute.signatoryType = substitute.getIntent().getExtras() == null ? substitute.signatoryType : substitute.getIntent().getExtras().getString("signatoryType", substitute.signatoryType);
    substitute.templateId = substitute.getIntent().getExtras() == null ? substitute.templateId : substitute.getIntent().getExtras().getString("templateId", substitute.templateId);
    substitute.enterpriseName = substitute.getIntent().getExtras() == null ? substitute.enterpriseName : substitute.getIntent().getExtras().getString("enterpriseName", substitute.enterpriseName);
    substitute.templateType = substitute.getIntent().getExtras() == null ? substitute.templateType : substitute.getIntent().getExtras().getString("templateType", substitute.templateType);
    substitute.content = substitute.getIntent().getExtras() == null ? substitute.content : substitute.getIntent().getExtras().getString("content", substitute.content);
  }
}
