/*
 * Builds one row of an account list inside a RelativeLayout: an icon on the left, a single-line
 * label, and a delete image pinned to the right. The constructor creates all three children, and
 * the public setters later change their drawables, text, visibility and click handling. The icon
 * is chosen once, at build time, from Tools.isSawaLoginModel(). The delete click listener is kept
 * in a field as well as set on the delete image, so the getter returns whatever was last passed
 * in.
 */
package com.elvano.sdk.gtarcade.module.login.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.CustomTextView;

public class AccountItemLayoutNew extends RelativeLayout {
    /**
     * Fixed view id given to the delete image in createDeleteImage.
     */
    private final int ID_IMAGE = 1;

    private ImageView mIconImage;

    private TextView mTextView;

    private ImageView mDeleteImage;

    private OnClickListener mDeleteClickListener;

    public AccountItemLayoutNew(Context context, float textSize) {
        super(context);
        // The children are added icon, delete, then text. Where their bounds overlap, the text
        // view is drawn on top.
        mDeleteImage = createDeleteImage(context);
        mIconImage = createIconImage(context);
        mTextView = createTextView(context, textSize);
        this.addView(mIconImage);
        this.addView(mDeleteImage);
        this.addView(mTextView);
        // The 40dp minimum height matches the text view's fixed 40dp height, so the row never cuts
        // off the label.
        this.setMinimumHeight(LayoutUtils.dpToPx(context, 40));
        this.setGravity(Gravity.CENTER_VERTICAL);
    }

    private ImageView createDeleteImage(Context context) {
        LayoutParams layoutParams =
                new LayoutParams(LayoutUtils.dpToPx(context, 20), LayoutUtils.dpToPx(context, 20));
        // The image box is 20x20dp, set 25dp in from the right edge. Its padding of 5 is in raw
        // pixels, not dp, so it takes a larger share of the box on low-density screens.
        layoutParams.rightMargin = LayoutUtils.dpToPx(context, 25);
        layoutParams.addRule(ALIGN_PARENT_RIGHT);
        layoutParams.addRule(CENTER_VERTICAL);
        ImageView image = new ImageView(context);
        image.setId(ID_IMAGE);
        image.setPadding(5, 5, 5, 5);
        image.setImageDrawable(DrawableUtils.getDrawable(context, "yz_ic_clear"));
        image.setLayoutParams(layoutParams);
        return image;
    }

    private ImageView createIconImage(Context context) {
        // The icon size comes from integer resources looked up by name and is passed through
        // dpToPx like the other sizes.
        int resWidth = Tools.getInteger(context, "ic_second_login_width", "integer");
        int resHeight = Tools.getInteger(context, "ic_second_login_height", "integer");
        LayoutParams layoutParams =
                new LayoutParams(LayoutUtils.dpToPx(context, resWidth), LayoutUtils.dpToPx(context, resHeight));
        layoutParams.leftMargin = LayoutUtils.dpToPx(context, 12);
        layoutParams.addRule(CENTER_VERTICAL);
        ImageView iconImage = new ImageView(context);
        // This is checked only here, so a later mode change has no effect on an existing row
        // unless setImageDrawable is called.
        if (Tools.isSawaLoginModel()) {
            iconImage.setImageDrawable(DrawableUtils.getDrawable(context, "yz_ic_login_sawa"));
        } else {
            iconImage.setImageDrawable(DrawableUtils.getDrawable(context, "yz_ic_gtarcade_new"));
        }
        iconImage.setLayoutParams(layoutParams);
        return iconImage;
    }

    private TextView createTextView(Context context, float textSize) {
        TextView textView = new CustomTextView(context);
        textView.setSingleLine(true);
        textView.setTextColor(-6054470);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextSize(textSize);
        LayoutParams layoutParams =
                new LayoutParams(LayoutUtils.dpToPx(context, 270), LayoutUtils.dpToPx(context, 40));
        layoutParams.addRule(CENTER_VERTICAL);
        // The label starts 44dp from the left. The icon ends at 12dp plus its resource width, so
        // the two stay apart only while that width is 32dp or less.
        layoutParams.leftMargin = LayoutUtils.dpToPx(context, 44);
        textView.setLayoutParams(layoutParams);
        return textView;
    }

    /**
     * Returns the listener last given to onDeleteClickListener, or null if none has been set.
     */
    public OnClickListener getOnDeleteClickListener() {
        return mDeleteClickListener;
    }

    /**
     * Despite its name, this is the setter: it stores the listener and attaches it to the delete
     * image in one step.
     */
    public void onDeleteClickListener(OnClickListener deleteClickListener) {
        this.mDeleteClickListener = deleteClickListener;
        mDeleteImage.setOnClickListener(this.mDeleteClickListener);
    }

    public void setDeleteImage(Drawable icon) {
        mDeleteImage.setImageDrawable(icon);
    }

    /**
     * GONE removes the image from layout. The label does not move, because it is placed by its own
     * left margin, not relative to the image.
     */
    public void setDeleteVisible(boolean flag) {
        mDeleteImage.setVisibility(flag ? VISIBLE : GONE);
    }

    /**
     * Replaces the icon chosen in createIconImage.
     */
    public void setImageDrawable(Drawable drawable) {
        mIconImage.setImageDrawable(drawable);
    }

    public void setText(String content) {
        mTextView.setText(content);
    }
}
