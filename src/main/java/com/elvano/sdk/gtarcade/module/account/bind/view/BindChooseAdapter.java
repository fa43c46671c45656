/*
 * Backs the bind list with row views that BindAccountLayout builds beforehand. Count and items
 * come straight from the list, and getView returns the stored view for each position instead of
 * inflating a view or reusing convertView. Every item id is 0.
 */
package com.elvano.sdk.gtarcade.module.account.bind.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public class BindChooseAdapter extends BaseAdapter {
    private Context mContext;

    private ArrayList<BindChooseItemLayout> mArrayDataList = new ArrayList<BindChooseItemLayout>();

    public BindChooseAdapter(Context context) {
        mContext = context;
    }

    /**
     * Keeps the caller's list by reference rather than copying it.
     */
    public BindChooseAdapter(Context context, ArrayList<BindChooseItemLayout> arrayList) {
        mContext = context;
        mArrayDataList = arrayList;
    }

    @Override
    public int getCount() {
        return mArrayDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mArrayDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        // convertView is ignored, so a given position always yields the same view instance.
        BindChooseItemLayout indicateLayout = mArrayDataList.get(position);

        return indicateLayout;

    }
}
