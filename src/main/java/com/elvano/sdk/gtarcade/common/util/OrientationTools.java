/*
 * Chooses the background image name for the current screen orientation, preferring a game-supplied
 * asset over the SDK's own image. Both public methods read the orientation from SdkManager's
 * GameConfig and treat a missing config as landscape.
 */
package com.elvano.sdk.gtarcade.common.util;

import android.content.Context;

import com.elvano.sdk.gtarcade.SdkManager;
import com.elvano.sdk.gtarcade.config.GameConfig;
import com.elvano.sdk.gtarcade.module.base.GtaLog;

import java.io.InputStream;

public class OrientationTools {
    public static String getBackgroundPictureName(Context context, String str) {
        // The default name is kept when context is null or the asset is absent. For "_bg_p" it
        // tries the asset game_gta_bg_p and otherwise returns yz_ic_bg_p; the stream is opened
        // only to test that the asset exists and is closed right away.
        String bg = "yz_ic" + str;
        if (context == null) {
            return bg;
        }
        InputStream is = null;
        try {
            is = context.getResources().getAssets().open("game_gta" + str);
            if (is != null) {
                bg = "game_gta" + str;
            }
        } catch (Exception ex) {
            GtaLog.d( "背景图片 game_gta" + str + " 不存在");
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        GtaLog.d( "使用背景图片 = " + bg);
        return bg;
    }


    public static String getBgDrawableString(Context context) {
        SdkManager sdkManager = SdkManager.getInstance();
        GameConfig config = sdkManager.getConfig();
        if (config == null) {
            //未取到配置时，默认为横屏
            return getBackgroundPictureName(context, "_bg_l");
        }

        int orientation = config.getOrientation();
        // 0 与 6 为横屏方向
        if (orientation != 0 && orientation != 6) {
            return getBackgroundPictureName(context, "_bg_p");
        }
        return getBackgroundPictureName(context, "_bg_l");
    }

    /**
     * True means the landscape case, using the same test as getBgDrawableString.
     */
    public static boolean getGameOrientation() {
        SdkManager sdkManager = SdkManager.getInstance();
        GameConfig config = sdkManager.getConfig();
        if (config == null) {
            //未取到配置时，默认为横屏
            return true;
        }

        int orientation = config.getOrientation();
        // 0 与 6 为横屏方向
        return orientation == 0 || orientation == 6;
    }

}
