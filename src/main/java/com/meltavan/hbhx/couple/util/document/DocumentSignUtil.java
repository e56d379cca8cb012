/*
 * Runs a multi-seal signing job as a chain of asynchronous callbacks. It requests a document hash,
 * signs it with a certificate or with IFAA authentication, and submits the signed hash. While the
 * server answers code "220" with the hash for the next seal, it signs and submits again. pdfUuid,
 * sealIndex and sealId are carried across those callbacks on the instance, so one instance runs
 * one job at a time. setSignRequest must be called before startPersonalSign or startSealerSign,
 * and setCallback before them if results are wanted. Results reach the caller only through
 * Callback.
 */
package com.meltavan.hbhx.couple.util.document;

import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.basics.retrofit2.RxStringListener;
import com.meltavan.hbhx.basics.util.ListUtil;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.api.base.ItsmeContent;
import com.meltavan.hbhx.couple.apientity.GetDocumentHashEntity;
import com.meltavan.hbhx.couple.apientity.SignDocumentEntity;
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.entity.jsbridgeentity.SealPositionEntity;
import com.meltavan.hbhx.couple.entity.requestentity.AgreeSealParam;
import com.meltavan.hbhx.couple.entity.requestentity.GetDocumentHashParam;
import com.meltavan.hbhx.couple.entity.requestentity.SignDocumentParam;
import com.meltavan.hbhx.couple.util.ResponseUtil;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.hbhx.couple.util.cert.CertUtils;
import com.meltavan.hbhx.couple.util.cert.CommonCertUtils;
import com.meltavan.hbhx.couple.util.cert.IfaaUtils;
import com.meltavan.hbhx.couple.util.document.entity.DocumentSignRequest;
import com.valmeza.ifaa.AuthStatusCode;
import com.google.gson.reflect.TypeToken;

public class DocumentSignUtil {

    /**
     * Used wherever no server code exists: local validation failures, transport errors and
     * certificate or IFAA failures.
     */
    private static final String DEFAULT_ERROR_CODE = "0001";

    /**
     * Read once at construction, so a later change of the current user is not seen by this
     * instance. Its phoneNumber, entpriseName and identityType feed every hash and signing call.
     */
    private User user;
    /**
     * Id of the most recent signature entry. Date entries have no id of their own in requests and
     * reuse this one.
     */
    private String sealId;
    /**
     * Server-issued id of the working PDF. It is cleared by resetState, set from the hash reply
     * and replaced by each "220" reply. Every later request carries it back.
     */
    private String pdfUuid;
    /**
     * Zero-based position in signRequest.sealList of the seal being submitted. It advances only on
     * a "220" reply and is the value passed to onProgress.
     */
    private int sealIndex;

    private DocumentSignRequest signRequest;
    private Callback callback;

    public DocumentSignUtil() {
        this.user = UserManager.getInstance().getCurrentUser();
    }

    /**
     * 获取文档Hash回调
     */
    private RxResultListener<GetDocumentHashEntity> hashListener = new RxResultListener<GetDocumentHashEntity>() {
        @Override
        public void onSuccess(String code, String message, GetDocumentHashEntity entity) {
            // Stored before dispatchSign so that the first submission carries the id the server
            // just issued.
            pdfUuid = entity.pdfUuid;
            dispatchSign(entity);
        }

        @Override
        public void onFail(String code, String message) {
            notifyFailure(code, message);
        }

        @Override
        public void onError(Throwable e) {
            notifyFailure(DEFAULT_ERROR_CODE, e.getMessage());
        }
    };

