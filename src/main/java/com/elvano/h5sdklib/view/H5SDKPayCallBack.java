package com.elvano.h5sdklib.view;

import java.util.Map;

/** Receives the page's pay request (price, productId, productName, productDesc, pointRate, pointName, orderTitle, payExtra); a pay protocol message also carries its text as "msg". */
public interface H5SDKPayCallBack {
    void pay(Map<String, String> payInfo);
}
