/*
 * Supplies the cells of the share grid from a JSON array of channel numbers, keeping only the
 * values 1 to 5. getView builds each cell in code as an icon above a label, sized through
 * SharePageSize, and caches the two children in an ItemViewTag so a recycled cell skips the build
 * step. A tap on either the icon or the label hands the name from ShareName.getTypeName to the
 * registered OnItemClickListener.
 */
package com.elvano.h5sdklib.share;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class ShareAdapter extends BaseAdapter {
	private Activity ac;

	private List<Integer> shares;
	/**
	 * Stays null until set, and taps are then ignored because getView's click handlers check it
	 * first.
	 */
	private OnItemClickListener onItemClickListener;

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	public interface OnItemClickListener {
		public void onItemClick(String name);
	}

	public ShareAdapter(Activity ac, JSONArray array) {
		this.ac = ac;
		shares = new ArrayList<Integer>();
		for (int i = 0; i < array.length(); i++) {
			try {
				// Entries outside 1..5 are dropped, and entries that cannot be read as int throw
				// JSONException, which is logged and skipped; order and duplicates are kept, so
				// [1, 7, 0, 3] gives [1, 3].
				if (array.getInt(i) >= 1 && array.getInt(i) <= 5) {
					shares.add(array.getInt(i));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public int getCount() {
		return shares.size();
	}

	@Override
	public Integer getItem(int position) {
		return shares.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ItemViewTag viewTag;
		if (convertView == null) {
			// AbsListView parameters are used because the cell's parent is the GridView;
			// SharePageSize.init must already have run, or every size computes to 0.
			AbsListView.LayoutParams layoutparams = new AbsListView.LayoutParams(SharePageSize.getShareItemSize(ac).x, SharePageSize.getShareItemSize(ac).y);

			// 1.创建RelativeLayout对象
			RelativeLayout shareItemRL = new RelativeLayout(ac);
			shareItemRL.setLayoutParams(layoutparams);

			// 2.创建ImageView对象
			ImageView funIcon = new ImageView(ac);
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(SharePageSize.getShareImageSize(ac).x, SharePageSize.getShareImageSize(ac).y);
			layoutParams.setMargins(SharePageSize.getShareItemImageMargin(ac).x, SharePageSize.getShareItemImageMargin(ac).y, 0, 0);
			funIcon.setLayoutParams(layoutParams);
			shareItemRL.addView(funIcon);

			// 3.创建TextView对象
			TextView funName = new TextView(ac);
			RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(SharePageSize.getShareTextViewSize(ac).x, SharePageSize.getShareTextViewSize(ac).y);
			layoutParams1.setMargins(SharePageSize.getShareTextViewMargin(ac).x, SharePageSize.getShareTextViewMargin(ac).y, 0, 0);
			funName.setLayoutParams(layoutParams1);
			funName.setTextColor(Color.BLACK);
			funName.setTextSize(7);
			funName.setGravity(Gravity.CENTER);
			shareItemRL.addView(funName);

			// 4.设置ItemViewTag对象
			viewTag = new ItemViewTag(funIcon, funName);
			shareItemRL.setTag(viewTag);

			convertView = shareItemRL;
		} else {
			viewTag = (ItemViewTag) convertView.getTag();
		}

		// Listeners are set again on every bind, not only on creation, because they capture
		// position and a recycled cell would otherwise report the channel it showed before.
		viewTag.iconAdd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onItemClickListener != null) {
					onItemClickListener.onItemClick(ShareName.getTypeName((Integer) shares.get(position)));
				}
			}
		});
		viewTag.textView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onItemClickListener != null) {
					onItemClickListener.onItemClick(ShareName.getTypeName((Integer) shares.get(position)));
				}
			}
		});

		// For channel 3 this looks up drawable h5sdk_shareicon_3; getIdentifier returns 0 when no
		// such drawable exists, and that leaves the icon without a background.
		int drawable = ac.getResources().getIdentifier("h5sdk_shareicon_" + shares.get(position), "drawable", ac.getPackageName());
		viewTag.iconAdd.setBackgroundResource(drawable);
		viewTag.textView.setText(ShareName.getTypeName(shares.get(position)));
		return convertView;
	}

	/**
	 * Holds a cell's icon and label so a recycled convertView can be rebound without searching its
	 * children.
	 */
	public class ItemViewTag {
		private ImageView iconAdd;
		private TextView textView;

		public ItemViewTag(ImageView funIcon, TextView funName) {
			super();
			this.iconAdd = funIcon;
			this.textView = funName;
		}
	}

}
