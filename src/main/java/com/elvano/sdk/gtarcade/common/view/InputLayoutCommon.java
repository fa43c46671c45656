/*
 * Builds a rounded input row with a single-line edit text and an optional icon. After
 * addRightTextView it also holds a send-code label with a 59-second resend countdown. The
 * countdown state lives in mTime and mRunnable, which re-posts itself every second on mHandler
 * until mTime reaches zero. At that point the label is re-enabled and shows the gta_forgot_send
 * text. startRunnable stores the start time in seconds in preferences under spKey, and
 * setSendCodeViewClickListener reads it back so a new layout resumes the remaining seconds. Both
 * countdown methods need addRightTextView to have run first.
 */
package com.elvano.sdk.gtarcade.common.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputFilter.LengthFilter;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.bg.RoundCorner;
import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.PreferenceTools;
import com.elvano.sdk.gtarcade.common.util.Tools;

import java.util.Locale;

import formatting.DurationFormatter;

/**
 * 输入框基本布局。
 */
public class InputLayoutCommon extends LinearLayout implements View.OnFocusChangeListener {

	protected EditText mEditText;
	private ImageView mDeleteImage;
	private TextView mTextView;
	/**
	 * Label text loaded in init and shown whenever the countdown is idle or has run out.
	 */
	private String forgotSend;
	protected String iconString;

	private Handler mHandler;
	/**
	 * Seconds left on the countdown; reset to 59 whenever a countdown starts or a stored one has
	 * already expired.
	 */
	private int mTime = 59;
	/**
	 * Each tick shows the current value with an "s" suffix, decrements it and re-posts itself
	 * after one second. For example, mTime 3 gives 3s, 2s, 1s, and the next tick sees 0, restores
	 * the send text and enables the label. Without a right text view a tick does nothing and stops
	 * the chain.
	 */
	private Runnable mRunnable = new Runnable() {
		@Override
		public void run() {
			if (null == mTextView) {
				return;
			}
			if (mTime <= 0) {
				mTextView.setText(forgotSend);
				mTextView.setEnabled(true);
				return;
			}
			// 显示递减前的秒数
			String string = mTime-- + "s";
			mTextView.setText(string);
			mTextView.setEnabled(false);
			mHandler.postDelayed(mRunnable, 1000);
		}
	};

	/**
	 * @param context
	 *            context
	 */

	public InputLayoutCommon(Context context) {
		this(context, 0);
	}

	/**
	 * @param context
	 *            context
	 * @param marginTopDP
	 *            距上dp
	 */
	public InputLayoutCommon(Context context, int marginTopDP, String iconString) {
		super(context);
		// iconString must be set before init, because createImageView reads it to decide whether
		// to load an icon.
		this.iconString = iconString;
		init(context, marginTopDP);
	}

	/**
	 * Leaves iconString null, so the icon view is still added but stays blank.
	 */
	public InputLayoutCommon(Context context, int marginTopDP) {
		super(context);
		init(context, marginTopDP);
	}

	private EditText createEditText(Context context) {

		// Zero width with weight 1 gives the edit text all the row width left after the icon and
		// any right label.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
		CustomEditText editText = new CustomEditText(context);
		editText.setBackgroundColor(Color.TRANSPARENT);
		// Default cap of 20 characters; setMaxLenght replaces this whole filter array.
		editText.setFilters(new InputFilter[] { new LengthFilter(20) });
		int padding = LayoutUtils.dpToPx(context, 20);
		editText.setGravity(Gravity.CENTER_VERTICAL);
		// For Arabic the 20dp start padding goes on the right, so it stays on the side where
		// reading starts.
		if ("ar".equals(Locale.getDefault().getLanguage())) {
			editText.setPadding(0, LayoutUtils.dpToPx(context, 5), padding, LayoutUtils.dpToPx(context, 5));
		} else {
			editText.setPadding(padding, LayoutUtils.dpToPx(context, 5), 0, LayoutUtils.dpToPx(context, 5));
		}
		editText.setSingleLine();
		editText.setTextColor(Color.LTGRAY);
		editText.setTextSize(15);
		editText.setLayoutParams(params);
		// Focus changes of the edit text drive the background swap in onFocusChange.
		editText.setOnFocusChangeListener(this);
		editText.setHintTextColor(Tools.getColor(context, "edit_hint_gray", "color"));
		editText.setLayoutDirection(LAYOUT_DIRECTION_LOCALE);
		editText.setTextAlignment(TEXT_ALIGNMENT_VIEW_START);

		return editText;
	}