    /**
     * 用户签名：签署pdf
     */
    private RxStringListener signListener = new RxStringListener() {
        @Override
        public void onNext(String data) {
            // Parsed as ItsmeContent<Object> first only to read the code. The typed parse happens
            // only on the "220" branch.
            ItsmeContent<Object> baseContent = ResponseUtil.parseResponse(data, new TypeToken<ItsmeContent<Object>>() {
            }.getType());
            if (baseContent == null) {
                notifyFailure(DEFAULT_ERROR_CODE, "错误信息:" + data);
                return;
            }
            // Code "220" means another seal follows. The reply already holds its hash and p7Data,
            // so the chain goes straight back to signing without a new hash request.
            if ("220".equals(baseContent.code)) {
                ItsmeContent<SignDocumentEntity> content = ResponseUtil.parseResponse(data, new TypeToken<ItsmeContent<SignDocumentEntity>>() {
                }.getType());
                pdfUuid = content.data.pdfUuid;
                // Incremented before dispatchSign so the next submission reads the next entry. For
                // example, after index 0 a "220" reply raises it to 1, and requestSignDocument
                // then sends currentCount "2".
                sealIndex++;
                GetDocumentHashEntity entity = new GetDocumentHashEntity();
                entity.hash = content.data.hash;
                entity.p7Data = content.data.p7Data;
                entity.pdfUuid = pdfUuid;
                dispatchSign(entity);
                return;
            }
            // Any code other than "220" and "0000" ends the job with the server's own code and
            // message. "0000" ends it successfully.
            if (!"0000".equals(baseContent.code)) {
                notifyFailure(baseContent.code, baseContent.message);
            } else {
                notifyComplete();
            }
        }

        @Override
        public void onError(Throwable e) {
            notifyFailure(DEFAULT_ERROR_CODE, e.getMessage());
        }
    };

    /**
     * 盖章员：盖章回调
     */
    private RxStringListener agreeListener = new RxStringListener() {
        @Override
        public void onNext(String data) {
            ItsmeContent<Object> baseContent = ResponseUtil.parseResponse(data, new TypeToken<ItsmeContent<Object>>() {
            }.getType());
            if (baseContent == null) {
                notifyFailure(DEFAULT_ERROR_CODE, "错误信息:" + data);
                return;
            }
            // Mirrors signListener. Which submission follows is decided again in
            // signByIdentityType, not by this listener.
            if ("220".equals(baseContent.code)) {
                ItsmeContent<SignDocumentEntity> content = ResponseUtil.parseResponse(data, new TypeToken<ItsmeContent<SignDocumentEntity>>() {
                }.getType());
                pdfUuid = content.data.pdfUuid;
                sealIndex++;
                GetDocumentHashEntity entity = new GetDocumentHashEntity();
                entity.hash = content.data.hash;
                entity.p7Data = content.data.p7Data;
                entity.pdfUuid = pdfUuid;
                dispatchSign(entity);
                return;
            }
            if (!"0000".equals(baseContent.code)) {
                notifyFailure(baseContent.code, baseContent.message);
            } else {
                notifyComplete();
            }
        }

        @Override
        public void onError(Throwable e) {
            // Transport errors here report an empty code rather than DEFAULT_ERROR_CODE, so
            // callers that match on the code see different values for the two submission paths.
            notifyFailure("", e.getMessage());
        }
    };

    /**
     * 使用IFaa认证证书加签
     */
    private void signWithIfaa(GetDocumentHashEntity response) {
        // Authenticates over response.hash with the request's certType and pin. The string handed
        // to onFinish is passed on as the signed hash, and onStatus and onStart are ignored.
        CommonCertUtils.authWithPlainText(signRequest.certType, signRequest.pin, user.phoneNumber, user.entpriseName,
                response.hash, user.identityType, 0, new IfaaUtils.IfaaAuthListener() {
                    @Override
                    public void onStatus(AuthStatusCode status) {
                    }

                    @Override
                    public void onFinish(String hash) {
                        signByIdentityType(hash, response);
                    }

                    @Override
                    public void onError(String code, String error) {
                        notifyFailure(DEFAULT_ERROR_CODE, error);
                    }

                    @Override
                    public void onStart() {
                    }
                });
    }

    /**
     * All three notify methods do nothing when no callback is set. The job still runs, but its
     * outcome is dropped.
     */
    private void notifyProgress(int progress) {
        if (callback != null) {
            callback.onProgress(progress);
        }
    }

