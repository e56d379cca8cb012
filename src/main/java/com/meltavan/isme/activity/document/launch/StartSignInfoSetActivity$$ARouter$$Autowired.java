/*
 * Copies the launch extras of the intent that opened StartSignInfoSetActivity into that activity's
 * fields, and runs when ARouter.getInstance().inject is called on the activity. Each field is read
 * under its own extra key, and fields without a matching extra keep a null or default value.
 */
package com.meltavan.isme.activity.document.launch;

import com.meltavan.hbhx.couple.entity.LocalFileEntity;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;

public class StartSignInfoSetActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    StartSignInfoSetActivity substitute = (StartSignInfoSetActivity)target;
    // getParcelableExtra yields null when "localFile" is absent, which the activity treats as no
    // document chosen yet.
    substitute.localFile = (LocalFileEntity) substitute.getIntent().getParcelableExtra("localFile");
    // Int extras fall back to the field's current value, so a missing "certType" leaves 0, which
    // refreshCertType then replaces with its default.
    substitute.certType = substitute.getIntent().getIntExtra("certType", substitute.certType);
    // Reading through getExtras with a null check keeps the existing value when the intent carries
    // no extras bundle at all.
    substitute.signSequenceType = substitute.getIntent().getExtras() == null ? substitute.signSequenceType : substitute.getIntent().getExtras().getString("signSequenceType", substitute.signSequenceType);
    substitute.signatoryList = (ArrayList<com.meltavan.hbhx.couple.entity.SignerInfoEntity>) substitute.getIntent().getSerializableExtra("signatoryList");
    // The extra key is "type", while the field it fills is launchType.
    substitute.launchType = substitute.getIntent().getIntExtra("type", substitute.launchType);
  }
}
