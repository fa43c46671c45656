/*
 * An adapter whose rows are the login buttons themselves: getView returns the stored view for each
 * position and ignores convertView, so rows are never recycled. The second constructor keeps the
 * caller's list rather than a copy, and that list must not be null.
 */
package com.elvano.sdk.gtarcade.common.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public class LoginChooseAdapter extends BaseAdapter {

    private Context mContext;

    private ArrayList<LoginButtonCommon> mArrayDataList;

    public LoginChooseAdapter(Context context) {
        mArrayDataList = new ArrayList<LoginButtonCommon>();
        mContext = context;
    }

    public LoginChooseAdapter(Context context, ArrayList<LoginButtonCommon> list) {
        mArrayDataList = new ArrayList<LoginButtonCommon>();
        mContext = context;
        mArrayDataList = list;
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
        // Every item reports the same id, 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = mArrayDataList.get(position);
        return view;
    }

}
