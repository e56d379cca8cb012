/*
 * One page of documents; pageSize is a string while totalPages is an int.
 */
package com.meltavan.hbhx.couple.apientity;

import com.meltavan.hbhx.couple.entity.DocumentEntity;

import java.util.List;

public class DocumentListEntity {
    public List<DocumentEntity> list;
    public String pageSize;
    public int totalPages;
}
