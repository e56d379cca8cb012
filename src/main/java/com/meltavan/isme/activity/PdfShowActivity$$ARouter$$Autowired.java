/*
 * Fills PdfShowActivity's pdfFile and title from the launching intent. pdfFile is read straight
 * from the serializable extra "pdfFile". title is read from the "title" string extra and keeps its
 * current value when the intent has no extras or no such key.
 */
package com.meltavan.isme.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

import java.io.File;

public class PdfShowActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PdfShowActivity substitute = (PdfShowActivity)target;
    substitute.pdfFile = (File) substitute.getIntent().getSerializableExtra("pdfFile");
    substitute.title = substitute.getIntent().getExtras() == null ? substitute.title : substitute.getIntent().getExtras().getString("title", substitute.title);
  }
}
