/*
 * List of per-document seal positions, printable as their names.
 */
package com.meltavan.hbhx.couple.apientity;

import com.meltavan.hbhx.basics.util.ListUtil;

import java.util.List;

public class DocumentSealPositionList {

    public List<DocumentSealPosition> positionList;

    @Override
    public String toString() {
        // An empty list, as judged by ListUtil, gives an empty string; otherwise each name gets a
        // trailing space, so names A and B give "A B ".
        if (ListUtil.isEmpty(positionList)) {
            return "";
        }

        StringBuffer sb = new StringBuffer();
        for (DocumentSealPosition dp : positionList) {
            sb.append(dp.documentName + " ");
        }

        return sb.toString();
    }
}
