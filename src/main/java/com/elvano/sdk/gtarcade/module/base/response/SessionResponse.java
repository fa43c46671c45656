/*
 * Reply of login requests; the annotation maps the JSON "data" key onto the session field, which
 * getSession returns.
 */
package com.elvano.sdk.gtarcade.module.base.response;

import com.elvano.android.framework.json.annotation.JSONField;

/**
 * 登录类接口返回: data 为 Session
 */
public class SessionResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;

    @JSONField(name = "data")
    private Session session;

    public Session getSession() {
        return session;
    }

    public void setSession(Session session) {
        this.session = session;
    }
}
