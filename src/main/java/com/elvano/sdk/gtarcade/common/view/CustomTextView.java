package com.elvano.sdk.gtarcade.common.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.SdkManager;
import com.elvano.sdk.gtarcade.config.GameConfig;

/**
 * TextView in the game's font (GameConfig.gtaFonts, an asset path), if it names one.
 */
public class CustomTextView extends TextView {

    public CustomTextView(Context context) {
        super(context);
        applyFont(this);
    }

    static void applyFont(TextView view) {
        GameConfig config = SdkManager.getInstance().getConfig();
        if (config == null || TextUtils.isEmpty(config.getGtaFonts())) {
            return;
        }
        try {
            view.setTypeface(Typeface.createFromAsset(view.getContext().getAssets(), config.getGtaFonts()));
        } catch (Exception e) {
            // the font asset is missing: keep the system font
        }
    }
}
