/*
 * Three check-box states, each with a fixed int status: 1 unselected, 2 partly selected, 3 all
 * selected.
 */
package com.meltavan.hbhx.couple.entity;

public enum CheckBoxStatus {

    UNSELECTED(1), PART_SELECTED(2), ALL_SELECTED(3);

    private int status;

    CheckBoxStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
