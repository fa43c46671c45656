/*
 * Serializable bean describing an email binding, with three string fields and plain accessors;
 * BindResponse carries one of these under its data key, and the fixed version id keeps serialized
 * copies compatible.
 */
package com.elvano.sdk.gtarcade.module.base.response;

import java.io.Serializable;

/**
 * 邮箱绑定信息
 */
public class BindInfo implements Serializable {

    private static final long serialVersionUID = 1L;
    private String uuid;
    private String type;
    private String email;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