    private void notifyFailure(String code, String message) {
        if (callback != null) {
            callback.onError(code, message);
        }
    }

    private void notifyComplete() {
        if (callback != null) {
            callback.onComplete();
        }
    }

    /**
     * Values other than SIGN_TYPE_PERSONAL and 1 match neither branch. The chain then stops
     * without any callback.
     */
    private void dispatchSign(GetDocumentHashEntity response) {
        if (signRequest.signType == DocumentConst.SIGN_TYPE_PERSONAL) {
            signWithCert(response);
        } else if (signRequest.signType == 1) {
            signWithIfaa(response);
        }
    }

    /**
     * 获取个人签名需要的hash
     */
    private void requestPersonalHash() {
        // Resets again after startPersonalSign has already reset. The personal path therefore
        // always begins at index 0 with pdfUuid and sealId cleared.
        resetState();
        // A null request or an empty seal list reports onError and makes no network call.
        if (signRequest == null || ListUtil.isEmpty(signRequest.sealList)) {
            notifyFailure(DEFAULT_ERROR_CODE, "个人获取文档hash参数为空");
            return;
        }

        // Reports index 0 here, and again when the first submission is built, so onProgress(0)
        // arrives twice on the personal path.
        notifyProgress(sealIndex);

        GetDocumentHashParam param = new GetDocumentHashParam();
        param.documentId = signRequest.documentId;
        param.userName = user.phoneNumber;
        param.certType = String.valueOf(signRequest.certType);
        param.isEnterprise = "1";
        param.terminalFlag = signRequest.terminalFlag;
        param.certType = String.valueOf(signRequest.certType);
        param.signDocumentSequenceType = signRequest.signDocumentSequenceType;
        param.documentVersion = signRequest.documentVersion;
        param.contractType = signRequest.contractType;
        param.pdfUuid = pdfUuid;         // uuid第一次为空，后续回传
        // Always the first entry, because sealIndex is 0 after the reset. Later entries are
        // described through nextSealInfo instead.
        SealPositionEntity sealEntity = signRequest.sealList.get(0);
        param.getHashFlag = sealEntity.type;
        // signRequest.sealSize is used for both sides of the first box only. Boxes for later seals
        // use the fixed DocumentConst sizes.
        param.sealPageWidth = String.valueOf(signRequest.sealSize);
        param.sealPageHeight = String.valueOf(signRequest.sealSize);

        // A signature entry records its sealId for the date entries that follow it. A date entry
        // placed first sends whatever resetState left in sealId.
        if (DocumentConst.SEAL_TYPE_SIGNATURE.equals(sealEntity.type)) {
            sealId = sealEntity.sealId;
            // 签名参数
            param.sealId = sealId;
            param.sealPageNo = String.valueOf(sealEntity.pageNum);
            param.sealPagePositionLeft = String.valueOf(sealEntity.pageX);
            param.sealPagePositionTop = String.valueOf(sealEntity.pageY);
        } else {
            // 日期参数
            param.sealId = sealId;
            param.datePageNo = String.valueOf(sealEntity.pageNum);
            param.datePagePositionLeft = String.valueOf(sealEntity.pageX);
            param.datePagePositionTop = String.valueOf(sealEntity.pageY);
        }

        // Scenes other than APP, UNILATERAL and SCAN send nothing and never call back.
        switch (signRequest.signScenes) {
            case DocumentConst.SCENE_UNILATERAL:
                ApiManage.getInstance().getUnilateralDocumentHash(param, hashListener);
                break;
            case DocumentConst.SCENE_SCAN:
                ApiManage.getInstance().getScanDocumentHash(param, hashListener);
                break;
            case DocumentConst.SCENE_APP:
                ApiManage.getInstance().getDocumentHash(param, hashListener);
                break;
        }
    }

