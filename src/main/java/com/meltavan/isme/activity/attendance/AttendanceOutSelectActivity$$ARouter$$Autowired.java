/*
 * Fills the activity's selectedPoi field from the launching intent's "poiItem" parcelable extra
 * when ARouter injection runs; it looks up the serialization service from ARouter on every inject
 * call before reading the extra.
 */
package com.meltavan.isme.activity.attendance;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.services.core.PoiItem;

public class AttendanceOutSelectActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AttendanceOutSelectActivity substitute = (AttendanceOutSelectActivity)target;
    substitute.selectedPoi = substitute.getIntent().getParcelableExtra("poiItem");
  }
}
