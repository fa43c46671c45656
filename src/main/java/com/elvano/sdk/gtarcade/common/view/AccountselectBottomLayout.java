/*
 * Builds a small fixed-size row that shows a single line of text and, once a drawable is supplied,
 * an icon pinned to its left edge. The text view is created in the constructor, but the icon is
 * created and added only on the first setImageDrawable call, so callers that never set an image
 * get a text-only row.
 */
package com.elvano.sdk.gtarcade.common.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;

public class AccountselectBottomLayout extends RelativeLayout {
    /**
     * View id given to the lazily created icon.
     */
    private final int ID_IMAGE = 1;

    private ImageView mIconImage;

    private TextView mTextView;

    public AccountselectBottomLayout(Context context) {
        super(context);

        mTextView = createTextView(context);
        addView(mTextView);

        // The minimum size matches the text view's fixed 130x40dp, so the row never shrinks below
        // its only child.
        setMinimumHeight(LayoutUtils.dpToPx(context, 40));
        setMinimumWidth(LayoutUtils.dpToPx(context, 130));
        setGravity(Gravity.CENTER_VERTICAL);
    }

    /**
     * The icon is 40dp tall, and its padding of 15dp top and 13dp bottom leaves 12dp for the
     * picture, which matches the 12dp width. A default picture is chosen by login mode here, but
     * setImageDrawable replaces it straight after creation.
     */
    private ImageView createIconImage(Context context) {
        LayoutParams params = new LayoutParams(LayoutUtils.dpToPx(context, 12), LayoutUtils.dpToPx(context, 40));
        params.leftMargin = LayoutUtils.dpToPx(context, 20);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

        ImageView iconImage = new ImageView(context);
        iconImage.setId(ID_IMAGE);
        if (Tools.isSawaLoginModel()) {
            iconImage.setImageDrawable(DrawableUtils.getDrawable(context, "yz_ic_login_sawa"));
        } else {
            iconImage.setImageDrawable(DrawableUtils.getDrawable(context, "yz_ic_gtarcade_new"));
        }
        iconImage.setPadding(0, LayoutUtils.dpToPx(context, 15), 0, LayoutUtils.dpToPx(context, 13));
        iconImage.setLayoutParams(params);
        return iconImage;
    }

    private TextView createTextView(Context context) {
        TextView textView = new CustomTextView(context);
        textView.setSingleLine(true);
        textView.setTextSize(14);
        textView.setPadding(LayoutUtils.dpToPx(context, 4), 0, LayoutUtils.dpToPx(context, 4), 0);
        textView.setGravity(Gravity.CENTER);
        textView.setLayoutParams(
                new LayoutParams(
                        LayoutUtils.dpToPx(context, 130),
                        LayoutUtils.dpToPx(context, 40)));
        return textView;
    }

    /**
     * The first call creates the icon and adds it after the text view, so in this RelativeLayout
     * the icon is drawn over the text's left part. Later calls only swap the drawable.
     */
    public void setImageDrawable(Drawable drawable) {
        if (mIconImage == null) {
            mIconImage = createIconImage(getContext());
            addView(mIconImage);
        }
        mIconImage.setImageDrawable(drawable);
    }

    /**
     * Sets the label and its color together.
     */
    public void setTextStyle(String text, int color) {
        mTextView.setText(text);
        mTextView.setTextColor(color);
    }
}
