package com.elvano.gserver;

import java.util.List;

public interface GServerCallBack {
    /** servers: one JSON object text per server. */
    void onSuccess(int totalCount, List<String> servers);

    void onFailure(int code, String msg);
}
