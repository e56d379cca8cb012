/*
 * Fills OpenInvoiceActivity's invoiceItems from the "dataList" Intent extra when ARouter.inject is
 * called on it. A missing extra leaves the field null.
 */
package com.meltavan.isme.activity.mymeal;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;

public class OpenInvoiceActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    OpenInvoiceActivity substitute = (OpenInvoiceActivity)target;
    substitute.invoiceItems = (ArrayList) substitute.getIntent().getSerializableExtra("dataList");
  }
}
