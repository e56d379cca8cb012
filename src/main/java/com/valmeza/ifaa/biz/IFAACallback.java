/*
 * Receives an IFAA operation's final result and its progress statuses.
 */
package com.valmeza.ifaa.biz;

import com.valmeza.ifaa.AuthStatusCode;
import com.valmeza.ifaa.bean.IFAAResult;

public interface IFAACallback {
    void onResult(IFAAResult result);

    void onStatus(AuthStatusCode status);
}
