/*
 * Builds the right-hand part of a web title bar: a single-line gray text button, an image button
 * and a close button, all sized from one layout width. init reads that width first, then creates
 * the three children, so every size below scales from it on a 600-unit reference. Callers switch
 * each child between VISIBLE and GONE through setText, setImageDrawable and setVisible, and attach
 * click listeners. The text and image share one listener, while the close button has its own.
 */
package com.elvano.sdk.gtarcade.module.web.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ads.webview.AdLogger;

import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.view.CustomTextView;

public class WebTitleRightLayout extends RelativeLayout {

  /**
   * Width from LayoutUtils that every size is divided against as a share of 600. It must be set
   * before any create method runs; otherwise it is still 0 and every computed size is 0.
   */
  private int mLayoutWidth;
  private ImageView mImageView;

  private ImageView mCloseView;

  private TextView mTextView;

  public WebTitleRightLayout(Context context) {
    super(context);
    init(context);
  }

  private ImageView createImageView(Context context) {

    ImageView imageView = new ImageView(context);
    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
    imageView.setAdjustViewBounds(true);
    // With a layout width of 1200 this gives 24px padding, a 180 by 120 box and a 60px right
    // margin.
    int padding = mLayoutWidth * 12 / 600;
    imageView.setPadding(padding, padding, padding, padding);
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(mLayoutWidth * 90 / 600,
        mLayoutWidth * 60 / 600);
    params.rightMargin = mLayoutWidth * 30 / 600;
    // No horizontal rule is added, so the image sits at the start edge, and the close view is
    // placed to its right by id.
    params.addRule(RelativeLayout.CENTER_VERTICAL);
    imageView.setLayoutParams(params);
    return imageView;
  }

  private TextView createTextView(Context context) {
    CustomTextView textView = new CustomTextView(context);
    // The size is applied in raw pixels, so a layout width of 600 gives 32px text with 20px
    // padding and a 20px right margin.
    int textSize = mLayoutWidth * 32 / 600;
    textView.setSingleLine();
    textView.setTextColor(Color.GRAY);
    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    int padding = mLayoutWidth * 20 / 600;
    textView.setPadding(padding, padding, padding, padding);
    RelativeLayout.LayoutParams params = AdLogger.createLayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.CENTER_IN_PARENT);
    params.rightMargin = mLayoutWidth * 20 / 600;
    textView.setLayoutParams(params);
    return textView;
  }

  private void init(Context context) {
    mLayoutWidth = LayoutUtils.getLayoutWidth(context);
    mTextView = createTextView(context);
    mImageView = createImageView(context);
    // The id must exist before the close view is created, because the close view's RIGHT_OF rule
    // refers to this id.
    mImageView.setId(View.generateViewId());
    mCloseView = createImageView(context, "yz_ic_web_close", "yz_ic_web_close");

    mCloseView.setOnTouchListener(new OnTouchListener() {

      @Override
      public boolean onTouch(View v, MotionEvent event) {

        // Gives press feedback by tinting the background on down and clearing it on up. Returning
        // false leaves the event to the view, so its click listener still fires.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
          mCloseView.setBackgroundColor(0xFFDEDCDC);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
          mCloseView.setBackgroundColor(Color.TRANSPARENT);
        }
        return false;
      }
    });


    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
        RelativeLayout.LayoutParams.MATCH_PARENT);
    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
    setLayoutParams(layoutParams);

    addView(mTextView);
    addView(mImageView);
    addView(mCloseView);
    setGravity(Gravity.CENTER_VERTICAL);

  }

  public ImageView getImageView() {
    return mImageView;
  }

  public void setClickListener(OnClickListener listener) {
    mTextView.setOnClickListener(listener);
    mImageView.setOnClickListener(listener);
  }

  public void setImageDrawable(Drawable drawable, boolean isVisible) {
    mImageView.setImageDrawable(drawable);
    mImageView.setVisibility(isVisible ? VISIBLE : GONE);
  }

  public void setOnCloseClickListener(OnClickListener listener) {
    mCloseView.setOnClickListener(listener);
  }

  public void setText(String text, boolean isVisible) {
    mTextView.setText(text);
    mTextView.setVisibility(isVisible ? VISIBLE : GONE);
  }


  public void setVisible(boolean isTextVisible, boolean isImageVisible, boolean isCloseVisible) {
    mTextView.setVisibility(isTextVisible ? VISIBLE : GONE);
    mImageView.setVisibility(isImageVisible ? VISIBLE : GONE);
    mCloseView.setVisibility(isCloseVisible ? VISIBLE : GONE);
  }

  /**
   * Makes the close button from a selector drawable built from the two named resources. It starts
   * GONE and is shown only through setVisible.
   */
  private ImageView createImageView(Context context, String normalPath, String pressedPath) {
    ImageView imageView = new ImageView(context);
    imageView.setImageDrawable(DrawableUtils.newSelector(context, normalPath, pressedPath));
    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
    imageView.setAdjustViewBounds(true);
    int padding = mLayoutWidth * 12 / 600;
    imageView.setPadding(padding, padding, padding, padding);
    RelativeLayout.LayoutParams params =
        new RelativeLayout.LayoutParams(mLayoutWidth * 60 / 600, mLayoutWidth * 60 / 600);
    params.leftMargin = padding;
    params.addRule(RelativeLayout.RIGHT_OF, mImageView.getId());
    params.addRule(RelativeLayout.CENTER_VERTICAL);
    imageView.setLayoutParams(params);
    imageView.setVisibility(GONE);
    return imageView;
  }

}