    /**
     * Submits the signed hash for sealList[sealIndex] on the APP, UNILATERAL or SCAN endpoint. It
     * also describes the following entry so that the "220" reply can return that entry's hash and
     * p7Data.
     */
    private void requestSignDocument(String documentSignHash, GetDocumentHashEntity response) {
        if (signRequest == null || ListUtil.isEmpty(signRequest.sealList)) {
            notifyFailure(DEFAULT_ERROR_CODE, "文档sign参数为空");
            return;
        }

        // Reached when a "220" reply arrives after the last entry. The job then completes without
        // sending anything.
        if (sealIndex >= signRequest.sealList.size()) {
            notifyComplete();
            return;
        }

        notifyProgress(sealIndex);

        SignDocumentParam param = new SignDocumentParam();
        param.isEnterprise = "1";
        SealPositionEntity sealEntity = signRequest.sealList.get(sealIndex);
        // Example with entries [signature A, date, signature B, date]. Index 0 sends A. Index 1 is
        // a date and sends A, which is still in sealId. While index 1 is being built, its next
        // entry B sets sealId to B, so index 2 sends B and index 3 (a date) sends B.
        param.sealId = (DocumentConst.SEAL_TYPE_SIGNATURE.equals(sealEntity.type)) ? sealEntity.sealId : sealId;
        param.pdfUuid = pdfUuid;
        param.documentSignHash = documentSignHash;
        param.p7Data = response.p7Data;
        param.certType = String.valueOf(signRequest.certType);
        param.documentId = signRequest.documentId;
        param.documentVersion = signRequest.documentVersion;
        // currentCount is one-based and roundCount is the list size. With three entries at index 2
        // this sends "3" of "3" and attaches no nextSealInfo.
        param.currentCount = String.valueOf(sealIndex + 1);
        param.roundCount = String.valueOf(signRequest.sealList.size());
        param.contractType = signRequest.contractType;

        // Attached only when another entry follows. The "220" reply then supplies the hash and
        // p7Data that are used for that entry.
        if (sealIndex + 1 < signRequest.sealList.size()) {
            SealPositionEntity nextSealEntity = signRequest.sealList.get(sealIndex + 1);
            GetDocumentHashParam sealInfo = new GetDocumentHashParam();
            sealInfo.getHashFlag = nextSealEntity.type;
            sealInfo.sealPageWidth = String.valueOf(DocumentConst.SEAL_PAGE_SIZE_SMALL);
            sealInfo.sealPageHeight = String.valueOf(DocumentConst.SEAL_PAGE_SIZE_SMALL_H);

            if (DocumentConst.SEAL_TYPE_SIGNATURE.equals(nextSealEntity.type)) { // 签名参数
                // sealId is updated while the current request is being built, so a date entry
                // submitted next reuses this id. See the worked example above.
                sealId = nextSealEntity.sealId;
                sealInfo.sealId = sealId;
                sealInfo.sealPageNo = String.valueOf(nextSealEntity.pageNum);
                sealInfo.sealPagePositionLeft = String.valueOf(nextSealEntity.pageX);
                sealInfo.sealPagePositionTop = String.valueOf(nextSealEntity.pageY);
            } else {                                                // 日期参数
                sealInfo.sealId = sealId;
                sealInfo.datePageNo = String.valueOf(nextSealEntity.pageNum);
                sealInfo.datePagePositionLeft = String.valueOf(nextSealEntity.pageX);
                sealInfo.datePagePositionTop = String.valueOf(nextSealEntity.pageY);
            }
            param.nextSealInfo = sealInfo;
        }

        switch (signRequest.signScenes) {
            case DocumentConst.SCENE_UNILATERAL:
                ApiManage.getInstance().signUnilateral(param, signListener);
                break;
            case DocumentConst.SCENE_SCAN:
                ApiManage.getInstance().signScanDocument(param, signListener);
                break;
            case DocumentConst.SCENE_APP:
                ApiManage.getInstance().signDocument(param, signListener);
                break;
        }
    }

