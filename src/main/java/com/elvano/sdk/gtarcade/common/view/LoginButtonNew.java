/*
 * Shows a button with an optional icon that is decoded once from an asset file and then painted at
 * a fixed spot on the left. The constructors load the bitmap, onDraw scales it into a fixed square
 * before the button text is drawn, and the two-color setBackgroundColor gives rounded normal and
 * pressed backgrounds.
 */
package com.elvano.sdk.gtarcade.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.Gravity;

import com.elvano.sdk.gtarcade.common.bg.RoundCornerDp;
import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;

import java.io.IOException;
import java.io.InputStream;

public class LoginButtonNew extends CustomButton {

    private Context mContext;

    public LoginButtonNew(Context context, String fileName) {
        // mContext is also assigned by the three-argument constructor, and onDraw reads it.
        this(context, 0, fileName);
        mContext = context;
    }

    private void init(Context context, int type) {
        setTextColor(0xFFFFFFFF);
        setTextSize(14);
        setGravity(Gravity.CENTER);
    }

    private Bitmap bitmap = null;

    public LoginButtonNew(Context context, int type, String fileName) {
        super(context);
        mContext = context;
        // A null or empty name skips loading and leaves bitmap null, so onDraw paints only the
        // button. A failed open also leaves it null, and decodeStream returns null for data it
        // cannot decode.
        if (!TextUtils.isEmpty(fileName)) {
            try {
                InputStream inputStream = context.getAssets().open(fileName);
                bitmap = BitmapFactory.decodeStream(inputStream);
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        init(context, type);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (bitmap != null) {
            // Spans 16 to 40 dp across and 8 to 32 dp down, a 24 dp square; passing a null source
            // rect scales the whole bitmap into it.
            RectF rect = new RectF(LayoutUtils.dpToPx(mContext, 16), LayoutUtils.dpToPx(mContext, 8),
                    LayoutUtils.dpToPx(mContext, 40), LayoutUtils.dpToPx(mContext, 32));
            canvas.drawBitmap(bitmap, null, rect, null);
        }

        // Runs after the icon so that the button text draws over it.
        super.onDraw(canvas);
    }

    public void setBackgroundColor(int normalColor, int pressedColor) {
        // Both states get 3 dp rounded corners; the normalColor drawable is passed first and the
        // pressedColor one second.
        setBackground(DrawableUtils.newSelector(
                new RoundCornerDp(getContext(), normalColor, LayoutUtils.dpToPx(getContext(), 3)),
                new RoundCornerDp(getContext(), pressedColor, LayoutUtils.dpToPx(getContext(), 3))));
    }

}
