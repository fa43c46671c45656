/*
 * Builds a plain white, centred message view that is placed straight into a WindowManager window
 * instead of a dialog. The constructor first fixes a base width from the screen, then prepares the
 * window params and the vertical layout, and every size below is that width scaled by n/600.
 * Callers add children with setTitle, setContent and setButtonEvent, which stack top to bottom in
 * the order called, and then call show(). Pressing any button removes the view from the window
 * before the listener runs.
 */
package com.elvano.bcore.module.tools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ToolsDialog extends LinearLayout {

    private WindowManager mWinManager;
    private WindowManager.LayoutParams mWinParams;
    private Context mContext;
    private OnButtonClickListener mListener;
    /**
     * Five sixths of the shorter screen side, in pixels, and the base for every size; onInit reads
     * it, so the constructor must compute it first.
     */
    private int mLayoutWidth;

    public interface OnButtonClickListener {
        void onClick(Button button);
    }

    public ToolsDialog(Context context) {
        super(context);
        mContext = context;
        mLayoutWidth = getLayoutWidth(context);
        onInitWindow(context);
        onInit(context);
    }

    private int getLayoutWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Example: a 1080x1920 screen gives min 1080, so 1080*5/6 = 900, the same in portrait and
        // landscape.
        int width = Math.min(dm.widthPixels, dm.heightPixels);
        return (width * 5) / 6;
    }

    private void onInit(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        // With a base of 900 this is 900*400/600 = 600 px wide.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                mLayoutWidth * 400 / 600,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        setLayoutParams(layoutParams);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.WHITE);
        drawable.setCornerRadius(mLayoutWidth * 8 / 600);
        setBackgroundColor(Color.WHITE);
    }

    private void onInitWindow(Context context) {
        mWinManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mWinParams = new WindowManager.LayoutParams();
        mWinParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        mWinParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        mWinParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        mWinParams.format = PixelFormat.TRANSLUCENT;
        mWinParams.gravity = Gravity.CENTER;
    }

    /**
     * Removes the view at once; it must already have been added by show().
     */
    public void dimiss() {
        mWinManager.removeViewImmediate(ToolsDialog.this);
    }

    /**
     * Only hides the view; it stays attached to the window, so dimiss() is still needed to remove
     * it.
     */
    public void hide() {
        ToolsDialog.this.setVisibility(GONE);
    }

    @SuppressLint("NewApi")
    public void setButtonEvent(OnButtonClickListener listener, String... args) {
        // Kept in one field, so a later call replaces the listener for buttons from earlier calls
        // too.
        mListener = listener;

        LinearLayout linearLayout = new LinearLayout(mContext);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        // Each call adds a new horizontal row with one equally weighted button per title; passing
        // no titles adds an empty row.
        for (String title : args) {
            final Button btn = new Button(mContext);
            LinearLayout.LayoutParams btnLayoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
            // With base 900 this gives -12, so the side and top margins are -12 and the bottom is
            // -12 + (-6) = -18.
            int padding = -mLayoutWidth * 8 / 600;
            btnLayoutParams.setMargins(padding, padding, padding, padding + padding / 2);
            btn.setText(title);
            btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, mLayoutWidth * 34 / 600);
            btn.setGravity(Gravity.CENTER);
            btn.setLayoutParams(btnLayoutParams);
            btn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removal happens first, so the listener runs with the view already out of the
                    // window.
                    dimiss();
                    if (mListener != null) {
                        mListener.onClick(btn);
                    }
                }
            });

            linearLayout.addView(btn);
        }
        addView(linearLayout, layoutParams);
    }

    public void setContent(String content) {
        TextView tv = new TextView(mContext);
        tv.setText(content);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mLayoutWidth * 36 / 600);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.DKGRAY);
        int padding = mLayoutWidth * 40 / 600;
        tv.setPadding(padding, 0, padding, padding / 2);
        addView(tv);
    }

    public void setTitle(String title) {
        TextView tv = new TextView(mContext);
        tv.setText(title);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mLayoutWidth * 38 / 600);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.BLACK);
        int padding = mLayoutWidth * 40 / 600;
        tv.setPadding(padding, padding / 2, padding, 0);
        addView(tv);
    }

    public void show() {
        mWinManager.addView(ToolsDialog.this, mWinParams);
    }
}
