/*
 * Pairs a template id with separate seal and date SealPositionEntity lists.
 */
package com.meltavan.hbhx.couple.entity.jsbridgeentity;

import java.util.List;

public class GetSealPositionEntity {
    public String temId;
    public List<SealPositionEntity> signData;
    public List<SealPositionEntity> dateData;
}
