/*
 * Generic holder of a total count and a list of records of type T.
 */
package com.meltavan.hbhx.couple.apientity;

import java.util.List;

public class RecordsEntity<T> {

    public int total;
    public List<T> records;
}
