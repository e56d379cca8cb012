/*
 * A list of certificate use records, each with a CertRecordEnum category code and a date string.
 */
package com.meltavan.hbhx.couple.entity;

import java.util.List;

public class CertRecordEntity {
    public List<CertRecord> certuse_records;

    public static class CertRecord {
        //使用类型（CertRecordEnum）
        public int use_category;
        //使用时间
        public String use_date;
    }
}
