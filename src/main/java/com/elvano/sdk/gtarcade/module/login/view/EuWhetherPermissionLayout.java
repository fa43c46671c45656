/*
 * Builds a vertical page with a title bar that has back and close enabled, a prompt that includes
 * the app name, and two stacked buttons asking whether a guardian has given permission. init runs
 * from the constructor, so both button fields are set before any public method can be called. The
 * buttons have no label or click action until callers set them through the four public setters.
 */
package com.elvano.sdk.gtarcade.module.login.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;

import com.elvano.sdk.gtarcade.common.bg.RoundCorner;
import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.CustomTextView;
import com.elvano.sdk.gtarcade.common.view.TitleLayoutNew;
import com.elvano.sdk.gtarcade.common.view.UnClickableBtn;

/**
 * EU compliance page for users under 16: asks whether a guardian has given permission.
 */
public class EuWhetherPermissionLayout extends LinearLayout {

	/**
	 * Assigned once in init. The setters below change the label and handler of these two buttons
	 * but never replace them.
	 */
	private Button noPermissionButton;
	private Button permissionButton;

	public EuWhetherPermissionLayout(Context context) {
		super(context);
		init(context);
	}

	/**
	 * Gives the button a white 14sp label on the given background and its own centered 270x40 dp
	 * params. On this page both buttons are later added with other params, which replace these, so
	 * their real size comes from the params built in init.
	 */
	private Button createButton(Context context, Drawable background) {
		UnClickableBtn button = new UnClickableBtn(context);
		button.setTextColor(Color.WHITE);
		button.setTextSize(14f);
		button.setPadding(0, 4, 0, 0);
		button.setBackgroundDrawable(background);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.width = LayoutUtils.dpToPx(context, 270);
		params.height = LayoutUtils.dpToPx(context, 40);

		params.gravity = Gravity.CENTER;
		button.setLayoutParams(params);
		return button;
	}

	private void init(Context context) {
		TitleLayoutNew titleLayoutNew = new TitleLayoutNew(context);
		titleLayoutNew.setEnableBack(true);
		titleLayoutNew.setEnableClose(true);
		titleLayoutNew.setColseLoginMsg("欧盟用户合规-小于16岁,是否有监护人确认页");
		
		LinearLayout.LayoutParams titleLayoutLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LayoutUtils.dpToPx(context, 32));
		// The same 8 dp inset goes on both sides of the 32 dp title bar.
		int hMargin = LayoutUtils.dpToPx(context, 8);
		titleLayoutLayoutParams.setMargins(hMargin, 0, hMargin, 0);

		CustomTextView textView = new CustomTextView(context);
		textView.setMaxLines(6);
		// The resource text is a format pattern that receives the app name. If it has no
		// specifier, the name is simply dropped, because String.format ignores extra arguments.
		textView.setText(String.format(Tools.getString(context,
				"whether_guardian_permission"), Tools.getAppName(context)));
		textView.setGravity(Gravity.START);
		textView.setTextColor(Color.BLACK);
		textView.setTextSize(14f);
		textView.setFocusable(false);
		LinearLayout.LayoutParams textViewLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		textViewLayoutParams.topMargin = LayoutUtils.dpToPx(context, 24);
		textViewLayoutParams.leftMargin = LayoutUtils.dpToPx(context, 30);
		textViewLayoutParams.rightMargin = LayoutUtils.dpToPx(context, 30);

		permissionButton = createButton(
				context,
				DrawableUtils.newSelector(new RoundCorner(context, 0xFFF9A11B),
						new RoundCorner(context, 0xFFFFA72B),
						null,
						new RoundCorner(context, Color.GRAY)));
		// The permission button is added with this params object; the no-permission button has
		// its own.
		LinearLayout.LayoutParams buttonLayoutParam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LayoutUtils.dpToPx(context, 40));
		buttonLayoutParam.topMargin = LayoutUtils.dpToPx(context, 30);
		buttonLayoutParam.leftMargin = LayoutUtils.dpToPx(context, 30);
		buttonLayoutParam.rightMargin = LayoutUtils.dpToPx(context, 30);

		// This button gets a two-drawable selector. The permission button's selector also takes
		// null and a gray rounded drawable as extra arguments.
		noPermissionButton = createButton(
				context,
				DrawableUtils.newSelector(new RoundCorner(context, 0xFFFE6C00),
						new RoundCorner(context, 0xFFFFA72B)));
		// Copies the permission params, so both buttons share the 40 dp height and the 30 dp side
		// margins. A copy is needed rather than the same object, because the top margin is then
		// cut to 20 dp, and on a shared object that change would also move the permission button.
		LinearLayout.LayoutParams noPermissionLayoutParam = new LinearLayout.LayoutParams(buttonLayoutParam);
		noPermissionLayoutParam.topMargin = LayoutUtils.dpToPx(context, 20);

		// The order of these addView calls fixes the top-to-bottom order: title, prompt,
		// permission button, then no-permission button.
		addView(titleLayoutNew, titleLayoutLayoutParams);
		addView(textView, textViewLayoutParams);
		addView(permissionButton, buttonLayoutParam);
		addView(noPermissionButton, noPermissionLayoutParam);
		setPadding(0, LayoutUtils.dpToPx(context, 8), 0, 0);
		setBackgroundColor(0xFFF5F5F5);
		setOrientation(LinearLayout.VERTICAL);
	}

	public void setNoPermissionListener(OnClickListener listener) {
		noPermissionButton.setOnClickListener(listener);
	}

	public void setNoPermissionText(String msg) {
		noPermissionButton.setText(msg);
	}

	public void setPermissionListener(OnClickListener listener) {
		permissionButton.setOnClickListener(listener);
	}

	public void setPermissionText(String msg) {
		permissionButton.setText(msg);
	}
}
