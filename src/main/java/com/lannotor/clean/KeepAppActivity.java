/*
 * Shows the package names passed in the "packages" extra as a keep list; onCreate binds the views,
 * then hands the activity to LoadAppsTask, which reads and fills the fields below. onDestroy
 * raises the cancelled flag so a load still running stops.
 */
package com.lannotor.clean;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.AbsListView;
import android.widget.ListView;

import com.eweq.wesd.R;

import java.util.ArrayList;

/**
 * Lists the apps that were running, kept ones first, each with a button that keeps or clears it.
 */
public class KeepAppActivity extends Activity implements AbsListView.OnScrollListener {
	Context context;
	ArrayList<String> packages;
	/**
	 * Volatile so the loading task's worker thread sees the value onDestroy writes on the main
	 * thread; KeepAppTest shows a load cancelled this way leaves the adapter with no rows.
	 */
	volatile boolean cancelled;
	ProgressDialog progressDialog;
	ArrayList items;
	KeepAppAdapter adapter;
	ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_keep_app);
		context = this;
		// Null when the starting intent carries no "packages" extra; MainActivity's keep buttons
		// fill it with every package the clean saw, in order.
		packages = getIntent().getStringArrayListExtra("packages");
		listView = (ListView) findViewById(R.id.keep_listview);
		findViewById(R.id.keep_close).setOnClickListener(new FinishClickListener(this));
		new LoadAppsTask(this).execute();
	}

	@Override
	protected void onDestroy() {
		cancelled = true;
		super.onDestroy();
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
