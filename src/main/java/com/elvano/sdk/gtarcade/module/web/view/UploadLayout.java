/*
 * Builds a horizontally scrolling strip of tappable tiles, one per app item, each tile showing the
 * item's icon above its name. The constructor reads the layout width once. init then wraps the row
 * built by createList, and createList calls createItem for each item. Tapping a tile hands that
 * item to the listener stored by setItemsListener. The listener can be set after construction
 * because each click reads the field at click time.
 */
package com.elvano.sdk.gtarcade.module.web.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.view.CustomTextView;

import java.util.List;

public class UploadLayout extends HorizontalScrollView {

    public interface OnClickItemListener {
        void onClick(UploadItem item);
    }

    private OnClickItemListener mItemListener;
    /**
     * Reference width for scaling, where sizes are fractions of 600. For example, a width of 1200
     * gives 160px icons, 36px text and 60px padding.
     */
    private int mLayoutWidth;

    public UploadLayout(Context context, List<UploadItem> back, List<UploadItem> appItems) {
        super(context);
        mLayoutWidth = LayoutUtils.getLayoutWidth(context);
        init(context, back, appItems);
    }

    private LinearLayout createItem(Context context, final UploadItem item) {
        CustomTextView labelTextView = new CustomTextView(context);
        labelTextView.setText(item.getAppName());
        // Integer division truncates, so a width of 650 gives 11700 / 600 = 19px text.
        labelTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mLayoutWidth * 18 / 600);
        labelTextView.setTextColor(0xFFFF6815);
        labelTextView.setGravity(Gravity.CENTER);
        labelTextView.setClickable(false);

        ImageView imageIcon = new ImageView(context);
        imageIcon.setLayoutParams(new FrameLayout.LayoutParams(mLayoutWidth * 80 / 600, mLayoutWidth * 80 / 600));
        imageIcon.setImageDrawable(item.getAppIcon());

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundDrawable(DrawableUtils.newSelector(0xFFFFFFFF, 0xFFCCCCCC));

        int paddingDefault = mLayoutWidth * 30 / 600;
        layout.setPadding(paddingDefault, paddingDefault, paddingDefault, paddingDefault);

        layout.addView(imageIcon);
        layout.addView(labelTextView);

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check lets a tile be tapped before any listener is set without
                // throwing.
                if (mItemListener != null) {
                    mItemListener.onClick(item);
                }

            }
        });
        return layout;
    }

    private LinearLayout createList(Context context, List<UploadItem> back, List<UploadItem> appItems) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundColor(0xFFCCCCCC);
        layout.setLayoutParams(params);
        // A null or empty appItems list leaves the grey row with no children.
        if (appItems != null && !appItems.isEmpty()) {
            for (UploadItem appItem : appItems) {
                layout.addView(createItem(context, appItem));
            }
        }
        return layout;
    }

    private void init(Context context, List<UploadItem> back, List<UploadItem> appItems) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        setLayoutParams(params);
        setBackgroundColor(0x00000000);
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);
        // HorizontalScrollView accepts only one direct child, so every tile lives inside this
        // single row.
        addView(createList(context, back, appItems));
    }

    public void setItemsListener(OnClickItemListener listener) {
        mItemListener = listener;
    }

    /**
     * Registers on the scroll view itself, which is separate from the per-tile item listener.
     */
    public void setUIListener(View.OnClickListener listener) {
        setOnClickListener(listener);
    }

}
