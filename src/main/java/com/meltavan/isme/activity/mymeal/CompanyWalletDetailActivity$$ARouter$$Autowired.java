/*
 * Copies the launching Intent's serializable "entity" extra into
 * CompanyWalletDetailActivity.walletEntity when ARouter injection runs, after first looking up
 * ARouter's SerializationService.
 */
package com.meltavan.isme.activity.mymeal;

import com.meltavan.hbhx.couple.entity.mealentity.CompnayWalletEntity;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CompanyWalletDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CompanyWalletDetailActivity substitute = (CompanyWalletDetailActivity)target;
    // An absent extra leaves walletEntity null, which the activity shows as its fallback title
    // with deletion hidden.
    substitute.walletEntity = (CompnayWalletEntity) substitute.getIntent().getSerializableExtra("entity");
  }
}