    /**
     * 使用证书对hash加签
     *
     * @param entity 包含待加签hash的实体
     */
    private void signWithCert(GetDocumentHashEntity entity) {
        // Signs entity.hash with the request's certType and pin. The string handed to onFinish is
        // passed on as the signed hash.
        CommonCertUtils.signPlainText(signRequest.certType, user.phoneNumber, user.entpriseName,
                entity.hash, 0, signRequest.pin, user.identityType, new CertUtils.CerCallbackListener() {
                    @Override
                    public void onFinish(String data) {
                        signByIdentityType(data, entity);
                    }

                    @Override
                    public void onError(String error) {
                        notifyFailure(DEFAULT_ERROR_CODE, error);
                    }
                });
    }

    /**
     * Clears the per-job state. Both start methods call it, so reusing an instance for a new job
     * starts from index 0.
     */
    private void resetState() {
        pdfUuid = "";
        sealIndex = 0;
        sealId = "";
    }

    /**
     * 获取盖章员需要的hash
     */
    private void requestSealerHash() {
        // No reset happens here. startSealerSign resets before calling this, so sealIndex is 0 on
        // entry.
        if (signRequest == null || ListUtil.isEmpty(signRequest.sealList)) {
            notifyFailure(DEFAULT_ERROR_CODE, "盖章员获取文档hash参数为空");
            return;
        }

        // With a non-empty list and sealIndex at 0 this check never fires on start. It guards only
        // against an out-of-range index.
        if (sealIndex >= signRequest.sealList.size()) {
            notifyComplete();
            return;
        }

        notifyProgress(sealIndex);

        GetDocumentHashParam param = new GetDocumentHashParam();
        param.documentId = signRequest.documentId;
        param.userName = user.phoneNumber;
        // The sealer sends isEnterprise "0" and no contractType, while the personal path sends "1"
        // and contractType.
        param.isEnterprise = "0";
        param.terminalFlag = signRequest.terminalFlag;
        param.certType = String.valueOf(signRequest.certType);
        param.signDocumentSequenceType = signRequest.signDocumentSequenceType;
        param.documentVersion = signRequest.documentVersion;
        param.pdfUuid = pdfUuid;         // uuid第一次为空，后续回传
        // Reads sealList.get(sealIndex), which is the first entry at start. This matches
        // requestPersonalHash.
        SealPositionEntity sealEntity = signRequest.sealList.get(sealIndex);
        param.getHashFlag = sealEntity.type;
        param.sealPageWidth = String.valueOf(signRequest.sealSize);    //印章宽
        param.sealPageHeight = String.valueOf(signRequest.sealSize);   //印章高

        if (DocumentConst.SEAL_TYPE_SIGNATURE.equals(sealEntity.type)) {
            sealId = sealEntity.sealId;
            // 签名参数
            param.sealId = sealId;
            param.sealPageNo = String.valueOf(sealEntity.pageNum);
            param.sealPagePositionLeft = String.valueOf(sealEntity.pageX);
            param.sealPagePositionTop = String.valueOf(sealEntity.pageY);
        } else {
            // 日期参数
            param.sealId = sealId;
            param.datePageNo = String.valueOf(sealEntity.pageNum);
            param.datePagePositionLeft = String.valueOf(sealEntity.pageX);
            param.datePagePositionTop = String.valueOf(sealEntity.pageY);
        }

        // Always uses getDocumentHash, whatever signRequest.signScenes holds.
        ApiManage.getInstance().getDocumentHash(param, hashListener);
    }

