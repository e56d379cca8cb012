/*
 * Copies the "visitorId" and "visitorTableName" string extras from a LookVisitorActivity's launch
 * Intent into its matching fields. A field keeps its current value when the Intent has no extras
 * bundle or lacks that key.
 */
package com.meltavan.isme.activity.visitor;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class LookVisitorActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    LookVisitorActivity substitute = (LookVisitorActivity)target;
    // getString with a default falls back to the field's existing value when the key is missing.
    substitute.visitorId = substitute.getIntent().getExtras() == null ? substitute.visitorId : substitute.getIntent().getExtras().getString("visitorId", substitute.visitorId);
    substitute.visitorTableName = substitute.getIntent().getExtras() == null ? substitute.visitorTableName : substitute.getIntent().getExtras().getString("visitorTableName", substitute.visitorTableName);
  }
}
