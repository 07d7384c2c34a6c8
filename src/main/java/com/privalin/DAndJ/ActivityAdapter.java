/*
 * Supplies the rows of a list of activity names. Each row inflates list_activity and shows one
 * name from the list. A name containing ".ads." is drawn red and any other name grey. The list is
 * a static field, so every instance reads whichever list the two-argument constructor assigned
 * last.
 */
package com.privalin.DAndJ;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class ActivityAdapter extends BaseAdapter {
	Context context = null;
	/**
	 * Static, so it is shared by all instances, and constructing a new adapter replaces the list
	 * that the older adapters display.
	 */
	public static ArrayList<String> list = null;

	public ActivityAdapter(Context c, ArrayList<String> activityNames) {
		this.context = c;
		list = activityNames;
	}

	public ActivityAdapter() {
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int p1) {
		// Returns the boxed position rather than the name, so callers read names from list
		// directly.
		return new Integer(p1);
	}

	@Override
	public long getItemId(int p1) {
		return p1;
	}

	@Override
	public View getView(int p1, View p2, ViewGroup p3) {
		
		// A recycled row is reused as is; the text and colour below are set on every call, so no
		// stale value survives.
		View view = p2;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.list_activity, p3, false);
		}
		TextView tv=(TextView) view.findViewById(R.id.activity_name);
		String activityName = list.get(p1);
		tv.setText(activityName);
		// 广告相关的 activity 标红
		if (activityName.indexOf(".ads.")==-1){
			// indexOf gives -1 when the text is absent. "a.ads.B" matches and turns red, while
			// "a.adsx.B" has no ".ads." and stays grey.
			tv.setTextColor(Color.GRAY);
		}else{
			tv.setTextColor(Color.RED);
		}
		return view;
	}
}
