/*
 * Adds a drop-down arrow to a username input field that lists the saved type-1 accounts from the
 * local database. init gets DbUtils before it adds the arrow, because adding the arrow immediately
 * counts those accounts and hides it when there are none. The first click on the arrow builds a
 * PopupWindow holding a ListView backed by AccountAdapter; later clicks open and close it,
 * switching the arrow between down and up images. Picking a row copies its username into mEditText
 * and closes the popup; a row's delete action removes that account from both the list and the
 * database.
 */
package com.elvano.sdk.gtarcade.module.login.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.elvano.android.framework.DbUtils;
import com.elvano.android.framework.db.sqlite.Selector;
import com.elvano.android.framework.exception.DbException;
import com.elvano.sdk.gtarcade.common.bg.GrayRoundCorner;
import com.elvano.sdk.gtarcade.common.util.DbHelper;
import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.view.InputLayoutNew;
import com.elvano.sdk.gtarcade.module.base.Account;

import java.util.List;

public class AccountInputLayoutNew extends InputLayoutNew implements View.OnClickListener {

    /**
     * The list height is capped at this many times the input field's height.
     */
    private static final int LIST_LINES = 3;
    private Context mContext;
    private DbUtils mDbUtils;
    /**
     * Set by showOrHideImage. onClick does nothing while it is 0, which includes the case where
     * the count query throws and the field keeps its starting 0.
     */
    private long mAccountCount;
    private ImageView mImageView;
    private PopupWindow mPopupWindow;
    private AccountAdapter mPopupAdapter;

    public AccountInputLayoutNew(Context context) {
        super(context, 1);
        mContext = context;
    }

