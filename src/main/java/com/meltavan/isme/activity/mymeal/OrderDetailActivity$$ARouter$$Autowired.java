/*
 * Copies the "orderCode" intent extra into OrderDetailActivity.orderCode when
 * OrderDetailActivity.initRegister calls ARouter's inject.
 */
package com.meltavan.isme.activity.mymeal;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class OrderDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    OrderDetailActivity substitute = (OrderDetailActivity)target;
    // With no extras bundle the field keeps its current value, and a bundle without the key also
    // falls back to it through the getString default.
    substitute.orderCode = substitute.getIntent().getExtras() == null ? substitute.orderCode : substitute.getIntent().getExtras().getString("orderCode", substitute.orderCode);
  }
}
