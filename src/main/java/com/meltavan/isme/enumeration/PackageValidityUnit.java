/*
 * Maps validity-unit codes "0", "1" and "2" to the year, month and day characters.
 */
package com.meltavan.isme.enumeration;

public enum PackageValidityUnit {
    YEAR("年","0"),MONTH("月","1"),DAY("日","2");
    private String name;
    private String value;

    /**
     * The name comes first and the value second here, the reverse of the other enums in this
     * package.
     */
    private PackageValidityUnit(String name,String value){
        this.name = name;
        this.value = value;
    }

    /**
     * 获取名称
     */
    public static String getNameByValue(String value){
        for (PackageValidityUnit packageValidityUnit:PackageValidityUnit.values()){
            if(packageValidityUnit.getValue().equals(value)){
                return packageValidityUnit.getName();
            }
        }
        // Unmatched or null codes give an empty string.
        return "";
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