    /**
     * Sealer submission. It sends the seal id as sealPicId and adds agentUnifyPatchId, and it
     * sends no certType or contractType. The index check, counts and sealId chaining follow
     * requestSignDocument.
     */
    private void agreeSealDocument(String documentSignHash, GetDocumentHashEntity response) {
        if (signRequest == null || ListUtil.isEmpty(signRequest.sealList)) {
            notifyFailure(DEFAULT_ERROR_CODE, "文档seal参数为空");
            return;
        }

        if (sealIndex >= signRequest.sealList.size()) {
            notifyComplete();
            return;
        }

        notifyProgress(sealIndex);

        AgreeSealParam param = new AgreeSealParam();
        param.isEnterprise = "0";
        SealPositionEntity sealEntity = signRequest.sealList.get(sealIndex);
        param.sealPicId = (DocumentConst.SEAL_TYPE_SIGNATURE.equals(sealEntity.type)) ? sealEntity.sealId : sealId;
        param.pdfUuid = pdfUuid;
        param.documentSignHash = documentSignHash;
        param.p7Data = response.p7Data;
        param.documentId = signRequest.documentId;
        param.documentVersion = signRequest.documentVersion;
        param.agentUnifyPatchId = signRequest.agentUnifyPatchId;
        param.currentCount = String.valueOf(sealIndex + 1);
        param.roundCount = String.valueOf(signRequest.sealList.size());

        if (sealIndex + 1 < signRequest.sealList.size()) {
            SealPositionEntity nextSealEntity = signRequest.sealList.get(sealIndex + 1);

            GetDocumentHashParam sealInfo = new GetDocumentHashParam();
            sealInfo.getHashFlag = nextSealEntity.type;
            // These sizes are 120, not the 70 used on the personal path.
            sealInfo.sealPageWidth = String.valueOf(DocumentConst.SEAL_PAGE_SIZE_LARGE);
            sealInfo.sealPageHeight = String.valueOf(DocumentConst.SEAL_PAGE_SIZE_LARGE);

            if (DocumentConst.SEAL_TYPE_SIGNATURE.equals(nextSealEntity.type)) { // 签名参数
                sealId = nextSealEntity.sealId;
                sealInfo.sealId = sealId;
                sealInfo.sealPageNo = String.valueOf(nextSealEntity.pageNum);
                sealInfo.sealPagePositionLeft = String.valueOf(nextSealEntity.pageX);
                sealInfo.sealPagePositionTop = String.valueOf(nextSealEntity.pageY);
            } else {                                                // 日期参数
                sealInfo.sealId = sealId;
                sealInfo.datePageNo = String.valueOf(nextSealEntity.pageNum);
                sealInfo.datePagePositionLeft = String.valueOf(nextSealEntity.pageX);
                sealInfo.datePagePositionTop = String.valueOf(nextSealEntity.pageY);
            }
            param.nextSealInfo = sealInfo;
        }

        // Always agreeSeal, whatever signRequest.signScenes holds. Replies go to agreeListener.
        ApiManage.getInstance().agreeSeal(param, agreeListener);
    }

    /**
     * The submission step is chosen by signRequest.identityType, not by which start method ran. A
     * null identityType throws NullPointerException from the string switch. Any value other than
     * "0" or "1" stops the chain without a callback.
     */
    private void signByIdentityType(String data, GetDocumentHashEntity response) {
        switch (signRequest.identityType) {
            case "0":
                agreeSealDocument(data, response);
                break;
            case "1":
                requestSignDocument(data, response);
                break;
        }
    }

    /**
     * 个人签署流程
     */
    public void startPersonalSign() {
        // Resets the state and requests a hash for the first seal. Everything after that runs in
        // listener callbacks.
        resetState();
        requestPersonalHash();
    }

    /**
     * 盖章员签名业务代码
     */
    public void startSealerSign() {
        // Resets the state and starts the sealer chain, whose submissions go through
        // agreeSealDocument when identityType is "0".
        resetState();
        requestSealerHash();
    }

    /**
     * Returns this so it can be chained with setSignRequest and a start method.
     */
    public DocumentSignUtil setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * The request object is read at each step, so changes to it while a job runs affect the
     * remaining steps.
     */
    public DocumentSignUtil setSignRequest(DocumentSignRequest signRequest) {
        this.signRequest = signRequest;
        return this;
    }

    /**
     * onProgress receives the zero-based sealIndex. onComplete follows a "0000" reply or an index
     * past the end of the list. onError ends the job, and no retry follows.
     */
    public interface Callback {
        /**
         * 签署失败
         */
        void onError(String code, String message);

        /**
         * 当前处理的印章序号
         */
        void onProgress(int index);

        /**
         * 全部签署完成
         */
        void onComplete();
    }
}
