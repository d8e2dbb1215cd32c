/*
 * Lists task receivers with one check box each. Rows from item_show_kjfs show "real_name", and
 * their views are cached in a GroupAdapter.ViewHolder stored as the row tag. Each box's state is
 * read from a static map keyed by list position. Building an adapter replaces that map with one
 * false entry per row, so getIsSelected reflects the adapter built most recently.
 */
package com.bravivan.konkamobilev2.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravivan.konkamobilev2.R;
import com.bravivan.util.GroupAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Task receivers to tick: each row shows "real_name" and a check box (layout/item_show_kjfs), its
 * tag a GroupAdapter.ViewHolder. The check states are kept by list position in one static map,
 * which every new adapter resets to all unchecked.
 */
public class TaskPersonAdapter extends BaseAdapter {

	private List<Map<String, Object>> tmpData = new ArrayList<Map<String, Object>>();
	private LayoutInflater inflater;
	/**
	 * Shared by every instance; each constructor replaces it, which discards the states of any
	 * earlier adapter.
	 */
	private static HashMap<Integer, Boolean> isSelected;

	public TaskPersonAdapter(List<Map<String, Object>> data, Context c) {
		// A null list becomes an empty one, which gives zero rows.
		tmpData = data == null ? new ArrayList<Map<String, Object>>() : data;
		inflater = LayoutInflater.from(c);
		isSelected = new HashMap<Integer, Boolean>();
		// Seeds one false entry per position; for example, 3 receivers give {0=false, 1=false,
		// 2=false}.
		for (int i = 0; i < tmpData.size(); i++) {
			isSelected.put(i, false);
		}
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
		GroupAdapter.ViewHolder holder;
		if (convertView == null) {
			holder = new GroupAdapter.ViewHolder();
			convertView = inflater.inflate(R.layout.item_show_kjfs, parent, false);
			holder.mImageView = (ImageView) convertView.findViewById(R.id.img);
			holder.txtcustomer_name = (TextView) convertView.findViewById(R.id.txt_name);
			holder.mCheckBox = (CheckBox) convertView.findViewById(R.id.checkBox1);
			convertView.setTag(holder);
		} else {
			holder = (GroupAdapter.ViewHolder) convertView.getTag();
		}
		holder.txtcustomer_name.setText(String.valueOf(tmpData.get(position).get("real_name")));
		// A position missing from the map, such as a row added to the list after construction, is
		// shown unchecked.
		Boolean checked = isSelected.get(position);
		holder.mCheckBox.setChecked(checked != null && checked);
		return convertView;
	}

	/**
	 * Returns the live map, not a copy; putting true at a position ticks that row the next time it
	 * is bound.
	 */
	public static HashMap<Integer, Boolean> getIsSelected() {
		return isSelected;
	}
}