	private ImageView createImageView(Context context) {

		int size = LayoutUtils.dpToPx(context, 25);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
		params.gravity = Gravity.CENTER_VERTICAL;
		params.rightMargin = LayoutUtils.dpToPx(context, 15);

		ImageView imageView = new ImageView(context);
		imageView.setAdjustViewBounds(true);
		// An empty or null iconString leaves the image view blank, but it still takes its 25dp
		// box.
		if (!TextUtils.isEmpty(iconString)) {
			Drawable drawable = DrawableUtils.getDrawable(context,iconString);
			imageView.setImageDrawable(drawable);
		}
		
		imageView.setLayoutParams(params);

		return imageView;
	}

	/**
	 * 添加最右侧文字View
	 *
	 * @param context
	 *            context
	 * @param text
	 *            文字
	 */
	public void addRightTextView(Context context, String text) {
		int width = ViewGroup.LayoutParams.WRAP_CONTENT;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, LayoutParams.MATCH_PARENT);
		params.rightMargin = LayoutUtils.dpToPx(context, 10);
		params.rightMargin = LayoutUtils.dpToPx(context, 15);
		// The label is appended after the edit text and icon, so it sits at the end of the row and
		// is the view the countdown methods update.
		mTextView = new TextView(context);
		mTextView.setGravity(Gravity.CENTER);
		// The text color is a ColorStateList built from two color resources, so it follows the
		// label's view state.
		ColorStateList colorStateList = DrawableUtils
				.newColorSelector(
						Tools.getColor(context, "GTA_FORGOT_SEND_SELECT", "color"),
						Tools.getColor(context, "GTA_FORGOT_SEND_DEFAULT", "color"));
		mTextView.setTextColor(colorStateList);
		mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		mTextView.setLayoutParams(params);
		mTextView.setText(text);
		addView(mTextView);
	}

	/**
	 * 返回输入框
	 *
	 * @return 输入框
	 */
	public EditText getEditText() {
		return mEditText;
	}

	/**
	 * 返回输入框字符串
	 *
	 * @return 输入框字符串
	 */
	public String getText() {
		return mEditText.getText().toString();
	}

	/**
	 * @param context
	 *            context
	 * @param marginTopDP
	 *            距上dp
	 */
	public void init(Context context, int marginTopDP) {
		// The no-argument Handler binds to the current thread's Looper, so the layout must be
		// built on a thread that has one, normally the main thread.
		mHandler = new Handler();
		forgotSend = Tools.getString(context, "gta_forgot_send");
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		// Height is fixed at 44dp, overriding the WRAP_CONTENT passed just above.
		params.height = LayoutUtils.dpToPx(context,44);
		params.topMargin = LayoutUtils.dpToPx(context, marginTopDP);
		params.leftMargin = LayoutUtils.dpToPx(context, 6);
		params.rightMargin = LayoutUtils.dpToPx(context, 6);
		params.gravity = Gravity.CENTER;
		setLayoutParams(params);
		RoundCorner corner = new RoundCorner(0xcc030410, 45);
		setBackgroundDrawable(corner);
		// The icon is created before the edit text but added after it, so the row reads edit text,
		// then icon.
		mDeleteImage = createImageView(context);
		
		mEditText = createEditText(context);
		addView(mEditText);
		addView(mDeleteImage);
		setGravity(Gravity.CENTER_VERTICAL);
		
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Drops any pending tick so the countdown stops posting once the view leaves the window;
		// mTime keeps its value.
		mHandler.removeCallbacks(mRunnable);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// On focus the four-argument RoundCorner adds the input_focus_color resource; losing focus
		// restores the same background init sets.
		if (hasFocus) {
			RoundCorner corner = new RoundCorner(0xcc030410, 45, 6,
					Tools.getColor(v.getContext(), "input_focus_color", "color"));
			setBackground(corner);
		} else {
			RoundCorner corner = new RoundCorner(0xcc030410, 45);
			setBackground(corner);
		}
	}
	/**
	 * 设置text
	 *
	 * @param text
	 *            text
	 */
	public void setEditText(String text) {
		mEditText.setText(text);
		// Moves the cursor to the end of the new text; text must not be null, since its length is
		// read.
		mEditText.setSelection(text.length());
	}

	/**
	 * 设置提示文字
	 *
	 * @param text
	 *            text
	 */
	public void setHint(String text) {
		mEditText.setHint(text);
	}

	/**
	 * 设置输入类型
	 *
	 * @param inputType
	 *            inputType
	 */
	public void setInputType(int inputType) {
		mEditText.setInputType(inputType);
	}

	/**
	 * 设置输入框最大长度
	 * 
	 * @param lenght
	 */
	public void setMaxLenght(int lenght) {
		// Replaces every filter, including the default 20-character one.
		InputFilter[] filters = { new LengthFilter(lenght) };
		mEditText.setFilters(filters);
	}

	/**
	 * 设置是否密码
	 *
	 * @param isPassword
	 *            isPassword
	 */
	public void setPassword(boolean isPassword) {
		mEditText.setTransformationMethod(
				isPassword ? PasswordTransformationMethod.getInstance() : HideReturnsTransformationMethod.getInstance());
	}

	/**
	 * 设置右侧获取验证码
	 *
	 * @param listener
	 *            OnClickListener
	 */

	public void setSendCodeViewClickListener(final Context context, final String spKey, final OnClickListener listener) {
		// Returns silently when there is no right text view, so addRightTextView must run first.
		if (null == mTextView) {
			return;
		}
		mTextView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onClick(v);
			}
		});
		long saveLong = PreferenceTools.getSaveLong(context, "yzid_sp_name", spKey);
		// A value of -1 means no start time is stored for spKey, so the label keeps its current
		// text and state.
		if (-1 == saveLong) {
			return;
		}
		// Remaining seconds are 59 minus the seconds elapsed since the stored start. For example,
		// a start 20 s ago gives 39, which disables the label and begins ticking. A start 59 s or
		// more ago gives zero or less, so the send text returns, the label is enabled and mTime
		// goes back to 59.
		mTime = 59 - (int) ((System.currentTimeMillis() / 1000) - saveLong);
		String time = DurationFormatter.format(mTime, "s", new StringBuilder());
		if (mTime <= 0) {
			time = forgotSend;
			mTime = 59;
			mTextView.setEnabled(true);
		} else {
			mTextView.setEnabled(false);
			// A zero delay starts ticking at once; the first tick shows the same remaining seconds
			// before counting down.
			mHandler.postDelayed(mRunnable, 0);
		}
		mTextView.setText(time);
	}

	/**
	 * 设置 EditText的文字大小。
	 * 
	 * @param textSizePX
	 */
	public void setTextSize(int textSizePX) {
		mEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePX);
	}

	public void startRunnable(Context context, String spKey) {
		// mTextView is used without a null check here, so addRightTextView must come first.
		mTime = 59;
		// Stores the start in whole epoch seconds, the unit setSendCodeViewClickListener subtracts
		// from.
		PreferenceTools.createSaveLong(context, "yzid_sp_name", spKey, System.currentTimeMillis() / 1000);
		mTextView.setEnabled(false);
		// Shows 59 and leaves mTime at 58, so the tick posted one second later continues with 58s.
		String string = DurationFormatter.format(mTime--, "s", new StringBuilder());
		mTextView.setText(string);
		mHandler.postDelayed(mRunnable, 1000);
	}
}
