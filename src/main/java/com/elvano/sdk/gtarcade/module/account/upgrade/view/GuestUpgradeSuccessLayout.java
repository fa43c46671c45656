/*
 * Builds the success screen shown after a guest account is bound or linked: a rounded dark panel
 * with a large "success" title above a message. The message template depends on the ActionType and
 * is filled with the account name and the bind type. When type is given, its text in the message
 * is drawn in a highlight colour. Back navigation is turned off at the start of init.
 */
package com.elvano.sdk.gtarcade.module.account.upgrade.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.bg.RoundCorner;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.BaseLayout;
import com.elvano.sdk.gtarcade.common.view.CustomTextView;
import com.elvano.sdk.gtarcade.module.base.ActionType;

public class GuestUpgradeSuccessLayout extends BaseLayout {

	public GuestUpgradeSuccessLayout(Context context, String type, String name, ActionType action) {
		super(context);
		init(context, type, name, action);
	}

	private void init(Context context, String type, String name, ActionType action) {
		// Both calls come before any view is added, and the screen never turns them back on.
		setEnableBack(false);
		getTitle().setIsCallBack(false);

		// Fixed 330 dp width, height wraps the panel's content, and the panel is centred in this
		// layout.
		LayoutParams layoutParams = new LayoutParams(LayoutUtils.dpToPx(context, 330), LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

		addView(createLinearLayout(context, type, name, action), layoutParams);

	}

	private View createLinearLayout(Context context, String type, String name, ActionType action) {

		// The colours in this file are packed ARGB ints passed straight to the platform setters.
		TextView successView = new CustomTextView(context);
		successView.setText(Tools.getString(context, "gta_success"));
		successView.setTextSize(24);
		successView.setTextColor(-6054470);
		// Built before the container so it can be added right after the title, with the margins
		// set up just below.
		TextView textViewLayout = createTextViewLayout(context, type, name, action);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        params.topMargin = LayoutUtils.dpToPx(context, 18);
        params.bottomMargin = LayoutUtils.dpToPx(context, 18);
        LinearLayout linearLayout = new LinearLayout(context);
		
		// One 22 dp value pads all four sides, despite the variable's name.
		int paddingTop = LayoutUtils.dpToPx(context, 22);
		linearLayout.setPadding(paddingTop, paddingTop, paddingTop, paddingTop);

		linearLayout.setOrientation(LinearLayout.VERTICAL);
		// The panel's rounded background uses the same RoundCorner class as the buttons in this
		// module.
		linearLayout.setBackground(new RoundCorner(-16579568, 32));

		linearLayout.addView(successView);
		linearLayout.addView(textViewLayout, params);
		return linearLayout;
	}

	private TextView createTextViewLayout(Context context, String type, String name, ActionType action) {
		TextView mTextView = new CustomTextView(context);
		String bindSuccess = "";
		// Only BIND_VIEW selects the "bind_page_success" template. Every other action, null
		// included, falls back to "gta_link_success".
		if (action == ActionType.BIND_VIEW) {
			bindSuccess = Tools.getString(context, "bind_page_success");
		} else {
			bindSuccess = Tools.getString(context, "gta_link_success");
		}
		// Arguments are passed as name, then type. For example, a template "%s linked to %s" with
		// name "Tom" and type "Google" gives "Tom linked to Google".
		String textString = String.format(bindSuccess, name, type);
		// A null or empty type skips highlighting and shows the formatted text as it is.
		if (!TextUtils.isEmpty(type)) {
			SpannableString ss = new SpannableString(textString);
			// indexOf finds the first occurrence. In the example above, "Google" starts at 14, so
			// characters 14 to 20 get the colour. If the name contains the same text, that earlier
			// match is the one coloured.
			int start = textString.indexOf(type);
			ss.setSpan(new ForegroundColorSpan(Tools.getColor(context, "COLOR_FAD153", "color")), start,
					start + type.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			mTextView.setText(ss);
		} else {
			mTextView.setText(textString);
		}

		mTextView.setTextColor(-6054470);

		mTextView.setTextSize(16);
		return mTextView;

	}
}
