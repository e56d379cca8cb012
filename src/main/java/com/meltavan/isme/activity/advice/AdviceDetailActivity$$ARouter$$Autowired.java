/*
 * Copies the String extra adviceId from the activity's launch intent into its adviceId field. The
 * field keeps its current value when the intent has no extras or no such key.
 */
package com.meltavan.isme.activity.advice;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AdviceDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AdviceDetailActivity substitute = (AdviceDetailActivity)target;
    substitute.adviceId = substitute.getIntent().getExtras() == null ? substitute.adviceId : substitute.getIntent().getExtras().getString("adviceId", substitute.adviceId);
  }
}
