package com.elvano.sdk.gtarcade.module.register;

import java.io.Serializable;

/**
 * Whether an account name is already registered ("exist" 1) or free (0).
 */
public class AccountStatus implements Serializable {
    private static final long serialVersionUID = 1L;

    private int exist;

    public boolean isExist() {
        return exist == 1;
    }

    public void setExist(int exist) {
        this.exist = exist;
    }
}