    private void addDropDownIcon(Context ctx) {
        mImageView = new ImageView(ctx);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutUtils.dpToPx(ctx, 36), LayoutUtils.dpToPx(ctx, 40));
        mImageView.setPadding(LayoutUtils.dpToPx(ctx, 12), LayoutUtils.dpToPx(ctx, 14), LayoutUtils.dpToPx(ctx, 12), LayoutUtils.dpToPx(ctx, 14));
        mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mImageView.setAdjustViewBounds(true);
        mImageView.setLayoutParams(layoutParams);
        mImageView.setImageDrawable(DrawableUtils.getDrawable(ctx, "yz_ic_arrow_down"));
        mImageView.setOnClickListener(this);
        showOrHideImage();
        addView(mImageView);
    }

    private ListView createListView() {
        // Read when the popup is first built, so the cap uses the field's height at that moment: a
        // 120 px field caps the list at 360 px.
        final int maxHeight = getHeight() * LIST_LINES;
        ListView listView = new ListView(getContext()) {
            public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                // AT_MOST lets the list take fewer rows than the cap but never grow past
                // maxHeight.
                int h = maxHeight > -1 ? MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST) : heightMeasureSpec;
                super.onMeasure(widthMeasureSpec, h);
            }
        };
        listView.setDivider(new ColorDrawable(0xFFD3D3D3));
        // Uses integer division: a width of 900 gives a 3 px divider, 600 gives 2, and anything
        // under 300 gives 0.
        listView.setDividerHeight(mLayoutWidth * 2 / 600);
        List<Account> accounts = null;
        try {
            // Loads type-1 accounts ordered by login_time with the flag set to true. If the query
            // throws, accounts stays null and the adapter reports zero rows.
            accounts = mDbUtils.findAll(
                    Selector.from(Account.class).where("type", "=", Integer.valueOf(1)).orderBy("login_time", true));
        } catch (DbException e) {
            e.printStackTrace();
        }
        mPopupAdapter = new AccountAdapter(accounts);
        listView.setAdapter(mPopupAdapter);
        listView.setBackgroundDrawable(new GrayRoundCorner(getContext()));
        listView.setCacheColorHint(0);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listItemClick(mPopupAdapter, position);
            }
        });
        return listView;
    }

    private void createPopup() {
        ListView listView = createListView();
        // The popup takes this field's width at creation time. The true flag makes it focusable,
        // so with a background set a touch outside dismisses it, and the dismiss listener then
        // restores the down arrow.
        mPopupWindow = new PopupWindow(listView, getWidth(), LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setBackgroundDrawable(new GrayRoundCorner(getContext()));
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            public void onDismiss() {
                mImageView.setImageDrawable(DrawableUtils.getDrawable(mContext, "yz_ic_arrow_down"));
            }
        });

    }

    /**
     * A null account leaves the text unchanged, but the popup is dismissed in every case.
     */
    private void listItemClick(AccountAdapter adapter, int position) {
        Account account = adapter.getItem(position);
        if (account != null) {
            if (mEditText != null) {
                mEditText.setText(account.getUsername());
            }
        }
        mPopupWindow.dismiss();
    }

    private void showOrHideImage() {
        try {
            // 查询类型为 1 的账号数量.
            mAccountCount = mDbUtils.count(Selector.from(Account.class).where("type", "=", Integer.valueOf(1)));
        } catch (DbException e) {
            e.printStackTrace();
        }
        // Only hides the arrow; a positive count does not show it again, which is left to
        // setImageVisibility.
        if (mAccountCount <= 0) {
            mImageView.setVisibility(GONE);
        }
    }

    private void showOrHidePopup() {
        // Clicking while the popup is open closes it with the down arrow; otherwise it opens below
        // this field with the up arrow.
        if (mPopupWindow.isShowing()) {
            mImageView.setImageDrawable(DrawableUtils.getDrawable(mContext, "yz_ic_arrow_down"));
            mPopupWindow.dismiss();
            return;
        }
        mImageView.setImageDrawable(DrawableUtils.getDrawable(mContext, "yz_ic_arrow_up"));
        mPopupWindow.showAsDropDown(this);
    }

    public void init(Context context, int type) {
        super.init(context, type);
        // Must run before addDropDownIcon, which queries the database through mDbUtils.
        mDbUtils = DbHelper.getInstance().getDbUtils(context.getApplicationContext());
        addDropDownIcon(context);
    }

    public void onClick(View v) {
        if (mAccountCount > 0) {
            // The popup is built on the first click, so the list query and the size reads happen
            // after the field has been laid out.
            if (mPopupWindow == null) {
                createPopup();
            }
            showOrHidePopup();
        }
    }

    public void setImageVisibility(boolean show) {
        mImageView.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * Each row view gets one instance when it is created, and getView rebinds its account whenever
     * that view is reused for another entry.
     */
    private class OnDeleteClickListener implements OnClickListener {
        private Account account;

        public void onClick(View v) {
            if (account != null) {
                mPopupAdapter.delete(account);
            }
        }

        public void setAccount(Account account) {
            this.account = account;
        }
    }


    public class AccountAdapter extends BaseAdapter {
        private List<Account> mAccounts;

        public AccountAdapter(List<Account> accounts) {
            mAccounts = accounts;
        }

        public void delete(Account account) {
            // Acts only while the account is still in the adapter's list.
            if (mAccounts != null && mAccounts.contains(account)) {
                try {
                    // The account is removed from the list before the database delete runs, so if
                    // the delete throws, the row is gone from the popup while the stored record
                    // remains.
                    mAccounts.remove(account);
                    mDbUtils.delete(account);
                } catch (DbException e) {
                    e.printStackTrace();
                }
                // Removing the last account closes the popup and hides the arrow; otherwise the
                // list redraws without that row.
                if (mAccounts.size() < 1) {
                    mPopupWindow.dismiss();
                    mImageView.setVisibility(GONE);
                } else {
                    notifyDataSetChanged();
                }
            }
        }

        public int getCount() {
            return mAccounts == null ? 0 : mAccounts.size();
        }

        public View getView(int position, View view, ViewGroup arg2) {
            if (view == null) {
                // New rows get a fresh OnDeleteClickListener and reused rows keep theirs; the cast
                // below expects getOnDeleteClickListener to return that same object.
                AccountItemLayoutNew layout = new AccountItemLayoutNew(mContext, 12);
                layout.onDeleteClickListener(
                        new OnDeleteClickListener());
                view = layout;
            }
            AccountItemLayoutNew accountlayout = (AccountItemLayoutNew) view;
            Account account = getItem(position);
            accountlayout.setText(account.getUsername());

            OnDeleteClickListener listener = (OnDeleteClickListener) accountlayout.getOnDeleteClickListener();
            listener.setAccount(account);
            return view;
        }

        /**
         * Swaps in the given list reference and redraws; later deletes edit whichever list was
         * passed here.
         */
        public void update(List<Account> account) {
            mAccounts = account;
            notifyDataSetChanged();
        }

        public Account getItem(int i) {
            return mAccounts.get(i);
        }

        /**
         * The row position doubles as the item id.
         */
        public long getItemId(int i) {
            return i;
        }
    }
}
