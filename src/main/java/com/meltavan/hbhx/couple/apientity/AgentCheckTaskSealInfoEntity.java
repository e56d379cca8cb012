package com.meltavan.hbhx.couple.apientity;

/**
 * Seal request of an agent task; sealStatus holds an AgentCheckTaskSealStatusEnum code.
 */
public class AgentCheckTaskSealInfoEntity {
    public String sealName;
    public String sealStatus;
    public String sealTime;
}
