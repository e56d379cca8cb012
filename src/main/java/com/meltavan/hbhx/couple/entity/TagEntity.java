/*
 * A plain name and value pair used as a tag.
 */
package com.meltavan.hbhx.couple.entity;

public class TagEntity {
    public String name;
    public String value;

    public TagEntity(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
