package com.meltavan.hbhx.couple.greendao.table;

/**
 * A named counter with the time it last changed (table INVOICE_COUNT); PasswordCountUtil keeps the
 * wrong-password count per user in it.
 */
public class InvoiceCount {
    public Long id;
    public String key;
    public int count;
    public long time;

    public InvoiceCount(Long id, String key, int count, long time) {
        this.id = id;
        this.key = key;
        this.count = count;
        this.time = time;
    }

    public InvoiceCount() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
