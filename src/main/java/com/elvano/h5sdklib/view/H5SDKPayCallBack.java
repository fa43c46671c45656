package com.elvano.h5sdklib.view;

import java.util.Map;

/** Receives the page's pay request (price, productId, productName, productDesc, pointRate, pointName, orderTitle, payExtra). */
public interface H5SDKPayCallBack {
    void pay(Map<String, String> payInfo);
}
