/*
 * Holds shared string and integer constants. DocumentSignUtil reads the sign type, signing scenes,
 * the signature seal type and the seal box sizes from here when it builds hash and sign requests.
 * Each value is a plain compile-time constant, so changing one changes what is sent to the server
 * in every request that uses it.
 */
package com.meltavan.hbhx.couple.util.document;

public class DocumentConst {

    public static final String SIGN_CODE_4 = "4";
    public static final String SIGN_CODE_5 = "5";

    public static final String STATUS_OK_C = "0";
    public static final String STATUS_ONE_D = "1";

    public static final String STATUS_OK_E = "0";
    public static final String STATUS_ONE_F = "1";
    /**
     * requestSignDocument sends SEAL_PAGE_SIZE_SMALL as the width and SEAL_PAGE_SIZE_SMALL_H as
     * the height of the next seal box. Both are 70, so the box is square; changing only one of
     * them makes it rectangular.
     */
    public static final int SEAL_PAGE_SIZE_SMALL = 70;
    public static final int SEAL_PAGE_SIZE_SMALL_H = 70;
    /**
     * agreeSealDocument sends this value as both the width and the height of the next seal box, so
     * the sealer path asks for a 120 by 120 box. The personal path asks for 70 by 70.
     */
    public static final int SEAL_PAGE_SIZE_LARGE = 120;
    public static final int SEAL_PAGE_SIZE_MIN = 40;

    /**
     * DocumentSignUtil treats a seal entry whose type equals SEAL_TYPE_SIGNATURE as a signature
     * entry and any other type as a date entry.
     */
    public static final String SEAL_TYPE_SIGNATURE = "0";
    public static final String FLAG_ON_L = "1";

    /**
     * 签署场景
     */
    public static final int SCENE_APP = 0;
    /**
     * Only SCENE_APP, SCENE_UNILATERAL and SCENE_SCAN are routed to endpoints by DocumentSignUtil.
     * Other scene values send no request.
     */
    public static final int SCENE_UNILATERAL = 1;
    public static final int SCENE_SCAN = 2;
    public static final int SCENE_THREE = 3;
    public static final int SCENE_FOUR = 4;
    public static final int SCENE_FIVE = 5;

    /**
     * dispatchSign sends sign type 2 to certificate signing and the literal 1 to IFAA
     * authentication. It has no branch for SIGN_TYPE_SEALER, SIGN_TYPE_AGENT or any other value,
     * so with those nothing is signed and no callback fires.
     */
    public static final int SIGN_TYPE_PERSONAL = 2;
    public static final int SIGN_TYPE_SEALER = 3;
    public static final int SIGN_TYPE_AGENT = 4;


    public static final int NO_INDEX = -1;
    public static final int MODE_ONE_W = 1;
    public static final int MODE_TWO_X = 2;
    public static final int MODE_FOUR_Y = 4;
    public static final int MODE_FIVE_Z = 5;

    public static final String TYPE_ONE_X = "1";
    public static final String TYPE_TWO_Y = "2";
    public static final String TYPE_THREE_Z = "3";

    public static final int DEFAULT_MARGIN = 20;

    public static final int MODE_SIX = 6;


    public static final String CONTRACT_INIT_ACTION = "contractInit";

    public static final double SCALE_TEN = 10.0;

    public static final String CONTRACT_CONTENT_ACTION = "contractContent";

    public static final int LEVEL_ONE_C = 1;
    public static final String CONTRACT_SIGN_ACTION = "contractSign";

    public static final int LEVEL_TWO_D = 2;
    public static final String PAGE_DATA_INIT_ACTION = "pageDataInit";

    public static final int LEVEL_ZERO_E = 0;
    public static final String SHOW_SEAL_ACTION = "showSeal";

    public static final int LEVEL_ONE_F = 1;
    public static final String ONE_KEY_UPDATE_SEAL_ACTION = "oneKeyUpdateSeal";

    public static final int LEVEL_TWO_G = 2;
    public static final String ADD_DATE_ACTION = "addDate";

    public static final int LEVEL_ONE_H = 1;
    public static final String SET_SEAL_POSITION_ACTION = "setSealPosition";

    public static final int LEVEL_ZERO_I = 0;
    public static final String GET_SEAL_POSITION_ACTION = "getSealPosition";

    public static final int LEVEL_ONE_J = 1;
    public static final String UPLOAD_PDF_STRING_ACTION = "uploadPdfString";

    public static final int LEVEL_TWO_K = 2;
    public static final String PREVIEW_CANCEL_INIT_ACTION = "previewCancelInit";

    public static final String ERROR_CODE_1004 = "1004";
    public static final String CHANGE_SEAL_ACTION = "changeSeal";

    public static final String ERROR_CODE_1005 = "1005";
    public static final String PDF_ERROR_ACTION = "pdfError";

    public static final String ERROR_CODE_1006 = "1006";

    public static final String READ_NOTIFICATION_ACTION = "readNotification";

    public static final int LEVEL_ONE_O = 1;
    public static final String NOTIFIED_ACTION = "notified";

    public static final int LEVEL_TWO_P = 2;
    public static final String SHOW_PAGE_ACTION = "ShowPage";
    public static final String FLAG_OFF_Q = "0";

    public static final String HIDE_PAGE_ACTION = "HidePage";
    public static final String FLAG_ONE_R = "1";

    public static final String STATUS_OK_S = "0";
    public static final String STATUS_TWO_S = "2";

    public static final String STATUS_ONE_T = "1";
    public static final String STATUS_FIVE_T = "5";

    public static final String STATUS_OK_U = "0";
    public static final String STATUS_SIX_U = "6";

    public static final String STATUS_ONE_V = "1";
    public static final String STATUS_SEVEN_V = "7";

    public static final String STATUS_OK_W = "0";
    public static final String STATUS_ONE_W = "1";

}
