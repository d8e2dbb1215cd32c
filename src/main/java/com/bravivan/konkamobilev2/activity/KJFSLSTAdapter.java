/*
 * Backs a menu list in which each row map holds an Integer drawable id under "img" and a label
 * under "title". getView binds these into item_show_kjfs_lst rows and reuses recycled views. The
 * adapter keeps the caller's list by reference, not a copy, so later changes to that list show
 * after the next redraw.
 */
package com.bravivan.konkamobilev2.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravivan.konkamobilev2.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Menu list of the 零售通 screens: each row shows the Integer drawable id under "img" and the
 * "title" text (layout/item_show_kjfs_lst). The screens handle the row clicks.
 */
public class KJFSLSTAdapter extends BaseAdapter {

	private List<Map<String, Object>> tmpData = new ArrayList<Map<String, Object>>();
	private LayoutInflater inflater;

	public KJFSLSTAdapter(List<Map<String, Object>> data, Context c) {
		tmpData = data;
		inflater = LayoutInflater.from(c);
	}

	@Override
	public int getCount() {
		return tmpData.size();
	}

	@Override
	public Object getItem(int position) {
		return tmpData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_show_kjfs_lst, parent, false);
		}
		Map<String, Object> item = tmpData.get(position);
		ImageView img = (ImageView) convertView.findViewById(R.id.img);
		if (item.get("img") != null) {
			// The "img" value must be an Integer resource id; any other type throws
			// ClassCastException at this cast.
			img.setImageResource((Integer) item.get("img"));
		}
		((TextView) convertView.findViewById(R.id.txt_name)).setText(String.valueOf(item.get("title")));
		return convertView;
	}
}
