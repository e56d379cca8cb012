/*
 * Static helpers for document signing. They map a template type string to a small code, build seal
 * parameters from enterprise or personal seal entities at fixed sizes, and pick a seal size from a
 * document date and cert type. They also compute the height left below a seal and join the
 * enterprise seal names referenced by seal positions. The methods keep no shared state;
 * joinSealNames is the only one that calls another, looking up each position's seal through
 * findSealNameById.
 */
package com.meltavan.hbhx.couple.util.document;

import com.meltavan.hbhx.basics.util.ListUtil;
import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.hbhx.basics.util.TimeUtil;
import com.meltavan.hbhx.couple.entity.MyEnterpriseSealEntity;
import com.meltavan.hbhx.couple.entity.MyPersonSealEntity;
import com.meltavan.hbhx.couple.entity.jsbridgeentity.SealParam;
import com.meltavan.hbhx.couple.entity.jsbridgeentity.SealPositionEntity;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public class DocumentUtil {

    /**
     * Maps "1004" to 1, "1005" to 2 and "1006" to 3; a blank or any other value gives 0.
     */
    public static int getTemplateTypeCode(String templateType){
        if(StringUtils.isBlank(templateType)) return 0;
        int code = 0;
        switch (templateType){
            case "1004":
                code = 1;
                break;
            case "1005":
                code = 2;
                break;
            case "1006":
                code = 3;
                break;
        }
        return code;
    }

    //企业章
       public static SealParam buildEnterpriseSealParam(MyEnterpriseSealEntity sealEntity) {
        // The size 120 matches the large size getSealSize returns for cert types 3 and 4.
        SealParam sealParam = new SealParam();
        sealParam.sealId = sealEntity.esId;
        sealParam.sealPic = sealEntity.sealPic;
        sealParam.sealSize = 120;//企业章--大章
        return sealParam;
    }

    //私章
    public static SealParam buildPersonSealParam(MyPersonSealEntity sealEntity) {
        SealParam sealParam = new SealParam();
        sealParam.sealId = sealEntity.usId;
        sealParam.sealPic = sealEntity.sealPic;
        sealParam.sealSize = 70;//私章
        return sealParam;
    }


    //盖章大小，2022-07-08 23:59:59 之前的文档统一使用小章
    public static int getSealSize(String dateStr, int certType) {
        // Any failure to parse dateStr, such as null or a malformed string, counts as before the
        // cutoff, so such documents get the small size 70.
        boolean isBeforeDead;
        try {
            isBeforeDead = TimeUtil.parseDateTime(dateStr).before(TimeUtil.parseDateTime("2022-07-08 23:59:59"));
        } catch (Exception e) {
            isBeforeDead = true;
        }

        // Documents before the cutoff get 70 whatever certType is; after it, cert types 3 or 4 get
        // 120 and every other type gets 70.
        if (isBeforeDead) {
            return 70;
        }

        if (certType == 3 || certType == 4) {//企业章--大章
            return 120;
        }
        return 70;
    }

    /**
     * 距离文档底部高度
     *
     * @param sealSize      盖章大小
     * @param documentHeight 文档区域高度
     * @param y 盖章开始位置
     */
    public static int calcRemainingHeight(int sealSize, String documentHeight, int y) {
        int height;
        try {
            height = Integer.parseInt(documentHeight);
        } catch (Exception e) {
            e.printStackTrace();
            height = 0;
        }
        // A non-numeric height becomes 0, so the result goes negative: height "800", y 600 and
        // seal 120 give 80, while "abc" with y 600 and seal 70 gives -670.
        int remain = height - y - sealSize;
        return remain;
    }

    /**
     * 拼装印章名称
     */
    public static String joinSealNames(List<MyEnterpriseSealEntity> enterpriseSealEntities, List<SealPositionEntity> sealPositionList) {
        // Returns "" when either list is null or empty.
        if (ListUtil.isEmpty(sealPositionList) || ListUtil.isEmpty(enterpriseSealEntities)) {
            return "";
        }

        try {
            List<String> sealNameList = new ArrayList<>();
            for (SealPositionEntity item : sealPositionList) {
                String sealName = findSealNameById(enterpriseSealEntities, item.sealId);
                if (!StringUtils.isBlank(sealName)) {
                    sealNameList.add(sealName);
                }
            }

            // The LinkedHashSet drops repeated names but keeps first-seen order, so positions that
            // use the same seal list its name once.
            LinkedHashSet<String> sealNameSet = new LinkedHashSet<>(sealNameList);

            StringBuilder names = new StringBuilder();
            for (String item : sealNameSet) {
                names.append(item).append("、");
            }

            String deleSealNames = names.toString();
            // Strips the trailing separator, so names A and B give "A、B"; with no names found the
            // builder is empty, substring(0, -1) throws, and the catch leads to "".
            String sealNames = deleSealNames.substring(0, deleSealNames.length() - 1);
            return sealNames;
        } catch (Exception e) {
            //没有印章名称时截取失败，返回空串
        }
        return "";
    }

    /**
     * Returns "" for a blank id or when no esId matches; the first match wins and is formatted as
     * "sealType - sealName".
     */
    private static String findSealNameById(List<MyEnterpriseSealEntity> enterpriseSealEntities, String sealId) {
        if (StringUtils.isBlank(sealId)) return "";
        String sealName = "";
        for (MyEnterpriseSealEntity item : enterpriseSealEntities) {
            if (sealId.equals(item.esId)) {
                sealName = String.format("%s - %s", item.sealType, item.sealName);
                break;
            }
        }
        return sealName;
    }
}
