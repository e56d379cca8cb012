/*
 * Plain key and value string pair, both set in the constructor.
 */
package com.meltavan.hbhx.couple.entity.mealentity;

public class KeyValueEntity {
    public String key;
    public String value;

    public KeyValueEntity(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
