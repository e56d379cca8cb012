/*
 * onCreate builds one ACTION_GET_CONTENT request from the shared options, and onActivityResult
 * gathers the returned URIs. It then passes each URI through toLocalFile, which names copies via
 * displayName, and keeps converted files up to maxCount. The activity finishes after this first
 * result.
 */
package com.evvilio.filepickerlibrary.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;

import com.evvilio.filepickerlibrary.SelectOptions;
import com.evvilio.filepickerlibrary.model.EssFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Picks files with the system document picker under the current SelectOptions and returns them as
 * local files: a file:// choice as it is, a content:// choice copied into the options' target
 * directory. The list goes back as "extra_result_selection"; nothing picked cancels.
 */
public class FilePickerActivity extends Activity {
    private static final int REQUEST_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SelectOptions options = SelectOptions.getInstance();
        // The theme must be set before super.onCreate to take effect; themeId 0 keeps the manifest
        // theme.
        if (options.themeId != 0) {
            setTheme(options.themeId);
        }
        super.onCreate(savedInstanceState);
        // After recreation the system picker is already open and its result still arrives here, so
        // the picker is launched only on first creation.
        if (savedInstanceState == null) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType(options.browser ? "*/*" : "image/*");
            if (!options.browser && !options.onlyShowImages) {
                intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
            }
            // Multiple selection is offered only when maxCount is above 1; the default of 1 gives
            // a single pick.
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, options.maxCount > 1);
            startActivityForResult(intent, REQUEST_PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code is not checked. A cancelled or empty result leaves the list empty,
        // which ends in RESULT_CANCELED below.
        super.onActivityResult(requestCode, resultCode, data);
        ArrayList<Uri> uris = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            // Multi-selection results arrive as ClipData, while a single pick may arrive only
            // through getData.
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
        }
        ArrayList<EssFile> files = new ArrayList<>();
        int maxCount = SelectOptions.getInstance().maxCount;
        for (Uri uri : uris) {
            File file = toLocalFile(uri);
            // Files that fail to convert do not count toward the limit. With maxCount 2 and three
            // picks where the first fails, the second and third are kept.
            if (file != null && files.size() < maxCount) {
                files.add(new EssFile(file));
            }
        }
        if (files.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("extra_result_selection", files));
        }
        finish();
    }

    private File toLocalFile(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        String name = displayName(uri);
        File target = new File(SelectOptions.getInstance().init(this).getTargetPath(), name);
        // A name clash gets a numeric prefix on the original name: photo.jpg, then 1_photo.jpg,
        // then 2_photo.jpg.
        for (int i = 1; target.exists(); i++) {
            target = new File(target.getParent(), i + "_" + name);
        }
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(target)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return target;
        } catch (IOException e) {
            return null;
        }
    }

    private String displayName(Uri uri) {
        // getName keeps only the last path part of the display name, so a name containing slashes
        // still lands inside the target directory.
        try (Cursor cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                return new File(cursor.getString(0)).getName();
            }
        } catch (RuntimeException ignored) {
            // 不提供文件名的内容源
        }
        // Without a usable display name, the URI's last segment is tried, then a name built from
        // the current time.
        String last = uri.getLastPathSegment();
        return last != null ? new File(last).getName() : "picked_" + System.currentTimeMillis();
    }
}
