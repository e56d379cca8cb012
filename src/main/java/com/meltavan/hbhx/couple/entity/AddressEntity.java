package com.meltavan.hbhx.couple.entity;

import java.util.List;

/**
 * One attendance area parsed from AttendancePlanEntity.positions: a name and its fence points.
 */
public class AddressEntity {
    public String name;
    public List<PositionEntity> position;
}
