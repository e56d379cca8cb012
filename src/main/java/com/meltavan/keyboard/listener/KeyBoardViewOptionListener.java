/*
 * Callbacks from keyboard views for typed or set text, delete, key presses, cancel and key order.
 */
package com.meltavan.keyboard.listener;

public interface KeyBoardViewOptionListener {

    void onTextInput(String text);

    void onTextSet(String text);

    void onDelete();

    void onKeyPress(int keyCode);

    void onCancel();

    int[] getKeyOrder(int position);
}
