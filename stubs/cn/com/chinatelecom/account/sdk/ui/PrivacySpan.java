// Stand-in for the China Telecom account SDK (not served): a link span that opens the agreement URL.
package cn.com.chinatelecom.account.sdk.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class PrivacySpan extends ClickableSpan {
    private final Context context;
    private final String url;
    private final int color;

    public PrivacySpan(Context context, String url, String title, int color, String tag) {
        this.context = context;
        this.url = url;
        this.color = color;
    }

    @Override
    public void onClick(View widget) {
        if (url == null || url.isEmpty()) {
            return;
        }
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException ignored) {
            // no browser on this device
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        if (color != 0) {
            ds.setColor(color);
        }
        ds.setUnderlineText(false);
    }
}
