package com.cocos.game.sdk;

import java.util.Map;

/**
 * One data report held back by the privacy gate until the privacy state is known.
 */
public class CallSDKCommand {
    public String moduleName;
    public String funcName;
    public Map<String, ? extends Object> params;
}
