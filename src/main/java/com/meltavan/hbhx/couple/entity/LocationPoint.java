/*
 * Coordinate pair stored as strings and compared by value.
 */
package com.meltavan.hbhx.couple.entity;

public class LocationPoint {

    public String lnt;
    public String lat;

    /**
     * Takes lat first, then lnt, which is the opposite of the field order.
     */
    public LocationPoint(String lat, String lnt) {
        this.lat = lat;
        this.lnt = lnt;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LocationPoint)) return false;

        LocationPoint that = (LocationPoint) o;

        // Null-safe: two null lat values count as equal.
        if (lat != null ? !lat.equals(that.lat) : that.lat != null) return false;
        return lnt != null ? lnt.equals(that.lnt) : that.lnt == null;

    }

    @Override
    public int hashCode() {
        // Combines lat and then lnt with factor 31, matching equals. Both fields null gives 0.
        int result = lat != null ? lat.hashCode() : 0;
        result = 31 * result + (lnt != null ? lnt.hashCode() : 0);
        return result;
    }
}
