package com.lannotor.clean.model;

import android.graphics.drawable.Drawable;

/**
 * One row of the keep list: an installed app, or a title row that carries only a group title.
 */
public class AppItem {
	private String packageName;
	private String label;
	private Drawable icon;
	private boolean kept;
	private String groupTitle;

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public Drawable getIcon() {
		return icon;
	}

	public void setIcon(Drawable icon) {
		this.icon = icon;
	}

	public boolean isKept() {
		return kept;
	}

	public void setKept(boolean kept) {
		this.kept = kept;
	}

	public String getGroupTitle() {
		return groupTitle;
	}

	public void setGroupTitle(String groupTitle) {
		this.groupTitle = groupTitle;
	}
}
