package com.meltavan.hbhx.basics.easydownload.retrofit;

/**
 * In NetWorkRequest, errResId receives response.code(), or 0 when no response arrived.
 */
public interface NetworkResponse<T extends BaseResponseEntity> {
    public void onSuccess(T response);
    public void onFailure(int requestCode, int errResId, String errMessage);
}
