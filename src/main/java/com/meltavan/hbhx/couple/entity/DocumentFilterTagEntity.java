package com.meltavan.hbhx.couple.entity;

/**
 * One filter tag of the document list; value is a DocumentFilterEnum code.
 */
public class DocumentFilterTagEntity {
    public String name;
    public String value;
    public boolean isSelected;

    public DocumentFilterTagEntity(String name, String value, boolean isSelected) {
        this.name = name;
        this.value = value;
        this.isSelected = isSelected;
    }
}
