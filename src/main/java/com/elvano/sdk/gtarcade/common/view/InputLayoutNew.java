/*
 * Builds a fixed 270x40dp gray rounded input row holding a hidden narrow colored strip, a
 * single-line edit text and a clear icon. The layout is its own edit text's TextWatcher and focus
 * listener, so the clear icon shows only while there is text and hides again on focus loss.
 * Tapping the icon empties the text, which hides the icon again through onTextChanged.
 * setErrorView shows or hides the strip and recolors it, and the other setters pass through to the
 * edit text.
 */
package com.elvano.sdk.gtarcade.common.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputFilter.LengthFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.bg.GrayRoundCorner;
import com.elvano.sdk.gtarcade.common.bg.RoundCorner;
import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;

import java.util.Locale;

public class InputLayoutNew extends LinearLayout implements View.OnFocusChangeListener, TextWatcher {

	protected EditText mEditText;

	protected int mLayoutWidth;

	/**
	 * The 4dp-wide strip placed before the edit text; hidden until setErrorView shows it.
	 */
	protected TextView mTextView;

	private ImageView mDeleteImage;

	/**
	 * @param context
	 *            context
	 */
	public InputLayoutNew(Context context) {
		this(context, 0);
	}

	/**
	 * @param context
	 *            context
	 * @param marginTopDP
	 *            距上dp
	 */
	public InputLayoutNew(Context context, int marginTopDP) {
		super(context);
		mLayoutWidth = LayoutUtils.getLayoutWidth(context);
		init(context, marginTopDP);
		// init has already set params; these replace them with 270x40dp and a margin converted
		// from dp, whereas init's margin uses the raw value.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		params.width = LayoutUtils.dpToPx(context, 270);
		params.height = LayoutUtils.dpToPx(context, 40);
		params.topMargin = LayoutUtils.dpToPx(context, marginTopDP);
		params.gravity = Gravity.CENTER;
		setLayoutParams(params);

	}

	/**
	 * Empty, as is beforeTextChanged; both exist because TextWatcher requires them, and only
	 * onTextChanged acts.
	 */
	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	private EditText createEditText(Context context) {
		// Zero width with weight 1 gives the edit text all the width left beside the strip and the
		// clear icon.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
		CustomEditText editText = new CustomEditText(context);
		editText.setBackgroundColor(Color.TRANSPARENT);
		editText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
		// Default cap of 20 characters; setMaxLenght replaces this filter array.
		editText.setFilters(new InputFilter[] { new LengthFilter(20) });
		int padding = LayoutUtils.dpToPx(context, 17);
		editText.setGravity(Gravity.CENTER_VERTICAL);
		// For Arabic the 17dp start padding goes on the right instead of the left.
		if ("ar".equals(Locale.getDefault().getLanguage())) {
			editText.setPadding(0, 0, padding, 0);
		} else {
			editText.setPadding(padding, 0, 0, 0);
		}
		editText.setSingleLine();
		editText.setTextColor(0xff1b1b1b);
		editText.setTextSize(12);
		editText.setLayoutParams(params);
		// Registering the layout itself sends every text change to onTextChanged.
		editText.addTextChangedListener(this);
		editText.setOnFocusChangeListener(this);
		editText.setHintTextColor(0xffababab);
		editText.setLayoutDirection(LAYOUT_DIRECTION_LOCALE);
		editText.setTextAlignment(TEXT_ALIGNMENT_VIEW_START);
		// Reads mDeleteImage, so createImageView must run before this method; a new, empty edit
		// text leaves the icon GONE.
		mDeleteImage.setVisibility(editText.length() > 0 ? View.VISIBLE : View.GONE);
		return editText;
	}

	private ImageView createImageView(Context context) {

		// A 32dp box with 10dp padding on each side leaves 12dp for the drawable.
		int size = LayoutUtils.dpToPx(context, 32);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
		params.gravity = Gravity.CENTER_VERTICAL;
		ImageView imageView = new ImageView(context);
		imageView.setScaleType(ScaleType.FIT_CENTER);
		imageView.setAdjustViewBounds(true);
		Drawable drawable = DrawableUtils.getDrawable(context, "yz_ic_clear");
		imageView.setImageDrawable(drawable);
		imageView.setLayoutParams(params);
		int padding = LayoutUtils.dpToPx(context, 10);

		imageView.setPadding(padding, padding, padding, padding);

		imageView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing the editable fires onTextChanged with empty text, which hides this
				// icon.
				mEditText.getEditableText().clear();
			}
		});
		return imageView;
	}

	private TextView createTextView(Context context) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutUtils.dpToPx(context, 4),
				LayoutUtils.dpToPx(context, 38));
		// TextView
		TextView textView = new CustomTextView(context);

		textView.setSingleLine(true);
		textView.setVisibility(View.GONE);
		textView.setLayoutParams(params);

		return textView;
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
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		// Raw value, not converted from dp; the constructor replaces these params afterwards.
		params.topMargin = marginTopDP;
		setLayoutParams(params);
		setBackgroundDrawable(new GrayRoundCorner(context));
		// Creation order matters because createEditText touches the image. Add order puts strip,
		// edit text and icon from start to end.
		mTextView = createTextView(context);
		mDeleteImage = createImageView(context);
		mEditText = createEditText(context);
		addView(mTextView);
		addView(mEditText);
		addView(mDeleteImage);
		setGravity(Gravity.CENTER_VERTICAL);

	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Acts only when text is present; empty text leaves the icon GONE, as onTextChanged set
		// it.
		if (mEditText.length() > 0)
			mDeleteImage.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Covers typed input, setEditText and the clear icon alike.
		mDeleteImage.setVisibility(null != s && s.length() > 0 ? View.VISIBLE : View.GONE);
	}

	/**
	 * 设置text
	 *
	 * @param text
	 *            text
	 */
	public void setEditText(String text) {
		mEditText.setText(text);
		// Moves the cursor to the end; text must not be null.
		mEditText.setSelection(text.length());
	}

	/**
	 * 设置可见性
	 *
	 * @param visibility
	 *            visibility
	 * @param backgroundColor
	 *            backgroundColor
	 */
	public void setErrorView(Context context, boolean visibility, int backgroundColor) {
		mTextView.setVisibility(visibility ? View.VISIBLE : View.GONE);
		// The background is replaced on every call, even when the strip is being hidden.
		mTextView.setBackgroundDrawable(new RoundCorner(context, backgroundColor));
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
	 * 设置EditText输入的最大字符。
	 * 
	 * @param value
	 */
	public void setMaxLenght(int value) {
		// Replaces every filter, including the default 20-character one.
		InputFilter[] filters = { new LengthFilter(value) };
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
	 * 设置 EditText的文字大小。
	 * 
	 * @param value
	 */
	public void setTextSize(int value) {
		mEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, value);
	}

}
