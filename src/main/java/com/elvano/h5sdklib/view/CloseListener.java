package com.elvano.h5sdklib.view;

/** Told when the H5 screen closes. */
public interface CloseListener {
    void onClose();
}
