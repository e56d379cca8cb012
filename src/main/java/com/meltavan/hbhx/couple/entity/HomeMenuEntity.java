package com.meltavan.hbhx.couple.entity;

public class HomeMenuEntity {

    public int img;
    public String title;
    public int todo;

    public HomeMenuEntity(int img, String title) {
        this.img = img;
        this.title = title;
        this.todo = 0;
    }
}
