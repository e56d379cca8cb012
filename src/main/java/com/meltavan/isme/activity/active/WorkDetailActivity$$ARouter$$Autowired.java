/*
 * Copies the activityId extra from the launching Intent into WorkDetailActivity when ARouter
 * injects into that activity.
 */
package com.meltavan.isme.activity.active;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class WorkDetailActivity$$ARouter$$Autowired implements ISyringe
{
    private SerializationService serializationService;

    @Override
    public void inject(Object target)
    {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        WorkDetailActivity substitute = (WorkDetailActivity) target;
        // If there are no extras, or the activityId key is absent, the field keeps its current
        // value, because that value is passed as the fallback.
        substitute.activityId = substitute.getIntent().getExtras() == null ? substitute.activityId : substitute
                .getIntent().getExtras().getString("activityId", substitute.activityId);
    }
}
