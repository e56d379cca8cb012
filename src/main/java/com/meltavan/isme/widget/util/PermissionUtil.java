/*
 * Builds non-cancellable permission dialogs with the app icon and fixed title and button labels.
 * In the two settings variants, the positive button opens the system settings page for the given
 * type through AndSystem, and the negative button calls the optional PermissionListener.
 * showPermissionDialogWithTheme differs only in passing 5 as the builder's theme argument.
 * showRationaleDialog instead resolves a PermissionRequest, proceeding or cancelling it.
 */
package com.meltavan.isme.widget.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.meltavan.hbhx.basics.util.system.AndSystem;
import com.meltavan.isme.R;

import permissions.dispatcher.PermissionRequest;

/**
 * 权限统一处理
 */
public class PermissionUtil {
    public interface PermissionListener{
        void onCancel();
    }

    public static void showPermissionDialogWithListener(Context context, int type, String msg, PermissionListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setIcon(R.drawable.ic_launcher);
        builder.setTitle("申请权限");
        builder.setMessage(msg);
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // type is passed unchanged to AndSystem's setting().start, which decides which
                // settings page opens.
                AndSystem.with(context).setting().start(type);
            }
        });
        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // showPermissionDialog passes a null listener, and then the negative button only
                // closes the dialog.
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        // Back and outside touches cannot dismiss the dialog, so it always ends through one of its
        // two buttons.
        builder.setCancelable(false);
        builder.show();
    }


    public static void showPermissionDialog(Context context, int type,String msg) {
        // A shortcut for the no-listener case.
        showPermissionDialogWithListener(context, type,msg,null);
    }

    public static void showPermissionDialogWithTheme(Context context, int type, String msg, PermissionListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context,5);
        builder.setIcon(R.drawable.ic_launcher);
        builder.setTitle("申请权限");
        builder.setMessage(msg);
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AndSystem.with(context).setting().start(type);
            }
        });
        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Because the dialog is non-cancellable, every path either proceeds or cancels the request, so
     * it is never left unresolved.
     */
    public static void showRationaleDialog(Context context, PermissionRequest request, String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setIcon(R.drawable.ic_launcher);
        builder.setTitle("申请权限");
        builder.setMessage(msg);
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                request.proceed();
            }
        });
        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                request.cancel();
            }
        });
        builder.setCancelable(false);
        builder.show();
    }

}
