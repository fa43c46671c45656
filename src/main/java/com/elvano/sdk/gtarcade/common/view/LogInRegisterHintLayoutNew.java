/*
 * Lays out a centered 176x30dp row with a white notice label and an underlined orange register
 * link. The link's text and width depend on the language, taken from the language_dir preference
 * or from the device locale when that is empty. Any value containing "zh" shows the notice label
 * next to a 60dp get_one link. Any other value hides the label and gives the quick_registration
 * link the full 176dp. A touch listener darkens the link while pressed, and
 * setRegisterClickListener attaches the click action.
 */
package com.elvano.sdk.gtarcade.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.PreferenceTools;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.module.base.GtaLog;

import java.util.Locale;

/**
 * 登录页注册提示布局
 */
public class LogInRegisterHintLayoutNew extends LinearLayout {

	private TextView mRegisterTextView;

	/**
	 * @param context
	 *            context
	 */
	public LogInRegisterHintLayoutNew(Context context) {
		super(context);
		init(context);

	}

	/**
	 * The middle ellipsis and 116dp cap keep the label inside the row: 116dp plus the 60dp link
	 * fill the 176dp width exactly.
	 */
	private TextView createLeftTextView(Context context) {
		CustomTextView leftTextView = new CustomTextView(context);
		leftTextView.setTextSize(12);
		leftTextView.setSingleLine(true);
		// valueOf("MIDDLE") resolves to TruncateAt.MIDDLE.
		leftTextView.setEllipsize(TruncateAt.valueOf("MIDDLE"));
		leftTextView.setMaxWidth(LayoutUtils.dpToPx(context, 116));
		leftTextView.setGravity(Gravity.CENTER);
		leftTextView.setTextColor(Color.WHITE);
		// Padding is in raw pixels, not dp.
		leftTextView.setPadding(6, 0, 0, 0);
		leftTextView.setText(Tools.getString(context, "gtarcade_account_unavailable"));
		return leftTextView;
	}

	private TextView createRightTextView(Context context) {
		CustomTextView textView = new CustomTextView(context);
		textView.setTextSize(12);
		textView.setSingleLine(true);
		textView.setGravity(Gravity.CENTER);
		textView.setTextColor(0xFFF5A623);
		// setFlags replaces every paint flag with the underline flag, so anti-aliasing and fake
		// bold must be set after it or they would be wiped.
		textView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		textView.getPaint().setAntiAlias(true);
		textView.getPaint().setFakeBoldText(true);
		// Padding is in raw pixels, not dp.
		textView.setPadding(0, 0, 8, 0);
		return textView;
	}

	/**
	 * @param context
	 *            context
	 */
	@SuppressLint("ClickableViewAccessibility")
	private void init(Context context) {

		TextView leftTextView = createLeftTextView(context);
		mRegisterTextView = createRightTextView(context);
		// Returns false, so the click listener set by setRegisterClickListener still receives the
		// tap. The color changes only on down, up and cancel.
		mRegisterTextView.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					// Shows a darker orange while the finger is down; up or cancel restores the
					// normal color from createRightTextView.
					getRegisterTextView(LogInRegisterHintLayoutNew.this).setTextColor(0xfff87819);
					GtaLog.debugLog("按下登录页注册按钮");
				} else if (event.getAction() == MotionEvent.ACTION_UP
						|| event.getAction() == MotionEvent.ACTION_CANCEL) {
					getRegisterTextView(LogInRegisterHintLayoutNew.this).setTextColor(0xFFF5A623);
					GtaLog.debugLog("抬起登录页注册按钮");
				}
				return false;
			}
		});
		// The stored preference takes precedence; the device locale fills in only when it is empty
		// or missing.
		String language = PreferenceTools.getString(context, "language_dir");
		
		if (TextUtils.isEmpty(language)) {
			language = Locale.getDefault().getLanguage();
		}
		LinearLayout.LayoutParams params;
		// contains matches any value with "zh" inside it, not only an exact "zh".
		if (language.contains("zh")) {
			mRegisterTextView.setText(Tools.getString(context, "get_one"));
			params = new LinearLayout.LayoutParams(LayoutUtils.dpToPx(context, 60),
					LayoutUtils.dpToPx(context, 30));
			leftTextView.setVisibility(VISIBLE);
		} else {
			mRegisterTextView.setText(Tools.getString(context, "quick_registration"));
			params = new LinearLayout.LayoutParams(LayoutUtils.dpToPx(context, 176),
					LayoutUtils.dpToPx(context, 30));
			// GONE takes the label out of the layout, so the 176dp link fills the row alone.
			leftTextView.setVisibility(GONE);
		}
		addView(leftTextView);
		// The branch's params size the link only; the label is added with default params.
		addView(mRegisterTextView, params);

		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		// The row is fixed at 176x30dp, overriding the MATCH_PARENT and WRAP_CONTENT just passed.
		params1.width = LayoutUtils.dpToPx(context, 176);
		params1.height = LayoutUtils.dpToPx(context, 30);
		params1.gravity = Gravity.CENTER;
		setLayoutParams(params1);
	}

	public static TextView getRegisterTextView(LogInRegisterHintLayoutNew layoutNew) {
		return layoutNew.mRegisterTextView;
	}

	/**
	 * 添加注册按钮点击事件
	 *
	 * @param listener
	 *            listener
	 */
	public void setRegisterClickListener(OnClickListener listener) {
		// Replaces any earlier click listener on the link.
		mRegisterTextView.setOnClickListener(listener);
	}
}
