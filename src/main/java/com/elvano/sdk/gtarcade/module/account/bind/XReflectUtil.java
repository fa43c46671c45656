/*
 * Asks XSDKHandler, through reflection, for the game roles tied to a user id. queryRolesForUid
 * sends an analytics event and reads the game, op and op-game ids from the SdkManager config. It
 * then wraps an XHandler in a dynamic proxy implementing CheckRoleListener and calls
 * checkRoleWithUserId with the three ids, the user id and that proxy. Role results come back
 * through the proxy's callbacks. The direct return value is only logged, and any exception is
 * caught and logged rather than thrown.
 */
package com.elvano.sdk.gtarcade.module.account.bind;

import com.elvano.bcore.module.xsdk.XSDKHandler;
import com.elvano.sdk.gtarcade.SdkManager;
import com.elvano.sdk.gtarcade.common.util.GtaAnalysisUtils;
import com.elvano.sdk.gtarcade.config.GameConfig;
import com.elvano.sdk.gtarcade.module.base.GtaLog;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * 描述: 反射调用xsdk接口类
 */
public class XReflectUtil {

    public static void queryRolesForUid(String app_user_id){
        GtaAnalysisUtils.getInstance().reportThird("XSDKBeginCheck","开始调用XSDK查询角色信息","10.10.5");
        final GameConfig config = SdkManager.getInstance().getConfig();
        String gameId = config.getGameId();
        String opId = config.getOpId();
        String opGameId = config.getOpGameId();
        GtaLog.d("queryRolesForUid:gameId="+gameId+" opId:"+opId+" opGameId:"+opGameId+" bindAccount:"+app_user_id);
        try{
            XHandler xHandler = new XHandler();
            // Every CheckRoleListener method called on this proxy is routed to xHandler's invoke
            // method.
            final Object proxy = Proxy.newProxyInstance(XSDKHandler.CheckRoleListener.class.getClassLoader(),new Class[]{XSDKHandler.CheckRoleListener.class},xHandler);
            Method m1 = XSDKHandler.class.getMethod("checkRoleWithUserId",new Class[]{String.class,String.class,String.class,String.class,XSDKHandler.CheckRoleListener.class});
            Object obj = XSDKHandler.class.newInstance();
            Object result = m1.invoke(obj,new Object[]{gameId,opId,opGameId,app_user_id,proxy});
            if(result!=null){
                GtaLog.d("result"+result.toString());
            }else {
                GtaLog.d("result is null");
            }
        }catch (Exception e){
            GtaLog.e("XReflectUtil.queryRolesForUid,Exception:"+e.toString());
        }
    }
}
