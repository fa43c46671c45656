/*
 * Receives the roles a query found, or a failure code and message.
 */
package com.elvano.gserver;

import com.elvano.gserver.entity.GSGameRole;

import java.util.List;

public interface GSRolesCallBack {
    void onSuccess(List<GSGameRole> roles);

    void onFailure(int code, String msg);
}
