/*
 * Feeds a ListView with AppItem rows from one flat list that mixes group-title entries with app
 * entries. getView inflates or reuses a row. It then compares the group titles of neighbouring
 * entries to decide whether the row shows a header or an app line, and whether a divider follows
 * it. The keptItems and clearedItems lists are shared with KeepToggleListener. Each row's button
 * gets that listener, which rebuilds items from the two lists before asking for a redraw.
 */
package com.lannotor.clean;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eweq.wesd.R;
import com.lannotor.clean.model.AppItem;

import java.util.ArrayList;

final class KeepAppAdapter extends BaseAdapter {
	final KeepAppActivity activity;
	ArrayList items;
	ArrayList keptItems;
	ArrayList clearedItems;
	Context context;
	private LayoutInflater inflater;

	public KeepAppAdapter(KeepAppActivity activity, Context c, ArrayList items,
			ArrayList keptItems, ArrayList clearedItems) {
		this.activity = activity;
		this.items = items;
		this.keptItems = keptItems;
		this.clearedItems = clearedItems;
		this.context = c;
		inflater = LayoutInflater.from(c);
	}

	public final int getCount() {
		return items.size();
	}

	public final Object getItem(int position) {
		return items.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		AppViewHolder holder;
		if (convertView == null) {
			// Inflating without a parent keeps the row unattached. The holder is stored in the
			// tag, so recycled rows skip the findViewById calls.
			convertView = inflater.inflate(R.layout.listview_keep_item, null);
			holder = new AppViewHolder(this);
			holder.name = (TextView) convertView.findViewById(R.id.keep_item_name_textview);
			holder.button = (Button) convertView.findViewById(R.id.keep_item_button);
			holder.icon = (ImageView) convertView.findViewById(R.id.keep_item_icon_imageview);
			holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.keep_item_layout);
			holder.groupTitle = (TextView) convertView.findViewById(R.id.keep_group_textview);
			holder.groupLayout = (LinearLayout) convertView.findViewById(R.id.keep_group_layout);
			holder.divider = convertView.findViewById(R.id.listview_divider);
			convertView.setTag(holder);
		} else {
			holder = (AppViewHolder) convertView.getTag();
		}

		AppItem curr = (AppItem) items.get(position);

		// the first entry of each group is shown as the group header
		if (position == 0) {
			holder.itemLayout.setVisibility(View.GONE);
			holder.groupLayout.setVisibility(View.VISIBLE);
		} else {
			// A row also becomes a header when its title differs from the previous entry's. The
			// position < getCount() test always holds for a valid position. E.g. for
			// [Keeping-title, A, Cleared-title, B], position 2 differs from A's title and shows as
			// a header.
			if (position < getCount()
					&& !curr.getGroupTitle().equals(((AppItem) items.get(position - 1)).getGroupTitle())) {
				holder.itemLayout.setVisibility(View.GONE);
				holder.groupLayout.setVisibility(View.VISIBLE);
			} else {
				holder.itemLayout.setVisibility(View.VISIBLE);
				holder.groupLayout.setVisibility(View.GONE);
			}
		}

		// The divider is hidden under the last row of a group, judged by the next entry's title.
		// The final row of the whole list keeps its divider, since it has no next entry.
		if (position < getCount() - 1
				&& !curr.getGroupTitle().equals(((AppItem) items.get(position + 1)).getGroupTitle())) {
			holder.divider.setVisibility(View.GONE);
		} else {
			holder.divider.setVisibility(View.VISIBLE);
		}

		// The group title is set on every row, shown or not, so a recycled view never keeps a
		// stale header text.
		holder.groupTitle.setText(curr.getGroupTitle());
		holder.name.setText(curr.getLabel());
		holder.icon.setImageDrawable(curr.getIcon());
		if (curr.isKept()) {
			holder.button.setText(R.string.remove);
		} else {
			holder.button.setText(R.string.keep);
		}
		// A fresh listener on each bind ties the button to the current item and replaces the one
		// left by a recycled view.
		holder.button.setOnClickListener(new KeepToggleListener(this, curr));
		return convertView;
	}
}
