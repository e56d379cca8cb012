/*
 * Callback contract with four hooks: finish, dismiss, open and size changes.
 */
package com.meltavan.keyboard.listener;

public interface KeyBoardOptionListener {

    void finish();

    void dismiss();

    void onSizeChanged(int w, int h);

    void onOpen();
}
