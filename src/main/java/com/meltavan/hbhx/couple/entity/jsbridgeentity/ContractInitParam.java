package com.meltavan.hbhx.couple.entity.jsbridgeentity;

public class ContractInitParam {
    /*
     * 初始化参数：
     * {
     *     token: '', 可选参数，在有token的继续合同中，会使用这个token。
     *     templateId: '', 合同模版id，不传就是发起新合同。
     *     scanType: 0, 扫描枪类型 0-京东、1-博思特
     *     signatoryType: 1, 角色 0-发起方，1-接收方
     *     step: 0, 当前页面步骤 0-初始接收方，1-确认信息，2-签署意见（补充资料）
     *     content: [{name:'姓名',value:'张三',required: true, id:''},{name:'手机号',value:'13266666666',required:true,id:''}],
     *     trueName: '张三', 姓名
     *     seal: {sealPic: '', sealId: '1', sealSize: '1'} 当前签署方章信息
     *     isEnterprise：1 企业签约 2个人签约
     * }
     * */
    public String token;
    public String templateId;
    public int scanType;
    /**
     * signatoryType is a String although the description gives 0 or 1.
     */
    public String signatoryType;
    public int step;
    /**
     * content is a String while the description shows an array, so it must hold that array as JSON
     * text.
     */
    public String content;
    public String trueName;
    public String isEnterprise;
    public SealParam seal;
}
