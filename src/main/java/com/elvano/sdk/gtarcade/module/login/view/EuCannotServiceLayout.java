/*
 * Builds a fixed notice screen saying the service cannot be offered. A black message, filled in
 * with the app name, sits above a single exit button, and both are stacked vertically on a light
 * gray background. The constructor builds everything through init, so exitButton exists as soon as
 * the object does. This class sets no click handler of its own; callers attach the exit action
 * through setExitListener.
 */
package com.elvano.sdk.gtarcade.module.login.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.elvano.sdk.gtarcade.common.bg.RoundCorner;
import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.CustomTextView;
import com.elvano.sdk.gtarcade.common.view.UnClickableBtn;

public class EuCannotServiceLayout extends LinearLayout {
    /**
     * Created once in init and never reassigned. It is kept so that setExitListener can reach it
     * after construction.
     */
    private Button exitButton;

    public EuCannotServiceLayout(Context context) {
        super(context);
        init(context);
    }

    /**
     * Returns an UnClickableBtn that shows the "exit" string over the given background. It is
     * sized 270x40dp with centered gravity.
     */
    private Button createButton(Context context, Drawable drawable) {
        Button button = new UnClickableBtn(context);
        button.setText(Tools.getString(context, "exit"));
        button.setTextColor(Color.WHITE);
        button.setTextSize(14);
        // The 4 goes straight to setPadding, which takes pixels. Unlike the sizes around it, this
        // top inset is not converted from dp.
        button.setPadding(0, 4, 0, 0);
        button.setBackgroundDrawable(drawable);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.width = LayoutUtils.dpToPx(context, 270);
        layoutParams.height = LayoutUtils.dpToPx(context, 40);
        layoutParams.gravity = Gravity.CENTER;
        button.setLayoutParams(layoutParams);
        return button;
    }

    private void init(Context context) {

        CustomTextView textView = new CustomTextView(context);
        textView.setMaxLines(6);
        String costext = Tools.getString(context, "cannot_service");
        String titlName = Tools.getAppName(context);
        // The "cannot_service" string is used as a format pattern, with the app name as its only
        // argument. A pattern with no specifier shows unchanged; one that asks for more arguments
        // throws MissingFormatArgumentException.
        String hintText = String.format(costext, titlName);
        textView.setText(hintText);
        textView.setGravity(Gravity.START);
        textView.setTextColor(Color.BLACK);
        textView.setTextSize(14);
        textView.setFocusable(false);
        LinearLayout.LayoutParams textlayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The 30dp side margins keep the text off the edges. Because the width is WRAP_CONTENT,
        // long text wraps inside the remaining space, up to the six lines allowed above.
        textlayoutParams.topMargin = LayoutUtils.dpToPx(context, 24);
        textlayoutParams.leftMargin = LayoutUtils.dpToPx(context, 30);
        textlayoutParams.rightMargin = LayoutUtils.dpToPx(context, 30);

        Drawable drawable;
        Drawable focusDrawable;
        Drawable defaultDrawable;
        Drawable unClickDrawable;

        focusDrawable = new RoundCorner(context, 0xFFF9A11B);
        defaultDrawable = new RoundCorner(context, 0xFFFFA72B);
        unClickDrawable = new RoundCorner(context, Color.GRAY);
        // Three RoundCorner drawables, two orange shades and one gray, are merged into one
        // drawable by DrawableUtils.newSelector, with the third slot left null.
        drawable = DrawableUtils.newSelector(focusDrawable, defaultDrawable, null, unClickDrawable);

        exitButton = createButton(context, drawable);
        LinearLayout.LayoutParams buttonlayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                LayoutUtils.dpToPx(context, 40));
        buttonlayoutParams.topMargin = LayoutUtils.dpToPx(context, 30);
        buttonlayoutParams.leftMargin = LayoutUtils.dpToPx(context, 30);
        buttonlayoutParams.rightMargin = LayoutUtils.dpToPx(context, 30);

        addView(textView, textlayoutParams);
        addView(exitButton, buttonlayoutParams);

        // Only the top gets padding (8dp). CENTER_VERTICAL groups the text and button in the
        // middle when the layout is taller than its content.
        setPadding(0, LayoutUtils.dpToPx(context, 8), 0, 0);
        setBackgroundColor(Color.rgb(245, 245, 245));
        setGravity(Gravity.CENTER_VERTICAL);
        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * Hands the listener straight to the exit button. A later call replaces the earlier listener.
     */
    public void setExitListener(OnClickListener listener) {
        exitButton.setOnClickListener(listener);
    }


}
