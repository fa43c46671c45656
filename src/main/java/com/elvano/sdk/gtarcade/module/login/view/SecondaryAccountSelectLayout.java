/*
 * Builds a rounded account field for the secondary login screen: an icon, a single-line text view
 * and a drop-down arrow, with a popup list of remembered accounts shown below it. The constructor
 * calls init, which builds the children and counts stored accounts from the database (types 0 and
 * 1) plus those returned by SDCardUtils. The arrow stays visible only when that count is positive.
 * The first arrow click builds the popup, which loads and merges the same two sources into an
 * AccountAdapter, and later clicks toggle it. Picking a row fills the text, sets the icon and
 * records the chosen Account, while a row's delete button removes that record after a confirmation
 * dialog.
 */
package com.elvano.sdk.gtarcade.module.login.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvano.android.framework.DbUtils;
import com.elvano.android.framework.db.sqlite.Selector;
import com.elvano.sdk.gtarcade.SdkManager;
import com.elvano.sdk.gtarcade.common.bg.BottomRoundCorner;
import com.elvano.sdk.gtarcade.common.bg.RoundCorner;
import com.elvano.sdk.gtarcade.common.util.DbHelper;
import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.GtaAnalysisUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.SDCardUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.CustomTextView;
import com.elvano.sdk.gtarcade.common.view.DialogLayout;
import com.elvano.sdk.gtarcade.config.GameConfig;
import com.elvano.sdk.gtarcade.constant.Constants;
import com.elvano.sdk.gtarcade.module.base.Account;
import com.elvano.sdk.gtarcade.module.base.GtaLog;
import com.elvano.sdk.gtarcade.module.login.LoginManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Serves as its own focus, text and click listener: focus and text changes drive the clear button,
 * and clicks on the arrow drive the popup.
 */
public class SecondaryAccountSelectLayout extends LinearLayout implements View.OnFocusChangeListener, TextWatcher, View.OnClickListener {
    /**
     * Holds the user name that is shown or typed. getText and the setters at the end all
     * dereference it, so init must have run first, which both constructors ensure.
     */
    protected TextView mTextView;
    protected int mLayoutWidth;
    /**
     * Public and assigned from outside; the delete and complete listeners call its
     * setLayoutVisibility, so it must be set before either of them fires.
     */
    public AccountSelectBottomView mAccountSelectBottomView;
    // primary data
    private PopupWindow mPopupWindow;

    /**
     * Drop-down arrow. It is the only view that registers this layout as click listener, and its
     * drawable switches between the up and down arrows to match the popup state.
     */
    private ImageView mImageView;

    /**
     * Clear button for the text. It must exist before createTextView runs, because that method
     * sets its starting visibility.
     */
    private ImageView mDeleteImage;
    /**
     * Icon beside the text: the guest drawable for type 0 accounts, gtaLoginIconName for type 1.
     */
    private ImageView mIconImage;

    /**
     * Treated as an Activity: the add-account path and the last-record delete path cast it and
     * call finish.
     */
    private Context mContext;

    // secondary data
    private AccountAdapter mPopupAdapter;
    /**
     * Database handle obtained through DbHelper with the application context; both the account
     * query and delete use it.
     */
    private DbUtils mDbUtils;
    /**
     * Row cap for the visible list. With 40dp rows the list area is at most 3 × 40 = 120dp tall,
     * and further rows scroll.
     */
    private static final int LIST_LINES = 3;
    /**
     * Database count of type 0 and 1 rows plus the size of the external list. It is computed once
     * in init, and delete does not refresh it.
     */
    private long mAccountCount;
    /**
     * Null until a row is picked, or until a delete reselects the first remaining row.
     */
    private Account returnItemAccount;
    /**
     * Set to 1 by the delete listener and back to 0 by the complete listener, each time just
     * before the adapter refreshes.
     */
    private int visible = 0;
    /**
     * Replaced in init according to Tools.isSawaLoginModel; type 1 rows and the main icon both
     * draw this name.
     */
    private String gtaLoginIconName = "yz_ic_gtarcade_new";

