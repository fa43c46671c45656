/* Stand-in for the Cocos engine's service SDK wrapper (com.cocos.service.SDKWrapper): plain, holds no services. */
package com.cocos.service;

public class SDKWrapper {
    public SDKWrapper(Object arg) {
    }
}
