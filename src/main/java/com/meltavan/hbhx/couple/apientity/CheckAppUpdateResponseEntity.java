package com.meltavan.hbhx.couple.apientity;

/**
 * Update-check reply. It has no code/msg envelope: status "1" means datas is valid.
 */
public class CheckAppUpdateResponseEntity {
    public String status;
    public CheckAppUpdateEntity datas;
}
