/*
 * Fills NotificationNoteDetailActivity.notification from the launching intent's "notification"
 * extra when ARouter injects the activity.
 */
package com.meltavan.isme.activity.visitor;

import com.meltavan.hbhx.couple.entity.Notification;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class NotificationNoteDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    NotificationNoteDetailActivity substitute = (NotificationNoteDetailActivity)target;
    // A missing extra leaves the field null, and no exception is thrown here; an extra of another
    // type fails the cast.
    substitute.notification = (Notification) substitute.getIntent().getSerializableExtra("notification");
    if (null == substitute.notification) {
      String msg = "The field 'notification' is null, in class '" + NotificationNoteDetailActivity.class.getName() + "!";
    }
  }
}
