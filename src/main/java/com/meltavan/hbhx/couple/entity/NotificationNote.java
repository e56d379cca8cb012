/*
 * Wraps a list of Notification records.
 */
package com.meltavan.hbhx.couple.entity;

import java.util.ArrayList;

public class NotificationNote {

    private ArrayList<Notification> records;

    /**
     * Returns the stored list itself, so edits through it change this object. The list is null
     * until set.
     */
    public ArrayList<Notification> getRecords() {
        return records;
    }

    public void setRecords(ArrayList<Notification> records) {
        this.records = records;
    }
}
