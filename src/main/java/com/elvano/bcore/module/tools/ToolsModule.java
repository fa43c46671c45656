/*
 * Registers the "tools" module and forwards its function calls to the ToolsHandler singleton, but
 * only once the base module reports that it is initialised.
 */
package com.elvano.bcore.module.tools;

import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.BCoreModule;
import com.elvano.bcore.utils.ClassUtils;

import java.util.Map;

public class ToolsModule extends BCoreModule {

    public static final ToolsModule getInstance() {
        return InstanceImpl.mInstance;
    }

    public static class InstanceImpl {
        private static final ToolsModule mInstance = new ToolsModule();

        private InstanceImpl() {
        }
    }

    private ToolsModule() {
        super();
    }

    @Override
    public String getModuleName() {
        return "tools";
    }

    @Override
    public String getModuleVersion() {
        return "1.1.3";
    }

    @Override
    public Object callFunction(String method, Map<String, Object> param) {
        BCoreLog.d("callFunction");
        // Before init every call logs a warning and returns null, which callers cannot tell apart
        // from a handler method that returns null.
        if (!isInit()) {
            BCoreLog.w("tool module uninit, please init");
            return null;
        }
        return ClassUtils.invoke(ToolsHandler.getInstance(), "tools", method, param);
    }
}
