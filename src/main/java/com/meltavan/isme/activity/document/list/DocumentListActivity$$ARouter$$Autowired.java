/*
 * Fills the conditionType field of a DocumentListActivity from its launching intent when ARouter
 * runs injection on that activity. The field keeps its current value when the intent carries no
 * extras bundle or no conditionType string.
 */
package com.meltavan.isme.activity.document.list;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class DocumentListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    DocumentListActivity substitute = (DocumentListActivity)target;
    substitute.conditionType = substitute.getIntent().getExtras() == null ? substitute.conditionType : substitute.getIntent().getExtras().getString("conditionType", substitute.conditionType);
  }
}
