/*
 * Fills SelectLocalFileActivity.mode from the launching intent's int extra "type" when ARouter
 * injects the activity, and keeps the field's current value when the extra is absent. It also
 * looks up ARouter's SerializationService.
 */
package com.meltavan.isme.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SelectLocalFileActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SelectLocalFileActivity substitute = (SelectLocalFileActivity)target;
    substitute.mode = substitute.getIntent().getIntExtra("type", substitute.mode);
  }
}
