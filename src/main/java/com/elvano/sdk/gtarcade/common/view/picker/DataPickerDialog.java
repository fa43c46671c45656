/*
 * Builds a bottom-anchored picker dialog from a Builder. It has one LoopView wheel of strings
 * under a bar with a cancel text on the left and a confirm text on the right. Confirm reports the
 * selected string and its index, and cancel reports onCancel; both dismiss the dialog first. The
 * nested PickerBar builds the bar, lays out the wheels and sets up the window, and
 * DatePickerDialog reuses it. create only builds the dialog, so the caller must still call show().
 */
package com.elvano.sdk.gtarcade.common.view.picker;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.CustomTextView;

import java.util.List;

/**
 * A bottom dialog with one wheel of texts, a cancel text and a confirm text.
 */
public class DataPickerDialog extends Dialog {

    public interface OnDataSelectedListener {
        void onDataSelected(String result, int position);

        void onCancel();
    }

    /**
     * Package-private, so dialogs are built through the Builder here or in DatePickerDialog.
     */
    DataPickerDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context mContext;
        private List<String> mData;
        private List<CountryRegionInfo> mCountryList;
        /**
         * Defaults to 0, so the wheel starts on the first item unless told otherwise.
         */
        private int mSelection;
        /**
         * The title is passed to PickerBar.create as its cancel text, so it appears in the cancel
         * slot on the left.
         */
        private String mTitle;
        private OnDataSelectedListener mListener;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setData(List<String> data) {
            mData = data;
            return this;
        }

        public Builder setCountryList(List<CountryRegionInfo> countryList) {
            mCountryList = countryList;
            return this;
        }

        public Builder setSelection(int selection) {
            mSelection = selection;
            return this;
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public Builder setOnDataSelectedListener(OnDataSelectedListener listener) {
            mListener = listener;
            return this;
        }

        public DataPickerDialog create() {
            final DataPickerDialog dialog = new DataPickerDialog(mContext);
            final LoopView wheel = new LoopView(mContext);
            // The data list is stored by reference and read again on confirm, so changes to it
            // between create and confirm affect the reported value.
            wheel.setItems(mData);
            wheel.setInitPosition(mSelection);
            // A null title makes the bar fall back to the localized cancel string.
            View bar = PickerBar.create(mContext, mTitle, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the listener runs, so a listener can open
                    // another dialog without this one still on screen.
                    dialog.dismiss();
                    if (mListener != null) {
                        mListener.onCancel();
                    }
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    int position = wheel.getSelectedItem();
                    // With null data or an index past the end, confirm only dismisses the dialog.
                    // Neither callback runs in that case.
                    if (mListener != null && mData != null && position < mData.size()) {
                        mListener.onDataSelected(mData.get(position), position);
                    }
                }
            });
            // This sets up the content and window only; it does not put the dialog on screen.
            PickerBar.show(dialog, bar, wheel);
            return dialog;
        }
    }

    /** The dialog's top bar and layout, shared with DatePickerDialog. */
    static final class PickerBar {
        /**
         * Builds the top bar: two texts of equal weight. The cancel text sits at the left and the
         * confirm text is aligned to the end.
         */
        static View create(Context context, String cancelText, View.OnClickListener cancel, View.OnClickListener confirm) {
            LinearLayout bar = new LinearLayout(context);
            bar.setOrientation(LinearLayout.HORIZONTAL);
            int padding = LayoutUtils.dpToPx(context, 12);
            bar.setPadding(padding, padding, padding, padding);
            TextView cancelView = new CustomTextView(context);
            // A null cancelText uses the gta_cancel string resource instead.
            cancelView.setText(cancelText == null ? Tools.getString(context, "gta_cancel") : cancelText);
            cancelView.setTextColor(0xFF9B9B9B);
            cancelView.setOnClickListener(cancel);
            TextView confirmView = new CustomTextView(context);
            String ok = Tools.getString(context, "gta_confirm");
            // When the gta_confirm lookup gives an empty string, the confirm text falls back to
            // "OK".
            confirmView.setText(ok.isEmpty() ? "OK" : ok);
            confirmView.setTextColor(0xFFFFA72B);
            confirmView.setGravity(Gravity.END);
            confirmView.setOnClickListener(confirm);
            bar.addView(cancelView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            bar.addView(confirmView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            return bar;
        }

        /**
         * Wheels are laid out in one row with equal weights. For example, three wheels each take a
         * third of the width.
         */
        static void show(Dialog dialog, View bar, View... wheels) {
            Context context = dialog.getContext();
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(0xFFFFFFFF);
            root.addView(bar);
            LinearLayout row = new LinearLayout(context);
            for (View wheel : wheels) {
                row.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            }
            root.addView(row);
            // Android requires window features to be requested before setContentView, so this
            // order must stay.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(root);
            Window window = dialog.getWindow();
            if (window != null) {
                // The window sits at the bottom of the screen and spans its full width, while the
                // content sets its height.
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            }
        }
    }
}
