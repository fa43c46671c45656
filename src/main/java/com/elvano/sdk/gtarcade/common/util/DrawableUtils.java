/*
 * Builds Android drawables and state selectors from colors or from image files in the app's
 * assets. Asset images are loaded either as they are or decoded and rescaled to a given size. The
 * color and asset-name overloads of newSelector turn their inputs into Drawables and pass them to
 * the four-Drawable newSelector, which sets the state order. Inputs that are missing, such as
 * empty names, -1 colors or assets that fail to load in the unscaled loader, become null
 * Drawables, and their states are left out.
 */
package com.elvano.sdk.gtarcade.common.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;

public final class DrawableUtils {
    /**
     * 获取指定assets里面名字为name的drawable
     *
     * @param context
     * @param name
     * @return
     */
    public static Drawable getDrawable(Context context, String name) {
        // Decodes the asset through createFromResourceStream with no TypedValue. An IOException
        // from opening or reading is logged and null is returned, and the asset-name newSelector
        // relies on that null to skip the state.
        InputStream inputStream;
        try {
            inputStream = context.getAssets().open(name);
            Drawable drawable = Drawable.createFromResourceStream(
                    context.getResources(), null, inputStream, name);
            inputStream.close();
            return drawable;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 从assets读取选中和未选中两张图片，缩放到指定大小，并构造选中状态选择器
     *
     * @param context
     * @param checkPath   选中时候图片名称
     * @param uncheckPath 未选中时候图片名称
     * @param width
     * @param height
     * @return
     */
    public static StateListDrawable newCheckDrawable(Context context, String checkPath,
                                                     String uncheckPath, int width,
                                                     int height) throws IOException {
        // Both images go through the scaling loader, so an unreadable asset throws IOException out
        // of this method instead of producing a null entry.
        Drawable checkDrawable = getDrawable(context, checkPath, width, height);
        Drawable uncheckDrawable = getDrawable(context, uncheckPath, width, height);
        StateListDrawable drawable = new StateListDrawable();
        // The negative attribute on the second entry means "not checked", so each checked state
        // matches exactly one entry. If one image is null, that state has nothing to draw.
        if (checkDrawable != null)
            drawable.addState(new int[]{android.R.attr.state_checked}, checkDrawable);
        if (uncheckDrawable != null)
            drawable.addState(new int[]{-android.R.attr.state_checked}, uncheckDrawable);
        return drawable;
    }

    /**
     * 构造颜色选择器
     *
     * @param pressed          按下时候颜色
     * @param normal           平常状态颜色
     * @return 颜色选择器实例
     */
    public static ColorStateList newColorSelector(int pressed, int normal) {
        // A ColorStateList uses the color of the first state set that matches. The empty set
        // matches every state, so it must stay last as the fallback to the normal color.
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_pressed},
                new int[]{}
        };
        int[] colors = new int[]{
                pressed,
                normal
        };
        return new ColorStateList(states, colors);
    }

    /**
     * 构造颜色选择器
     *
     * @param normal           平常状态颜色
     * @param pressed          按下时候颜色
     * @return 选择器实例
     */
    public static StateListDrawable newSelector(int normal, int pressed) {
        return newSelector(normal, pressed, -1, -1);
    }

    /**
     * 构造颜色选择器，值为-1的状态不设置
     *
     * @param normal           平常状态颜色
     * @param pressed          按下时候颜色
     * @param foucsed          获取焦点时候颜色
     * @param selected         被选中时候颜色
     * @return 选择器实例
     */
    public static StateListDrawable newSelector(int normal, int pressed, int foucsed,
                                                int selected) {
        // A color equal to -1 is treated as absent. Since -1 is also the ARGB int for opaque
        // white, white cannot be set through this overload; its state is dropped instead.
        return newSelector(
                (normal != -1) ? new ColorDrawable(normal) : null,
                (pressed != -1) ? new ColorDrawable(pressed) : null,
                (foucsed != -1) ? new ColorDrawable(foucsed) : null,
                (selected != -1) ? new ColorDrawable(selected) : null
        );
    }

    /**
     * 获取指定assets里面名字为name的drawable，并缩放到指定大小
     *
     * @param context
     * @param name
     * @return
     */
    public static Drawable getDrawable(Context context, String name, float width, float height) throws IOException {
        InputStream inputStream = context.getAssets().open(name);
        Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        Matrix matrix = new Matrix();
        // The scale factors are float ratios of target size to source size, so the aspect ratio is
        // not kept. For example, a 200x100 bitmap asked for at 100x100 scales by 0.5 horizontally
        // and 1.0 vertically.
        matrix.postScale(width / bitmapWidth, height / bitmapHeight);
        // Passing true filters the scaled pixels, and the new bitmap replaces the decoded one for
        // the returned drawable.
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, true);
        inputStream.close();
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    /**
     * 从asset读取两个图片，并且构造图片选择器
     *
     * @param context
     * @param normal   平常状态图片名称
     * @param pressed  按下时候图片名称
     * @return 图片选择器实例
     */
    public static StateListDrawable newSelector(Context context, String normal, String pressed) {
        return newSelector(context, normal, pressed, "", "");
    }

    /**
     * 从asset读取四个图片，并且构造图片选择器
     *
     * @param context
     * @param normal           平常状态图片名称
     * @param pressed          按下时候图片名称
     * @param foucsed          获取焦点时候图片名称
     * @param selected         被选中时候图片名称
     * @return 图片选择器实例
     */
    public static StateListDrawable newSelector(Context context, String normal, String pressed, String foucsed,
                                                String selected) {
        // A null or empty name becomes null without reading assets. An asset that fails to load
        // also becomes null through the unscaled getDrawable, so either way that state is omitted.
        return newSelector(
                (!TextUtils.isEmpty(normal)) ?
                        getDrawable(context, normal) : null,
                (!TextUtils.isEmpty(pressed)) ?
                        getDrawable(context, pressed) : null,
                (!TextUtils.isEmpty(foucsed)) ?
                        getDrawable(context, foucsed) : null,
                (!TextUtils.isEmpty(selected)) ?
                        getDrawable(context, selected) : null
        );
    }

    /**
     * 产生在按下时候和平常状态切换的Selector
     *
     * @param normal
     * @param pressed
     * @return
     */
    public static StateListDrawable newSelector(Drawable normal, Drawable pressed) {
        return newSelector(normal, pressed, null, null);
    }

    /**
     * 产生在按下，焦点，选中，正常四个状态切换的Selector
     *
     * @param normal
     * @param pressed
     * @param foucsed
     * @param selected
     * @return
     */
    public static StateListDrawable newSelector(Drawable normal, Drawable pressed, Drawable foucsed,
                                                Drawable selected) {
        // Entries are added in the order focused, pressed, selected, normal, and a
        // StateListDrawable shows the first entry whose states match. So a view that is both
        // focused and pressed shows the focused drawable.
        StateListDrawable drawable = new StateListDrawable();
        if (foucsed != null)
            drawable.addState(new int[]{android.R.attr.state_focused}, foucsed);
        if (pressed != null)
            drawable.addState(new int[]{android.R.attr.state_pressed}, pressed);
        if (selected != null)
            drawable.addState(new int[]{android.R.attr.state_selected}, selected);
        if (normal != null) {
            // The empty state set matches any state, so the normal drawable serves as the fallback
            // for everything not matched above. It therefore has to be added after the specific
            // states.
            drawable.addState(new int[]{}, normal);
            drawable.addState(new int[]{android.R.attr.state_enabled}, normal);
        }
        return drawable;
    }
}
