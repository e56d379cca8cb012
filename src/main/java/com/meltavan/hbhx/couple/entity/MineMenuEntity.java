/*
 * Menu item with an image int and a title.
 */
package com.meltavan.hbhx.couple.entity;

public class MineMenuEntity {

    public int img;
    public String title;

    public MineMenuEntity(int img, String title) {
        this.img = img;
        this.title = title;
    }

    /**
     * The title-only constructor leaves img at 0.
     */
    public MineMenuEntity(String title) {
        this.title = title;
    }
}
