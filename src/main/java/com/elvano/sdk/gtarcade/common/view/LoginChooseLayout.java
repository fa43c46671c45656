/*
 * Wraps a GridView that shows a list of login buttons through LoginChooseAdapter. The list goes to
 * the adapter as is, so the one-argument constructor produces an empty grid.
 */
package com.elvano.sdk.gtarcade.common.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.elvano.sdk.gtarcade.common.util.LayoutUtils;

import java.util.ArrayList;

public class LoginChooseLayout extends LinearLayout {

    private Context mContext;

    private ArrayList<LoginButtonCommon> list = new ArrayList<LoginButtonCommon>();

    public LoginChooseLayout(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public LoginChooseLayout(Context context, ArrayList<LoginButtonCommon> list) {
        super(context);
        mContext = context;
        this.list = list;
        init();
    }

    private void init() {

        GridView gridView = new GridView(mContext);
        LoginChooseAdapter listViewadapter = new LoginChooseAdapter(mContext, list);
        gridView.setAdapter(listViewadapter);
        // AUTO_FIT fits as many 230 dp columns as the width allows, with 40 dp between them; 500
        // dp holds two, since 230 + 40 + 230 = 500.
        gridView.setNumColumns(GridView.AUTO_FIT);
        gridView.setColumnWidth(LayoutUtils.dpToPx(mContext, 230));
        gridView.setVerticalSpacing(LayoutUtils.dpToPx(mContext, 10));
        gridView.setHorizontalSpacing(LayoutUtils.dpToPx(mContext, 40));
        gridView.setGravity(Gravity.CENTER);
        addView(gridView);

    }

}
