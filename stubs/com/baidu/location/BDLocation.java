// Stand-in for the Baidu location SDK (not served): one location result; getLocType tells the kind of fix
// (61 GPS, 161 network, 66 offline) or the failure (62: no position could be found).
package com.baidu.location;

public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;
    private int locType = TypeCriteriaException;
    private double latitude;
    private double longitude;
    private int mockGpsStrategy;
    private int mockGpsProbability;

    public int getLocType() {
        return locType;
    }

    public void setLocType(int locType) {
        this.locType = locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public int getMockGpsStrategy() {
        return mockGpsStrategy;
    }

    /** 0 to 3: how likely it is that the position comes from a mock location app. */
    public int getMockGpsProbability() {
        return mockGpsProbability;
    }

    public void setMockGpsProbability(int probability) {
        mockGpsProbability = probability;
    }

    BDLocation copy() {
        BDLocation copy = new BDLocation();
        copy.locType = locType;
        copy.latitude = latitude;
        copy.longitude = longitude;
        copy.mockGpsStrategy = mockGpsStrategy;
        copy.mockGpsProbability = mockGpsProbability;
        return copy;
    }
}
