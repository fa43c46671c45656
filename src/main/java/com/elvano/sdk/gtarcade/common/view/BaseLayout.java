/*
 * Provides the full-screen root for the SDK's pages: a background picked by OrientationTools and a
 * TitleLayoutCommon header with back and close enabled. The title is the only state kept, and the
 * public setters pass straight through to it, so callers can reconfigure back, close, the close
 * message and the close listener without reaching into the header. createLogoView only builds a
 * logo sized for a LinearLayout and does not add it to this layout.
 */
package com.elvano.sdk.gtarcade.common.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.OrientationTools;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.module.base.GtaLog;
import com.elvano.sdk.gtarcade.module.base.OnCloseListener;

/**
 * 最底层布局
 */
public class BaseLayout extends RelativeLayout {
    private TitleLayoutCommon title;

    public BaseLayout(Context context) {
        super(context);
        // The background is set first, then the title is added as the first child, so the content
        // callers add later stacks after it.
        initBackground(context);
        initTitleLyaout(context);
    }

    private void initBackground(Context context) {
        // Fills the parent in both directions, so the background covers the whole area.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        String drawableString = OrientationTools.getBgDrawableString(context);
        GtaLog.i("initBackground:" + drawableString);
        setBackground(DrawableUtils.getDrawable(context, drawableString));
    }

    private void initTitleLyaout(Context context) {
        title = new TitleLayoutCommon(context);
        title.setEnableBack(true);
        title.setEnableClose(true);
        addView(title);
    }

    /**
     * Logo width and height come from integer resources read as dp, and topMargin is in dp as
     * well. With a width of 100, a height of 40 and topMargin 10, it returns a 100x40dp view
     * centred horizontally with a 10dp top gap. The params are LinearLayout ones, so they only
     * take effect when the view is added to a LinearLayout.
     */
    public ImageView createLogoView(Context context, int topMargin) {
        int logoWidth = Tools.getInteger(context, "logo_gta_width", "integer");
        int logoHeight = Tools.getInteger(context, "logo_gta_height", "integer");

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutUtils.dpToPx(context, logoWidth), LayoutUtils.dpToPx(context, logoHeight));
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.topMargin = LayoutUtils.dpToPx(context, topMargin);

        ImageView logoImageView = new ImageView(context);
        // FIT_CENTER together with adjustViewBounds keeps the logo's aspect ratio inside the
        // resource-defined box.
        logoImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        logoImageView.setAdjustViewBounds(true);

        if (Tools.isSawaLoginModel()) {
            logoImageView.setImageDrawable(DrawableUtils.getDrawable(context, "yz_ic_gta_logo_sawa"));
        } else {
            logoImageView.setImageDrawable(DrawableUtils.getDrawable(context, "yz_ic_gta_logo"));
        }
        logoImageView.setLayoutParams(params);
        return logoImageView;
    }

    public TitleLayoutCommon getTitle() {
        return title;
    }

    /**
     * Passes the message to the title's setColseLoginMsg.
     */
    public void setCloseLoginMsg(String Msg) {
        title.setColseLoginMsg(Msg);
    }

    public void setEnableBack(boolean enableBack) {
        title.setEnableBack(enableBack);
    }

    public void setEnableClose(boolean enableClose) {
        title.setEnableClose(enableClose);
    }

    public void setOnCloseListener(OnCloseListener onCloseListener) {
        title.setOnCloseListener(onCloseListener);
    }
}
