// Stand-in for the XEditText library (not served): an EditText; no separator is configured here, so the
// trimmed text is the text without surrounding blanks.
package com.xw.repo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class XEditText extends EditText {
    public XEditText(Context context) {
        super(context);
    }

    public XEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getTextTrimmed() {
        return getText() == null ? "" : getText().toString().trim();
    }
}
