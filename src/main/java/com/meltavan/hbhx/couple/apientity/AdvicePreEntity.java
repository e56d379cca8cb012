/*
 * Pairs an advice ID with the list of companies offered for it.
 */
package com.meltavan.hbhx.couple.apientity;

import java.util.List;

public class AdvicePreEntity {
    public String adviceId;
    public List<AdviceCompanyEntity> adviceCompanys;
}
