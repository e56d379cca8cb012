package com.meltavan.hbhx.couple.entity;

public class TodoNum {
    public int todo;
}
