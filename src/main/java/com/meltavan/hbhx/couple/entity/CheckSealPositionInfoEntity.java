package com.meltavan.hbhx.couple.entity;

import java.util.List;

/**
 * Seal task of the current sealer on one document. The seal list key is "List".
 */
public class CheckSealPositionInfoEntity {
    //盖章状态
    public int sealStatus;
    //拒绝或撤回原因
    public String remarks;
    public List<SealEntity> List;
}
