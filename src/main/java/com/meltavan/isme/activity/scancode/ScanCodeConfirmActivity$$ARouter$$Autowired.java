/*
 * Copies launch extras into ScanCodeConfirmActivity's fields: "code" to qrCode, "target" to
 * operationType, "uuid" to uuid and the parcelable "entity" to qrCodeEntity. Each string field
 * keeps its current value when the intent has no extras bundle or lacks that key.
 */
package com.meltavan.isme.activity.scancode;

import com.meltavan.hbhx.couple.apientity.CheckQRCodeEntity;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ScanCodeConfirmActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ScanCodeConfirmActivity substitute = (ScanCodeConfirmActivity)target;
    substitute.qrCode = substitute.getIntent().getExtras() == null ? substitute.qrCode : substitute.getIntent().getExtras().getString("code", substitute.qrCode);
    substitute.operationType = substitute.getIntent().getExtras() == null ? substitute.operationType : substitute.getIntent().getExtras().getString("target", substitute.operationType);
    substitute.uuid = substitute.getIntent().getExtras() == null ? substitute.uuid : substitute.getIntent().getExtras().getString("uuid", substitute.uuid);
    // Unlike the string fields, this assignment has no fallback, so a missing "entity" extra
    // leaves qrCodeEntity null.
    substitute.qrCodeEntity = (CheckQRCodeEntity) substitute.getIntent().getParcelableExtra("entity");
  }
}
