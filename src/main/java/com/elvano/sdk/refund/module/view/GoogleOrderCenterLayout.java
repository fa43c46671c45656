/*
 * Shows a refund-order list in a vertical LinearLayout, with a grey hint line from SdkConfig above
 * it. The constructor stores the list and callback. init then builds the hint and calls
 * createListView, which wraps the list in GoogleOrderAdapter. Each row the adapter creates gets
 * one OnReplenishmentClickListener, and every rebind points that listener at the row's current
 * order and position. A click disables the view, re-binds that row through notifyDataSetChanged
 * and passes the order to ItemCallback.callPay. This happens at most once per 3000 ms across all
 * rows, because checkedTime is shared by every listener.
 */
package com.elvano.sdk.refund.module.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.elvano.sdk.refund.base.RefundOrderDetailsInfo;
import com.elvano.sdk.refund.callback.ItemCallback;
import com.elvano.sdk.refund.common.RefundLog;
import com.elvano.sdk.refund.common.util.LayoutUtils;
import com.elvano.sdk.refund.common.view.CustomTextView;
import com.elvano.sdk.refund.common.view.OrderItemLayout;
import com.elvano.sdk.refund.config.SdkConfig;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * @Description 谷歌退款列表展示
 */

public class GoogleOrderCenterLayout extends LinearLayout {
    private List<RefundOrderDetailsInfo> mListInfo;
    private ItemCallback mItemCallback;
    private GoogleOrderAdapter mAdapter;
    private Context mContext;
    private ListView mListView;
    private CustomTextView textView;
    /**
     * Time in ms of the last click passed to callPay; starting at 0 lets the first click through.
     */
    private long checkedTime = 0;
    public GoogleOrderCenterLayout(Context context,List<RefundOrderDetailsInfo> mListInfo,ItemCallback mItemCallback) {
        super(context);
        mContext = context;
        this.mListInfo = mListInfo;
        this.mItemCallback = mItemCallback;
        init(context);
    }

    private ListView createListView(Context context) {
        mListView = new ListView(context);

        // A transparent 6dp divider serves only as spacing between rows.
        mListView.setDivider(new ColorDrawable(Color.TRANSPARENT));
        mListView.setDividerHeight(LayoutUtils.dpToPx(context,6));
        mListView.setVerticalScrollBarEnabled(false);
        // A null or empty list is replaced by a fresh ArrayList, so the adapter never holds null;
        // from then on the adapter reads this layout's own list, not the caller's.
        if (mListInfo == null || mListInfo.size() <= 0) {
            mListInfo = new ArrayList<RefundOrderDetailsInfo>();
        }
        mAdapter = new GoogleOrderAdapter(mListInfo);
        mListView.setAdapter(mAdapter);
        mListView.setCacheColorHint(Color.TRANSPARENT);
        return mListView;
    }

    private void init(Context context) {
        textView = new CustomTextView(context);
        textView.setText(SdkConfig.getInstance().getChannelHint());
        textView.setGravity(Gravity.START);
        textView.setTextColor(Color.GRAY);
        textView.setTextSize(9);
        textView.setFocusable(false);

        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.leftMargin = LayoutUtils.dpToPx(context,30);
        lp.rightMargin = LayoutUtils.dpToPx(context,30);

        ListView view = createListView(context);
        LayoutParams lp2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp2.topMargin = LayoutUtils.dpToPx(context,8);
        lp2.leftMargin = LayoutUtils.dpToPx(context,30);
        lp2.rightMargin = LayoutUtils.dpToPx(context,30);
        view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row clicks are only logged; payment starts from each row's right-side listener.
                RefundLog.debugLog("点击了第:"+position+"张");
            }
        });
        addView(textView,lp);
        addView(view,lp2);
        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * Re-binds one row in place instead of the whole list, and only if the position lies in the
     * visible range. Its child index is the position minus the first visible position, e.g. first
     * visible 5 and position 7 give child 2. Off-screen rows and the -1 position of an unbound
     * listener are skipped. The returned view is ignored because getView reuses the existing
     * child.
     */
    public void notifyDataSetChanged(ListView listView, int position) {
        /**获取当前可以看到的item开始位置*/
        int visiblePosition = listView.getFirstVisiblePosition();
        /**获取当前可以看到的item结束位置*/
        int lastVisiblePosition = listView.getLastVisiblePosition();
        if (position >= visiblePosition && position <= lastVisiblePosition) {
            View view = listView.getChildAt(position - visiblePosition);
            mAdapter.getView(position, view, listView);
        }
    }

    public class GoogleOrderAdapter extends BaseAdapter{
        private List<RefundOrderDetailsInfo> mList;
        private GoogleOrderAdapter(List<RefundOrderDetailsInfo> list) {
            this.mList = list;
        }

        @Override
        public int getCount() {
            return mList == null? 0 : mList.size();
        }

        @Override
        public RefundOrderDetailsInfo getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            // A new row gets its listener only here; recycled rows keep theirs, and it is re-aimed
            // below.
            if (view == null) {
                view = new OrderItemLayout(mContext);
                ((OrderItemLayout)view).setRightOnClickListener(new OnReplenishmentClickListener());
            }
            OrderItemLayout layout = ((OrderItemLayout) view);
            RefundOrderDetailsInfo refundOrderDetailsInfo = getItem(position);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            // createTime is read as seconds and multiplied by 1000 for Date, e.g. "86400" becomes
            // 86400000 ms; a non-numeric value makes Long.parseLong throw NumberFormatException
            // out of getView.
            layout.setTimeText(simpleDateFormat.format(new Date(Long.parseLong(refundOrderDetailsInfo.getCreateTime()) * 1000)));
            layout.setOrderText(refundOrderDetailsInfo.getCpOrderId());
            layout.setProductText(refundOrderDetailsInfo.getProductName());
            layout.setRoleNameText(refundOrderDetailsInfo.getServerName());
            // The object returned by the no-argument setRightOnClickListener() is cast to the
            // listener attached at creation and re-aimed at this position's order, so a click on a
            // recycled row uses the order bound last.
            OnReplenishmentClickListener listener = (OnReplenishmentClickListener) layout.setRightOnClickListener();
            listener.setAccount(refundOrderDetailsInfo, position);
            return view;
        }

    }

    public class OnReplenishmentClickListener implements View.OnClickListener{

        private OnReplenishmentClickListener() {
        }

        @Override
        public void onClick(final View view) {
            // The clicked view is deselected and disabled before its row is re-bound.
            view.setSelected(false);
            view.setEnabled(false);
            RefundLog.debugLog( "checkedPosition = " + checkedPosition);
            if (mListView != null && mAdapter != null) {

                notifyDataSetChanged(mListView, checkedPosition);
            }
            // Throttle shared by all rows: after a call at time t, a click at t+2500 ms is
            // dropped, while one at t+3001 ms goes through and resets checkedTime.
            if(System.currentTimeMillis() - checkedTime > 3000){
                checkedTime = System.currentTimeMillis();
                mItemCallback.callPay(orderInfo);
            }
        }

        private RefundOrderDetailsInfo orderInfo;
        /**
         * Stays -1 until setAccount runs; notifyDataSetChanged skips it because it lies below any
         * visible position.
         */
        private int checkedPosition = -1;

        public void setAccount(RefundOrderDetailsInfo orderInfo, int checkedPosition) {
            this.orderInfo = orderInfo;
            this.checkedPosition = checkedPosition;
        }
    }
    /**
     * Replaces the channel hint set in init; does nothing while the text view is absent.
     */
    public void setContentTextView(String text){
        if(textView != null){
            textView.setText(text);
        }
    }
}
