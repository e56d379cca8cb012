/*
 * Sets EditPersonSignerActivity.signerInfo from the Intent's "signer" parcelable extra when
 * ARouter injection runs. Before inject is called, or without that extra, the field remains null.
 */
package com.meltavan.isme.activity.document.signatory;

import com.meltavan.hbhx.couple.entity.SignerInfoEntity;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class EditPersonSignerActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    EditPersonSignerActivity substitute = (EditPersonSignerActivity) target;
    substitute.signerInfo = substitute.getIntent().getParcelableExtra("signer");
  }
}
