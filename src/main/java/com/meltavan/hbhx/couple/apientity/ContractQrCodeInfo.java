/*
 * Template and signing state for a contract QR code; signatoryType and repeatScanFlag are strings.
 */
package com.meltavan.hbhx.couple.apientity;

public class ContractQrCodeInfo {

    public String templateName;
    public String templateType;
    public String templateId;
    public boolean isSigned;
    public String signedTime;
    public String signatoryType;
    public String repeatScanFlag;
}
