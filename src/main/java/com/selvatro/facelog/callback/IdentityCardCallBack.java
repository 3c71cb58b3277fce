/*
 * Receives card reader initialization results, decoded card data and read errors with codes.
 */
package com.selvatro.facelog.callback;

import com.selvatro.facelog.external.idcard.IdInfo;

public interface IdentityCardCallBack {
    void initSuccess();

    void initFailed(String err);

    void readCardSuccess(IdInfo idInfo);

    void readCardFailed(int errCode, String errMessage);
}
