/*
 * Copies the orderCode extra from the launching intent into a WaitForPayActivity when ARouter
 * injects it.
 */
package com.meltavan.isme.activity.mymeal;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class WaitForPayActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    WaitForPayActivity substitute = (WaitForPayActivity)target;
    // With no extras bundle, or no orderCode key in it, the field keeps its current value, which
    // is also the default passed to getString.
    substitute.orderCode = substitute.getIntent().getExtras() == null ? substitute.orderCode : substitute.getIntent().getExtras().getString("orderCode", substitute.orderCode);
  }
}
