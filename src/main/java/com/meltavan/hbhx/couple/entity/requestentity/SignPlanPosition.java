/*
 * Holds a place as four strings, but equals and hashCode use only longitude and latitude, so two
 * entries with different names at the same coordinates are equal, and a HashSet keeps just one.
 */
package com.meltavan.hbhx.couple.entity.requestentity;

public class SignPlanPosition {

    /** 地址 */
    public String address;
    /** 经度 */
    public String longitude;
    /** 纬度 */
    public String latitude;
    /** 名称 */
    public String name;

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!(obj instanceof SignPlanPosition))
            return false;
        SignPlanPosition compare = (SignPlanPosition)obj;
        // Coordinates compare as exact strings, so "116.4" and "116.40" are not equal.
        if (this.longitude != null ? !this.longitude.equals(compare.longitude) : compare.longitude != null)
            return false;
        return this.latitude != null ? this.latitude.equals(compare.latitude) : compare.latitude == null;
    }

    @Override
    public int hashCode() {
        int longitude = this.longitude!=null?this.longitude.hashCode():0;
        int latitude = this.latitude!=null?this.latitude.hashCode():0;
       // Equals 31 times the longitude hash plus the latitude hash, with null counting as 0.
       int result = 31*longitude+latitude;
        return  result;
    }
}
