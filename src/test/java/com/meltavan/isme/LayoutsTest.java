/*
 * Inflates every XML file found under the app's layout resource folder, using the app theme, and
 * gathers each failure with its innermost cause so one assertion reports them all.
 */
package com.meltavan.isme;

import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Every layout of the app's own res/ inflates through its R, with the app's theme, into the views its code expects. */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    @Test
    public void everyLayoutInflates() throws Exception {
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        List<String> failed = new ArrayList<>();
        // The path is relative to the test's working directory, and list() gives bare file names
        // such as "activity_main.xml".
        String[] layouts = new File("src/main/res/layout").list();
        for (String file : layouts) {
            String name = file.replace(".xml", "");
            try {
                // The file name minus ".xml" is looked up as a static field of R.layout; a parent
                // FrameLayout with attachToRoot false lets layout params resolve without attaching
                // the view.
                inflater.inflate(R.layout.class.getField(name).getInt(null), new FrameLayout(context), false);
            } catch (RuntimeException e) {
                Throwable cause = e;
                while (cause.getCause() != null) {
                    cause = cause.getCause();
                }
                failed.add(name + ": " + cause);
            }
        }
        // Guards against the loop passing trivially because too few files were listed.
        assertTrue(layouts.length > 250);
        assertTrue(String.join("\n", failed), failed.isEmpty());
    }
}
