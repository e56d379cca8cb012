package com.meltavan.hbhx.couple.apientity;

import java.util.List;

/**
 * Seal and date positions returned by the document-module ER-code check.
 */
public class VerifyErCodeInfoEntity {
    public List<VerifyErCodeSealEntity> sealPositionList;
    public List<VerifyErCodeDateEntity> datePositionList;
}