    /**
     * Sets the exit flag, finishes the current activity, reports the event, and then opens either
     * the region selector (when Tools.isJumpEU) or the normal login UI. The return keeps both from
     * opening.
     */
    private OnClickListener mAddAccountListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            Constants.SECONDARY_LOGIN_MODEL_EXIT = 1;
            ((Activity) mContext).finish();
            GtaAnalysisUtils.getInstance().reportLogin(mContext,
                    "\u5728\u4e0b\u62c9\u83dc\u5355\u4e2d\u70b9\u51fb\u6dfb\u52a0\u65b0\u8d26\u53f7", "record", "add2", "1");
            if (Tools.isJumpEU()) {
                LoginManager.getInstance().selectRegion(mContext);
                return;
            }
            LoginManager.getInstance().loginUi(mContext);
        }
    };

    /**
     * Enters delete mode: sets the flag, redraws the rows, and leaves only the fourth section of
     * the bottom view visible.
     */
    private OnClickListener mDeleteListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            GtaAnalysisUtils.getInstance().reportLogin(mContext,
                    "\u5728\u4e0b\u62c9\u83dc\u5355\u4e2d\u70b9\u51fb\u5220\u9664\u8bb0\u5f55", "record", "deleterecord", "1");
            visible = 1;
            mPopupAdapter.update();
            mAccountSelectBottomView.setLayoutVisibility(false, false, false, true);
        }
    };

    /**
     * Leaves delete mode: clears the flag, redraws the rows, and shows the first three bottom
     * sections while hiding the fourth.
     */
    private OnClickListener mCompleteListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            GtaAnalysisUtils.getInstance().reportLogin(mContext,
                    "\u5728\u4e0b\u62c9\u83dc\u5355\u5220\u9664\u8bb0\u5f55\u4e2d\u70b9\u51fb\u5b8c\u6210", "record", "comdelete", "1");
            visible = 0;
            mPopupAdapter.update();
            mAccountSelectBottomView.setLayoutVisibility(true, true, true, false);
        }
    };


    public SecondaryAccountSelectLayout(Context context) {
        // Passes the pixel value of 0dp as the width to the other constructor.
        this(context, LayoutUtils.dpToPx(context, 0));
    }

    public SecondaryAccountSelectLayout(Context context, int width) {
        super(context);
        init(context, width);

        // init has already built the children, so only this field's outer parameters are set here:
        // 40dp tall, a 30dp top margin and 6dp side margins.
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.height = LayoutUtils.dpToPx(context, 40);
        layoutParams.topMargin = LayoutUtils.dpToPx(context, 30);
        layoutParams.leftMargin = LayoutUtils.dpToPx(context, 6);
        layoutParams.rightMargin = LayoutUtils.dpToPx(context, 6);

        layoutParams.gravity = Gravity.CENTER;
        setLayoutParams(layoutParams);
    }

    /**
     * 选中记录的值并返回
     */
    private void ItemAccount(AccountAdapter adapter, int position) {
        // Takes the row from the adapter's backing list; returnItemAccount later hands it out.
        returnItemAccount = adapter.getItem(position);
    }

    /**
     * 列表显示全部能显示的，如果超过3条,列表则显示3条，后面的需要滚动才能看到
     */
    private LinearLayout accountSelectListView() {
        // Must run before the height logic below, because createListView is what assigns
        // mPopupAdapter.
        ListView listView = createListView();
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        listView.setBackground(new BottomRoundCorner(-872217584, 0, 0, 45, 45));

        // When the list has rows, the outer container is measured with at most 40 × 4 = 160dp, one
        // row more than the list area itself gets.
        LinearLayout linearLayout = new LinearLayout(getContext()) {
            @Override
            public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                if (mPopupAdapter.getCount() > 0) {
                    heightMeasureSpec =
                            MeasureSpec.makeMeasureSpec(LayoutUtils.dpToPx(getContext(), 40 * 4), MeasureSpec.AT_MOST);
                }
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        };

        RelativeLayout relativeLayout = new RelativeLayout(getContext());
        relativeLayout.addView(listView, params);

        FrameLayout.LayoutParams layoutParams = null;
        // Gives the list area 40dp per row, capped at LIST_LINES. For example, 5 accounts give 3 ×
        // 40 = 120dp, 2 give 80dp, and 0 give a height of zero.
        if (mPopupAdapter.getCount() > LIST_LINES) {
            int height = LayoutUtils.dpToPx(getContext(), 40) * LIST_LINES;
            layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height);
        } else {
            layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, LayoutUtils.dpToPx(getContext(), 40) * mPopupAdapter.getCount());
        }
        layoutParams.gravity = Gravity.CENTER;
        linearLayout.addView(relativeLayout, layoutParams);

        return linearLayout;
    }

    /**
     * Builds the arrow and then, through showOrHideImage, counts the accounts. mImageView is
     * assigned first because the count step may hide it.
     */
    private void addDropDownIcon(Context context, LinearLayout linearLayout) {
        mImageView = new ImageView(context);
        LayoutParams params = new LayoutParams(LayoutUtils.dpToPx(context, 23), LayoutUtils.dpToPx(context, 23));
        params.rightMargin = LayoutUtils.dpToPx(context, 18);
        mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mImageView.setAdjustViewBounds(true);
        mImageView.setLayoutParams(params);
        mImageView.setImageDrawable(DrawableUtils.getDrawable(context, "yz_ic_arrow_down"));
        mImageView.setOnClickListener(this);
        showOrHideImage();//数据是否为空
        linearLayout.addView(mImageView);
    }

    /**
     * Builds the 28dp account icon, 12dp from the left and vertically centred. It starts with the
     * guest drawable until a row selection changes it.
     */
    private ImageView createIconImage(Context context) {
        RelativeLayout.LayoutParams params =
                new RelativeLayout.LayoutParams(LayoutUtils.dpToPx(context, 28), LayoutUtils.dpToPx(context, 28));
        params.leftMargin = LayoutUtils.dpToPx(context, 12);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        ImageView imageView = new ImageView(context);
        imageView.setImageDrawable(DrawableUtils.getDrawable(context, "yz_ic_guest"));
        imageView.setLayoutParams(params);
        return imageView;
    }

    /**
     * Builds the clear button. Its click empties the editable text, which fires onTextChanged, and
     * that hides the button again.
     */
    private ImageView createImageView(Context context) {
        LayoutParams params = new LayoutParams(LayoutUtils.dpToPx(context, 15), LayoutUtils.dpToPx(context, 15));
        params.gravity = Gravity.CENTER_VERTICAL;
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setAdjustViewBounds(true);
        imageView.setImageDrawable(DrawableUtils.getDrawable(context, "yz_ic_clear"));
        imageView.setLayoutParams(params);

        int padding = LayoutUtils.dpToPx(context, 10);
        imageView.setPadding(padding, padding, padding, padding);
        imageView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                mTextView.getEditableText().clear();
            }
        });

        return imageView;
    }

    private ListView createListView() {
        // Caps the list at three times this field's current height. The value is read when the
        // popup is first built, which happens on a click after layout.
        final int maxHeight = getHeight() * LIST_LINES;
        ListView listView = new ListView(getContext()) {
            @Override
            public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                if (maxHeight > -1) {
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
                }
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        };
        listView.setDivider(new ColorDrawable(0));
        // Integer arithmetic: any mLayoutWidth below 300 gives a divider height of 0.
        listView.setDividerHeight(mLayoutWidth * 2 / 600);

        List<Account> mAccounts = null;
        try {
            // Loads the guest (type 0) and type 1 rows, sorted on login_time with the flag set to
            // true.
            mAccounts = mDbUtils.findAll(Selector.from(Account.class).where("type", "=", 1)
                    .or("type", "=", 0).orderBy("login_time", true));//获取数据库已有账号

            List<Account> gta = SDCardUtils.getGtaAccount(mContext);//gta账号
            GtaLog.debugLog("\u6570\u636e\u5e93\u8d26\u53f7:" + mAccounts);
            boolean sameFlag = false;
            // Merges the external accounts into the database list. Each external account is
            // appended unless its username equals some row's history name, or that row's username
            // when the history name is empty. Example: rows alice and bob plus external bob and
            // carol give alice, bob, carol.
            if (gta != null && gta.size() > 0) {
                if (mAccounts != null && mAccounts.size() > 0) {
                    int length = mAccounts.size();

                    for(int i=0;i<gta.size();i++){
                        sameFlag = false;
                        for (int j = 0; j < length; j++) {
                            String historyUserName = mAccounts.get(j).getHistoryUserName();
                            if (TextUtils.isEmpty(historyUserName)) {
                                historyUserName = mAccounts.get(j).getUsername();
                            }
                            if (gta.get(i).getUsername().equals(historyUserName)) {
                                sameFlag = true;
                                break;
                            }
                        }
                        if(!sameFlag)
                            mAccounts.add(gta.get(i));
                    }
                } else {
                    // With no database rows, the list becomes a new list holding the external
                    // accounts.
                    mAccounts = new ArrayList<>(gta);
                }
            }


            GtaLog.debugLog("\u5916\u90e8Gta\u8d26\u53f7:"+gta);
            GtaLog.debugLog("\u6240\u6709\u8d26\u53f7:"+mAccounts);

            if (gta!=null && !gta.isEmpty()) {
                for (Account account:gta){
                    GtaLog.debugLog("\u5916\u90e8Gta\u8d26\u53f7:"+account.getUsername());
                }
            }

            for (Account account:mAccounts){
                GtaLog.debugLog("\u6240\u6709\u8d26\u53f7:" + account.getUsername()+","+account.getHistoryUserName());
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        // Assigning mPopupAdapter here is a side effect that accountSelectListView relies on when
        // it reads the row count.
        listView.setAdapter(mPopupAdapter = new AccountAdapter(mAccounts));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View v, int position, long id) {
                // Both calls index the same adapter. The first fills the text and icon and
                // dismisses the popup; the second records the account.
                listItemClick(SecondaryAccountSelectLayout.this.mPopupAdapter, position);
                // 将选中的数据赋值给返回值
                ItemAccount(SecondaryAccountSelectLayout.this.mPopupAdapter, position);

            }
        });
        return listView;
    }

    /**
     * The popup is as wide as this field and is neither focusable nor outside-touchable, so it
     * opens and closes only through the arrow or code.
     */
    private void createPopup() {
        LinearLayout linearLayout = accountSelectListView();
        mPopupWindow = new PopupWindow(linearLayout, getWidth(), LayoutParams.WRAP_CONTENT, false);
        mPopupWindow.setOutsideTouchable(false);
        mPopupWindow.setFocusable(false);
        mPopupWindow.setAnimationStyle(0);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // Any dismissal, including one from listItemClick or delete, restores the plain
                // background and the down arrow.
                setBackground(null);
                mImageView.setImageDrawable(DrawableUtils.getDrawable(mContext, "yz_ic_arrow_down"));
            }
        });
    }

    private TextView createTextView(Context context) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f);

        CustomTextView textView = new CustomTextView(context);
        textView.setSingleLine(true);
        textView.setBackgroundColor(0);
        // Limits input to 20 characters until setMaxLenght replaces the filters.
        textView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});

        int leftPad = LayoutUtils.dpToPx(context, 5);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        // Arabic locales put the 5dp padding on the right instead of the left.
        if ("ar".equals(Locale.getDefault().getLanguage())) {
            textView.setPadding(0, 0, leftPad, 0);
        } else {
            textView.setPadding(leftPad, 0, 0, 0);
        }

        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setLayoutParams(params);

        // The layout watches its own text so the clear button follows the content and the focus.
        textView.addTextChangedListener(this);
        textView.setOnFocusChangeListener(this);
        textView.setHintTextColor(-5526613);

        textView.setLayoutDirection(3);
        textView.setTextAlignment(5);

        // Relies on mDeleteImage already existing, which the creation order in init provides.
        mDeleteImage.setVisibility(textView.length() > 0 ? VISIBLE : GONE);
        return textView;
    }

    /**
     * 点击列表事件
     */
    private void listItemClick(AccountAdapter adapter, int position) {
        // Shows the history name, or the username when that is empty. Types other than 0 and 1
        // leave the icon unchanged, and the popup is dismissed even when the item or text view is
        // null.
        Account item = adapter.getItem(position);
        if (item != null && mTextView != null) {
            String historyUserName = item.getHistoryUserName();
            if (TextUtils.isEmpty(historyUserName)) {
                historyUserName = item.getUsername();
            }
            GtaLog.i("listItemClick:userName=" + historyUserName);
            mTextView.setText(historyUserName);
            //展示对应的icon
            if (item.getType() == 0) {//0 游客账号
                mIconImage.setImageDrawable(DrawableUtils.getDrawable(mContext, "yz_ic_guest"));
            } else if (item.getType() == 1) {//1 ,用户gta账号登陆
                mIconImage.setImageDrawable(DrawableUtils.getDrawable(mContext, gtaLoginIconName));
            }
        }
        mPopupWindow.dismiss();
    }

    /**
     * Confirmation before deleting one record. The left button only closes the dialog; the right
     * button deletes the account through the adapter and then closes it.
     */
    private void showDialog(final Account account) {
        final AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
        // A transparent window background lets the DialogLayout's own drawing be the visible
        // dialog.
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        DialogLayout dl = new DialogLayout(mContext);
        dl.setTip(Tools.getString(mContext, "gta_confirm_clear_login_records"));
        dl.setTextColor(-6054470);
        dl.setButtonText(Tools.getString(mContext, "gta_cancel"),
                Tools.getString(mContext, "gta_confirm"));
        dl.setRightTextColor(Tools.getColor(mContext, "COLOR_FAD153", "color"));
        dl.setOnLeftButtonClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        dl.setOnRightButtonClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SecondaryAccountSelectLayout.this.mPopupAdapter.delete(account);
                alertDialog.dismiss();
            }
        });

        alertDialog.setView(dl);
        alertDialog.show();
    }

    private void showOrHideImage() {
        try {
            GtaLog.debugLog("showOrHideImage==");
            // Counts rows instead of loading them. External accounts are added without the name
            // check used in createListView, so this count can exceed the merged list's size.
            mAccountCount = mDbUtils.count(Selector.from(Account.class).where("type", "=", 1)
                    .or("type", "=", 0));//获取数据库记录
            List<Account> gta = SDCardUtils.getGtaAccount(mContext);//获取外部gta记录
            if(gta!=null && gta.size()>0){
                mAccountCount += gta.size();
            }
        } catch (Exception e1) {
            e1.printStackTrace();
            GtaLog.debugLog("showOrHideImage== Exception");
        }
        // This step can only hide the arrow, never show it. If the query throws during init, the
        // count keeps its starting value of 0 and the arrow is hidden.
        if (mAccountCount <= 0) {
            mImageView.setVisibility(GONE);
        }
    }

    /**
     * 显示/隐藏下拉列表
     */
    private void showOrHidePopup() {
        // Closing restores the down arrow and plain background at once. Opening switches to the up
        // arrow, shows the popup under this view, and 30ms later gives this field a
        // BottomRoundCorner background with the list's corner arguments in reversed order.
        if (mPopupWindow.isShowing()) {
            GtaLog.debugLog("isShowing");
            mImageView.setImageDrawable(DrawableUtils.getDrawable(mContext, "yz_ic_arrow_down"));
            setBackground(null);
            mPopupWindow.dismiss();
        } else {
            GtaLog.debugLog("NoShowing");
            mImageView.setImageDrawable(DrawableUtils.getDrawable(mContext, "yz_ic_arrow_up"));
            // Posts to the main looper, so the background change runs on the UI thread after the
            // popup has been shown.
            Handler handler = new Handler(mContext.getMainLooper());
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    setBackground(new BottomRoundCorner(-872217584, 45, 45, 0, 0));
                }
            }, 30);
            mPopupWindow.showAsDropDown(this);
        }
    }

    /**
     * Not needed: onTextChanged alone keeps the clear button in step with the text.
     */
    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Builds the popup lazily on the first click, because its width and list cap depend on this
     * view's measured size. When the count is zero, the click does nothing.
     */
    @Override
    public void onClick(View v) {
        GtaLog.debugLog("mAccountCount==" + mAccountCount);
        if (mAccountCount > 0) {
            if (mPopupWindow == null) {
                createPopup();
                GtaLog.debugLog("createPopup");
            }
            showOrHidePopup();
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // With text present, the clear button shows only while the field has focus. With empty
        // text, the visibility stays as onTextChanged set it.
        if (mTextView.length() > 0) {
            mDeleteImage.setVisibility(hasFocus ? VISIBLE : GONE);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Hides the button for both null and empty text.
        mDeleteImage.setVisibility((s != null && s.length() > 0) ? VISIBLE : GONE);
    }

    /**
     * Returns the last picked or reselected account. Typed text is not reflected here, so callers
     * may need getText as well.
     */
    public Account returnItemAccount() {
        return returnItemAccount;
    }

    public String getText() {
        return mTextView.getText().toString();
    }

    /**
     * Creates the children in a fixed order: mDeleteImage before the text view that sets its
     * visibility, and the arrow inside addDropDownIcon before the account count runs.
     */
    public void init(Context context, int width) {

        mContext = context;
        mDbUtils = DbHelper.getInstance()
                .getDbUtils(mContext.getApplicationContext());
        // Has to be set before any row or selection draws a type 1 icon.
        if (Tools.isSawaLoginModel()) {
            gtaLoginIconName = "yz_ic_login_sawa";
        } else {
            gtaLoginIconName = "yz_ic_gtarcade_new";
        }

        LinearLayout mainLayout = new LinearLayout(mContext);
        mainLayout.setGravity(Gravity.CENTER_VERTICAL);

        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        mainLayout.setBackgroundDrawable(new RoundCorner(-872217584, 45, 1, -13288095));

        mDeleteImage = createImageView(mContext);
        mIconImage = createIconImage(mContext);
        mTextView = createTextView(mContext);
        mainLayout.addView(mIconImage);
        mainLayout.addView(mTextView);

        addDropDownIcon(mContext, mainLayout);

        addView(mainLayout, layoutParams);
    }

    /**
     * Backs the popup rows with the list it is given. The constructor stores that reference, so
     * delete removes from the same list the merge step built.
     */
    public class AccountAdapter extends BaseAdapter {
        private List<Account> mAccounts;

        public AccountAdapter(List<Account> accounts) {
            mAccounts = accounts;
        }

        /**
         * Replaces the backing list and redraws; the no-argument update below redraws the current
         * list.
         */
        public void update(List<Account> accounts) {
            this.mAccounts = accounts;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return (mAccounts == null) ? 0 : mAccounts.size();
        }

        @Override
        public Account getItem(int position) {
            // Throws if the list is null or the position is out of range.
            return mAccounts.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are reused. Each bind attaches a fresh OnDeleteClickListener and then gives it
            // this row's account, so a recycled row's delete button acts on the account it now
            // shows.
            if (convertView == null) {
                convertView = new AccountItemLayoutNew(mContext, 14);
                ((AccountItemLayoutNew) convertView).onDeleteClickListener(new OnDeleteClickListener());
            }

            AccountItemLayoutNew accountItemLayoutNew = (AccountItemLayoutNew) convertView;
            accountItemLayoutNew.onDeleteClickListener(new OnDeleteClickListener());

            Account account = getItem(position);
            String historyUserName = account.getHistoryUserName();
            // Uses the same fallback as listItemClick: the history name, or the username when that
            // is empty.
            accountItemLayoutNew.setText(TextUtils.isEmpty(historyUserName) ? account.getUsername() : historyUserName);

            if (account.getType() == 0) {//0 游客账号

                accountItemLayoutNew.setImageDrawable(DrawableUtils.getDrawable(mContext, "yz_ic_guest"));

            } else if (account.getType() == 1) {
                accountItemLayoutNew.setImageDrawable(DrawableUtils.getDrawable(mContext, gtaLoginIconName));
            }

            accountItemLayoutNew.setDeleteImage(DrawableUtils.getDrawable(mContext, "yz_ic_delete"));

            OnDeleteClickListener onDeleteClickListener = (OnDeleteClickListener) accountItemLayoutNew
                    .getOnDeleteClickListener();
            onDeleteClickListener.setAccount(account);

            return convertView;
        }

        public void delete(Account user) {
            if (mAccounts != null && mAccounts.contains(user)) {
                // Removes the account from memory first, then from external storage (type 1 by
                // username; type 0 only when the config allows deleting guests), then from the
                // database. A failure is only printed, and the in-memory removal stays.
                try {
                    mAccounts.remove(user);
                    GameConfig config = SdkManager.getInstance().getConfig();
                    if (user.getType() == 1) {
                        SDCardUtils.deleteGtaAccount(mContext, user.getUsername());
                    } else if (user.getType() == 0 && config != null && config.isIsdeleteGuest()) {
                        SDCardUtils.deleteGuestNew(mContext);
                    }
                    mDbUtils.delete(user);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // 切换账号当前没有记录
                if (mAccounts.size() < 1) {
                    // With no records left, the popup and arrow go away and this screen is
                    // replaced by the region selector or the login UI, in the same way as the
                    // add-account listener.
                    mPopupWindow.dismiss();
                    mImageView.setVisibility(GONE);
                    Constants.SECONDARY_LOGIN_MODEL_EXIT = 1;
                    ((Activity) mContext).finish();
                    if (Tools.isJumpEU()) {
                        LoginManager.getInstance().selectRegion(mContext);
                    } else {
                        LoginManager.getInstance().loginUi(mContext);
                    }
                } else {
                    // 切换账号当前还有记录
                    notifyDataSetChanged();
                    // Otherwise the first remaining account becomes the selection. Here the text
                    // shows its username rather than its history name.
                    if (mTextView != null) {
                        int index = 0;// 默认显示第一个账号
                        if (mAccounts != null && mAccounts.size() > 0) {
                            mTextView.setText(mAccounts.get(index).getUsername());
                            ItemAccount(SecondaryAccountSelectLayout.this.mPopupAdapter, index);
                            if (mAccounts.get(index).getType() == 0) {
                                mIconImage.setImageDrawable(DrawableUtils.getDrawable(mContext, "yz_ic_guest"));
                            } else if (mAccounts.get(index).getType() == 1) {
                                mIconImage.setImageDrawable(DrawableUtils.getDrawable(mContext, gtaLoginIconName));
                            }
                        }
                    }
                }
            }
        }

        /**
         * Redraws the current rows so a change to the delete-mode flag takes effect.
         */
        public void update() {
            notifyDataSetChanged();

        }
    }

    /**
     * Holds the account of the row it is attached to. A click with no account set does nothing,
     * and a click with one set asks for confirmation before deleting.
     */
    public class OnDeleteClickListener implements OnClickListener {
        private Account currentAccount;

        @Override
        public void onClick(View v) {
            if (currentAccount != null) {
                showDialog(currentAccount);
            }
        }

        public void setAccount(Account account) {
            currentAccount = account;
        }
    }

    public void setHint(String hint) {
        // Delegates to the text view, so init must have completed.
        mTextView.setHint(hint);
    }

    public void setImageDrawable(Drawable drawable) {
        // Replaces the icon only until the next row selection or delete, which set it again from
        // the account type.
        mIconImage.setImageDrawable(drawable);
    }

    public void setInputType(int type) {
        mTextView.setInputType(type);
    }

    /**
     * Replaces all input filters, including the default 20-character limit.
     */
    public void setMaxLenght(int length) {
        InputFilter[] filters = new InputFilter[]{new InputFilter.LengthFilter(length)};
        mTextView.setFilters(filters);
    }

    /**
     * True masks the characters; false shows them, with HideReturnsTransformationMethod hiding
     * only line breaks.
     */
    public void setPassword(boolean transform) {
        mTextView.setTransformationMethod(
                transform ? PasswordTransformationMethod.getInstance() : HideReturnsTransformationMethod.getInstance());
    }

    public void setTextSize(int size) {
        // The size is in pixels, unlike the 14sp default set in createTextView.
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    public void setTextText(String text) {
        // Sets the text directly. This fires onTextChanged, so the clear button follows, but
        // returnItemAccount is left unchanged.
        mTextView.setText(text);
    }
}
