// Stand-in for the China Telecom account SDK (not served): the app's layout and texts for the auth page.
package cn.com.chinatelecom.account.sdk;

import android.view.View;

public class AuthPageConfig {
    private int authLayoutId, backViewId, titleViewId, numberViewId, authIconViewId, authButtonViewId,
            otherLoginViewId, checkBoxId, privacyTextId;
    private final int[] customViewIds = new int[5];
    private final View.OnClickListener[] customListeners = new View.OnClickListener[5];
    private String primaryTitle, primaryAuthText, secondaryTitle, secondaryAuthText;
    private int primaryIconRes, secondaryIconRes;

    public AuthPageConfig setAuthLayout(int authLayoutId, int backViewId, int titleViewId, int numberViewId,
            int authIconViewId, int authButtonViewId, int otherLoginViewId, int checkBoxId, int privacyTextId) {
        this.authLayoutId = authLayoutId;
        this.backViewId = backViewId;
        this.titleViewId = titleViewId;
        this.numberViewId = numberViewId;
        this.authIconViewId = authIconViewId;
        this.authButtonViewId = authButtonViewId;
        this.otherLoginViewId = otherLoginViewId;
        this.checkBoxId = checkBoxId;
        this.privacyTextId = privacyTextId;
        return this;
    }

    /** @param index 1 to 5 */
    public AuthPageConfig setCustomView(int index, int viewId, View.OnClickListener listener) {
        customViewIds[index - 1] = viewId;
        customListeners[index - 1] = listener;
        return this;
    }

    public AuthPageConfig setPrimary(String title, String authText, int iconRes) {
        primaryTitle = title;
        primaryAuthText = authText;
        primaryIconRes = iconRes;
        return this;
    }

    public AuthPageConfig setSecondary(String title, String authText, int iconRes) {
        secondaryTitle = title;
        secondaryAuthText = authText;
        secondaryIconRes = iconRes;
        return this;
    }

    public int getAuthLayoutId() { return authLayoutId; }
    public int getBackViewId() { return backViewId; }
    public int getTitleViewId() { return titleViewId; }
    public int getNumberViewId() { return numberViewId; }
    public int getAuthIconViewId() { return authIconViewId; }
    public int getAuthButtonViewId() { return authButtonViewId; }
    public int getOtherLoginViewId() { return otherLoginViewId; }
    public int getCheckBoxId() { return checkBoxId; }
    public int getPrivacyTextId() { return privacyTextId; }
    public int getCustomViewId1() { return customViewIds[0]; }
    public int getCustomViewId2() { return customViewIds[1]; }
    public int getCustomViewId3() { return customViewIds[2]; }
    public int getCustomViewId4() { return customViewIds[3]; }
    public int getCustomViewId5() { return customViewIds[4]; }
    public View.OnClickListener getCustomClickListener1() { return customListeners[0]; }
    public View.OnClickListener getCustomClickListener2() { return customListeners[1]; }
    public View.OnClickListener getCustomClickListener3() { return customListeners[2]; }
    public View.OnClickListener getCustomClickListener4() { return customListeners[3]; }
    public View.OnClickListener getCustomClickListener5() { return customListeners[4]; }
    public String getPrimaryTitle() { return primaryTitle; }
    public String getPrimaryAuthText() { return primaryAuthText; }
    public int getPrimaryIconRes() { return primaryIconRes; }
    public String getSecondaryTitle() { return secondaryTitle; }
    public String getSecondaryAuthText() { return secondaryAuthText; }
    public int getSecondaryIconRes() { return secondaryIconRes; }
}
