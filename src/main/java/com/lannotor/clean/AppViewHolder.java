/*
 * Holds the views of one list row so KeepAppAdapter can reuse them through the row's tag instead
 * of looking them up again.
 */
package com.lannotor.clean;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class AppViewHolder {
	final KeepAppAdapter adapter;
	TextView name;
	Button button;
	ImageView icon;
	LinearLayout itemLayout;

	TextView groupTitle;
	LinearLayout groupLayout;

	View divider;

	AppViewHolder(KeepAppAdapter adapter) {
		this.adapter = adapter;
	}
}
