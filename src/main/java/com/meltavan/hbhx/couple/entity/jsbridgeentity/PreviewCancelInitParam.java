package com.meltavan.hbhx.couple.entity.jsbridgeentity;

import java.util.List;

public class PreviewCancelInitParam {

    /*
     *
     *
     * webviewInitSealPositionEntity : token、documentTempId、sealPositions、
     *  {
     *  token: '', 这个签署记录的token
     *  documentTempId: '', pdf临时文件的id，用来解析成pdf格式文件。
     *  seal: '', 这个签署记录对应的章
     *  sealPositions: [{
     *      sealPageNo: 1, 印章所在页
     *      sealPagePositionTop: '', 印章的top值 (width 等比)
     *      sealPagePositionLeft: '', 印章的left值 (width 等比)
     *      docHeight: '', 印章所在页的高度 (height 直接给后台字符串)
     *  }]
     * }
     *
     *
     *
     * */
    public String token;
    public String documentTempId;
    /**
     * seal is a SealParam object, although the description lists it as a string.
     */
    public SealParam seal;
    public String documentName;
    /**
     * Each entry keeps page, offsets and docHeight as strings; the description says height goes to
     * the backend as a string.
     */
    public List<LogOffSealPositionEntity> sealPositions;
}
