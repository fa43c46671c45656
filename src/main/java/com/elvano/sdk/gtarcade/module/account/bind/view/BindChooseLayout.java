/*
 * Lays out the given item rows in a single-column GridView, 10dp apart, through BindChooseAdapter.
 * The one-argument constructor leaves list null, and that null is handed to the adapter unchanged.
 */
package com.elvano.sdk.gtarcade.module.account.bind.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.elvano.sdk.gtarcade.common.util.LayoutUtils;

import java.util.ArrayList;

public class BindChooseLayout extends LinearLayout {

    private Context mContext;
    private ArrayList<BindChooseItemLayout> list;

    public BindChooseLayout(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    public BindChooseLayout(Context context, ArrayList<BindChooseItemLayout> list) {
        super(context);
        this.mContext = context;
        this.list = list;
        init();
    }

    private void init() {
        GridView gridView = new GridView(mContext);
        gridView.setAdapter(new BindChooseAdapter(mContext, list));
        gridView.setNumColumns(1);
        gridView.setVerticalSpacing(LayoutUtils.dpToPx(mContext, 10));
        gridView.setHorizontalSpacing(LayoutUtils.dpToPx(mContext, 40));
        gridView.setGravity(Gravity.CENTER);
        // A transparent selector means tapping a row shows no highlight.
        gridView.setSelector(android.R.color.transparent);
        addView(gridView);
    }
}
