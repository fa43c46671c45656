/*
 * Serializable holder of an action code with its title and content. Both boolean checks compare
 * the code against fixed strings, so a null or unknown action makes both of them false.
 */
package com.elvano.sdk.gtarcade.module.base;

import java.io.Serializable;

public class Action implements Serializable {

	private static final long serialVersionUID = 2085551317696525069L;
	private String action;
	private String actionContent;
	private String actionTitle;

	public boolean showBulletin() {
		return "showBulletin".equals(action);
	}

	public boolean showUpgrade() {
		return "showUpgrade".equals(action);
	}

	public String getAction() {
		return action;
	}

	public String getActionContent() {
		return actionContent;
	}

	public String getActionTitle() {
		return actionTitle;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public void setActionContent(String actionContent) {
		this.actionContent = actionContent;
	}

	public void setActionTitle(String actionTitle) {
		this.actionTitle = actionTitle;
	}
}
