/*
 * Copies the five String extras templateType, templateName, templateId, enterpriseName and
 * signatoryType from the activity's starting intent into the matching fields when ARouter injects
 * the activity. A field keeps its current value when the intent has no extras bundle or the key is
 * absent.
 */
package com.meltavan.isme.activity.document.operate;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ContractPreviewActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target is cast unchecked, so this injector works only for ContractPreviewActivity
    // instances.
    ContractPreviewActivity substitute = (ContractPreviewActivity)target;
    // For example, extras holding templateType "1004" set the field to "1004". With no extras
    // bundle at all, the field keeps its prior value, which is null unless initialized.
    substitute.templateType = substitute.getIntent().getExtras() == null ? substitute.templateType : substitute.getIntent().getExtras().getString("templateType", substitute.templateType);
    substitute.templateName = substitute.getIntent().getExtras() == null ? substitute.templateName : substitute.getIntent().getExtras().getString("templateName", substitute.templateName);
    substitute.templateId = substitute.getIntent().getExtras() == null ? substitute.templateId : substitute.getIntent().getExtras().getString("templateId", substitute.templateId);
    substitute.enterpriseName = substitute.getIntent().getExtras() == null ? substitute.enterpriseName : substitute.getIntent().getExtras().getString("enterpriseName", substitute.enterpriseName);
    substitute.signatoryType = substitute.getIntent().getExtras() == null ? substitute.signatoryType : substitute.getIntent().getExtras().getString("signatoryType", substitute.signatoryType);
  }
}
