package com.elvano.h5sdklib.view;

/** Receives the page's common-protocol message. */
public interface H5SDKProtocolCallBack {
    void protocol(String msg);
}
