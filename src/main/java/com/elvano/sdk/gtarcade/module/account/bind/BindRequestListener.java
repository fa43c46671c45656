package com.elvano.sdk.gtarcade.module.account.bind;

/**
 * Told when a bind request (send code, bind email) succeeds.
 */
public interface BindRequestListener {
    void onSuccess();
}
