/*
 * Fills the activity's type field from the launching Intent's int extra named "type", keeping the
 * field's current value when the extra is absent. It also looks up ARouter's SerializationService.
 * The target must be a CompanySureNameCertsActivity, or the cast throws.
 */
package com.meltavan.isme.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CompanySureNameCertsActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        CompanySureNameCertsActivity substitute = (CompanySureNameCertsActivity)target;
        substitute.type = substitute.getIntent().getIntExtra("type", substitute.type);
    }
}
