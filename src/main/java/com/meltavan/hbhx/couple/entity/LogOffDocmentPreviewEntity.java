/*
 * Preview data for one document template: its name, template ID and list of seal positions.
 */
package com.meltavan.hbhx.couple.entity;

import com.meltavan.hbhx.couple.entity.jsbridgeentity.LogOffSealPositionEntity;

import java.util.List;

public class LogOffDocmentPreviewEntity {
    public String  documentName;
    public String  documentTempId;
    //盖章位置
    public List<LogOffSealPositionEntity> sealPositions;
}
