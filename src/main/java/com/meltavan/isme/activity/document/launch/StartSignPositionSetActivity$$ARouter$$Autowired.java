/*
 * Copies the launching intent's extras into the fields of the StartSignPositionSetActivity passed
 * to inject, using the key names from those fields' annotations. String fields are read from the
 * extras bundle with the field's current value as the default, so a missing key or a missing
 * bundle leaves the field unchanged. The Parcelable and Serializable extras are read directly and
 * become null when absent. The activity triggers this through ARouter's inject in its
 * initRegister.
 */
package com.meltavan.isme.activity.document.launch;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class StartSignPositionSetActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    StartSignPositionSetActivity substitute = (StartSignPositionSetActivity)target;
    // Read straight from the intent, so an absent "entity" extra replaces any earlier value with
    // null.
    substitute.localFile = substitute.getIntent().getParcelableExtra("entity");
    if (null == substitute.localFile) {
      String message = "The field 'localFile' is null, in class '" + StartSignPositionSetActivity.class.getName() + "!";
    }
    // When the intent carries no extras bundle at all, the ternary keeps the field as it was
    // instead of calling getString on null.
    substitute.endDate = substitute.getIntent().getExtras() == null ? substitute.endDate : substitute.getIntent().getExtras().getString("endDate", substitute.endDate);
    if (null == substitute.endDate) {
      String message = "The field 'endDate' is null, in class '" + StartSignPositionSetActivity.class.getName() + "!";
    }
    substitute.signSequenceType = substitute.getIntent().getExtras() == null ? substitute.signSequenceType : substitute.getIntent().getExtras().getString("signSequenceType", substitute.signSequenceType);
    if (null == substitute.signSequenceType) {
      String message = "The field 'signSequenceType' is null, in class '" + StartSignPositionSetActivity.class.getName() + "!";
    }
    // The cast only checks that the extra is an ArrayList; because of erasure, its element types
    // are not checked here.
    substitute.signerList = (java.util.ArrayList<com.meltavan.hbhx.couple.entity.SignerInfoEntity>)substitute.getIntent().getSerializableExtra("signerList");
    if (null == substitute.signerList) {
      String message = "The field 'signerList' is null, in class '" + StartSignPositionSetActivity.class.getName() + "!";
    }
    substitute.remark = substitute.getIntent().getExtras() == null ? substitute.remark : substitute.getIntent().getExtras().getString("remark", substitute.remark);
    if (null == substitute.remark) {
      String message = "The field 'remark' is null, in class '" + StartSignPositionSetActivity.class.getName() + "!";
    }
    // The primitive extras default to the field's current value, which is 0 and false on a new
    // activity unless it was set earlier.
    substitute.certType = substitute.getIntent().getIntExtra("certType", substitute.certType);
    substitute.isPreviewPdf = substitute.getIntent().getBooleanExtra("isPreviewPdf", substitute.isPreviewPdf);
  }
}
