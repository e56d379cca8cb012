/*
 * Status of an agent check task: allowed actions as boolean flags, status, reason and message
 * text, and the seal list nested in position.
 */
package com.meltavan.hbhx.couple.apientity;

import java.util.List;

public class AgentCheckTaskStatusEntity {

    public SealPosition position;
    public boolean isRevokeSeal;
    public boolean isCanReject;
    public boolean isCanSubmit;
    public String status;
    public String reason;
    public String message;


    public class SealPosition {
        public List<AgentCheckTaskSealInfoEntity> sealList;
    }
}
