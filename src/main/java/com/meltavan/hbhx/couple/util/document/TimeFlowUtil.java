/*
 * Prepares signer data from a document detail. buildSignatoryList puts an entry for the document's
 * initiator in front of the detail's signatory list. startSignerSetup turns the detail's
 * signatories into query parameters and sends them as one JSON batch through ApiManage. It
 * rebuilds SignerInfoEntity items from the reply with SignatoryUtil, marks the first one by the
 * signing sequence, and opens the sign-flow setup screen through ARouter. Success and errors reach
 * the caller through CopyListener.
 */
package com.meltavan.hbhx.couple.util.document;

import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.basics.util.ListUtil;
import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.apientity.BatchQuerySignerEntity;
import com.meltavan.hbhx.couple.apientity.CheckDetailDocumentEntity;
import com.meltavan.hbhx.couple.apientity.CheckDetailSignatoryEntity;
import com.meltavan.hbhx.couple.apientity.QuerySignerEntity;
import com.meltavan.hbhx.couple.entity.SignSequenceEnum;
import com.meltavan.hbhx.couple.entity.SignerInfoEntity;
import com.meltavan.hbhx.couple.entity.requestentity.QuerySignerParam;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class TimeFlowUtil {

    /**
     * A null detail or null signatoryList throws; the result holds the initiator first, then the
     * detail's signatories in their order.
     */
    public static List<CheckDetailSignatoryEntity> buildSignatoryList(CheckDetailDocumentEntity documentDetail){

        List<CheckDetailSignatoryEntity> signatoryEntities = new ArrayList<>();

        String isEnterprise;
        // A blank launchtrueName means a personal initiator, whose name is trueName; otherwise
        // trueName is the enterprise name and launchtrueName the handler.
        if(StringUtils.isBlank(documentDetail.launchtrueName)){
            isEnterprise = "1";//个人企业标记，launchtrueName 为空，说明起草人是个人
        }else{
            isEnterprise = "0";//企业
        }

        CheckDetailSignatoryEntity item1 = new CheckDetailSignatoryEntity();
        item1.isEnterprise = isEnterprise;//是否是企业,1-个人,0-企业
        item1.signDate = documentDetail.startTime;//签署时间
        item1.status = documentDetail.wholeStatus;
        item1.contractType = documentDetail.contractType;
        if("1".equals(isEnterprise)){
            item1.signatoryTrueName = documentDetail.trueName;
        }else{
            item1.handleByOther = documentDetail.launchtrueName;
            item1.signatoryEnterpriseName = documentDetail.trueName;
        }
        signatoryEntities.add(item1);

        signatoryEntities.addAll(documentDetail.signatoryList);
        return signatoryEntities;
    }

    /**
     *  开启签署方
     */
    public static void startSignerSetup(CheckDetailDocumentEntity documentDetail, CopyListener listener){
        // Each early exit reports through onError and sends no request.
        if (documentDetail == null) {
            listener.onError("文档详情为空");
            return;
        }

        List<CheckDetailSignatoryEntity> otherSignatoryList = documentDetail.signatoryList;
        if (ListUtil.isEmpty(otherSignatoryList)) {
            listener.onError("签署方列表为空");
            return;
        }

        List<QuerySignerParam> list = new ArrayList<>();
        for (CheckDetailSignatoryEntity item : otherSignatoryList) {
            QuerySignerParam signerParam = new QuerySignerParam();
            // isEnterprise "0" becomes query type 2 with the enterprise name and the handler's
            // name and phone; anything else becomes type 1 with the person's name and phone, the
            // same numbering read back below.
            if("0".equals(item.isEnterprise)){
                signerParam.type = 2;
                signerParam.enterprise_name = item.signatoryEnterpriseName;//企业名称
                signerParam.full_name = item.handleByOther;
                signerParam.phone_number = item.handleByOtherUserName;
            }else{
                signerParam.type = 1;
                signerParam.full_name = item.signatoryTrueName;
                signerParam.phone_number = item.signatoryUserName;
            }
            list.add(signerParam);
        }


        // The whole list goes to the server as one JSON string in a single request.
        String signerListJsonStr = new Gson().toJson(list);
        ApiManage.getInstance().batchQuerySigners(signerListJsonStr, new RxResultListener<BatchQuerySignerEntity>() {
            @Override
            public void onSuccess(String action, String msg, BatchQuerySignerEntity result) {
                // The listener hears of success before the reply is turned into signers and before
                // navigation.
                listener.onSuccess();
                List<QuerySignerEntity> signerInfo = result.signers;
                ArrayList<SignerInfoEntity> officialSignatoryList = new ArrayList<>();
                for (QuerySignerEntity item : signerInfo) {
                    SignerInfoEntity officialSigner = 2 == item.type
                            ? SignatoryUtil.createEnterpriseSigner(item.enterprise_status, item.enterprise_name, item.signer_status, item.full_name, item.phone_number)
                            : SignatoryUtil.createPersonalSigner(item.signer_status, item.full_name, item.phone_number);
                    officialSignatoryList.add(officialSigner);
                }

                for (int i = 0; i < officialSignatoryList.size(); i++) {
                    SignerInfoEntity item = officialSignatoryList.get(i);
                    if (i == 0) {
                        // Only the first signer's flagMan depends on the sequence: "0" when
                        // signDocumentSequenceType equals the BATCH_SIGN value, otherwise "1"; all
                        // later signers get "1". Three signers under batch signing give "0", "1",
                        // "1", so countSignersByRole(list, "0") returns 1.
                        String flag = SignSequenceEnum.BATCH_SIGN.getValue().equals(documentDetail.signDocumentSequenceType) ? "0" : "1";
                        item.flagMan = flag;
                    } else {//流程发起者标记 0代表是，1代表不是
                        item.flagMan = "1";
                    }
                }

                //跳转到"流程设置页"页面
                ARouter.getInstance().build("/itsme/StartSignInfoSetActivity")
                        .withInt("certType", documentDetail.certType)
                        .withString("signSequenceType", documentDetail.signDocumentSequenceType)
                        .withParcelableArrayList("signatoryList", officialSignatoryList)
                        .withInt("type", 1)
                        .navigation();
            }

            @Override
            public void onFail(String action, String msg) {
                // A failed reply and a thrown error both end in onError with their message.
                listener.onError(msg);
            }

            @Override
            public void onError(Throwable e) {
                listener.onError(e.getMessage());
            }
        });
    }

    /**
     * onSuccess runs once the batch query succeeds; onError carries the message for an empty
     * detail, an empty signer list or a failed request.
     */
    public interface CopyListener {
        void onSuccess();

        void onError(String msg);

    }
}
