/*
 * Flips one app between the kept and cleared groups when its row button is clicked. It moves the
 * item between the adapter's keptItems and clearedItems lists and updates its group title. It
 * persists the change by adding the package through KeepListStore or by deleting its row from the
 * keeplist table. It then rebuilds the flat items list, a title entry followed by its members for
 * each non-empty group, and calls notifyDataSetChanged.
 */
package com.lannotor.clean;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.View;

import com.eweq.wesd.R;
import com.lannotor.clean.db.KeepListDbHelper;
import com.lannotor.clean.db.KeepListStore;
import com.lannotor.clean.model.AppItem;

final class KeepToggleListener implements View.OnClickListener {
	final KeepAppAdapter adapter;

	private final AppItem item;

	KeepToggleListener(KeepAppAdapter adapter, AppItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	public final void onClick(View v) {
		// The old state picks which list to remove from before the flip. The item is then appended
		// at the end of its new group.
		boolean oldKept = this.item.isKept();
		if (oldKept) {
			adapter.keptItems.remove(this.item);
		} else {
			adapter.clearedItems.remove(this.item);
		}
		this.item.setKept(!oldKept);

		if (item.isKept()) {
			item.setGroupTitle(adapter.activity.getString(R.string.keeping));
			adapter.keptItems.add(item);
			KeepListStore.add(adapter.context, item.getPackageName());
		} else {
			item.setGroupTitle(adapter.activity.getString(R.string.cleared));
			adapter.clearedItems.add(item);
			KeepListDbHelper dbHelper = new KeepListDbHelper(adapter.context);
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			try {
				db.execSQL("delete from keeplist where packagename=?", new Object[] { item.getPackageName() });
				Log.i("db", "delete()");
			} catch (SQLException e) {
				e.printStackTrace();
			} finally {
				db.close();
				dbHelper.close();
			}
		}
		// The list is rebuilt from scratch so that header positions match the new group sizes.
		adapter.items.clear();

		if (adapter.keptItems.size() > 0) {
			AppItem keptTitle = new AppItem();
			keptTitle.setGroupTitle(adapter.activity.getString(R.string.keeping));
			adapter.items.add(keptTitle);
			adapter.items.addAll(adapter.keptItems);
		}
		if (adapter.clearedItems.size() > 0) {
			AppItem clearTitle = new AppItem();
			clearTitle.setGroupTitle(adapter.activity.getString(R.string.cleared));
			adapter.items.add(clearTitle);
			adapter.items.addAll(adapter.clearedItems);
		}
		adapter.notifyDataSetChanged();
	}
}
