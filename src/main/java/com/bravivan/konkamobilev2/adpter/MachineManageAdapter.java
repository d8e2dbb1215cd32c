/*
 * Feeds a list widget with rows built from MachineManageEntity objects, each row showing four text
 * fields. getView reuses recycled row views through a ViewHolder stored as the view's tag, and
 * initView copies the entity's sku, count, type and person_liable into that holder's TextViews.
 */
package com.bravivan.konkamobilev2.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bravivan.konkamobilev2.R;
import com.bravivan.konkamobilev2.model.MachineManageEntity;

import java.util.List;

public class MachineManageAdapter extends BaseAdapter {
	private Context mContext;
	private List<MachineManageEntity> mData;

	public MachineManageAdapter(Context context, List<MachineManageEntity> data) {
		this.mContext = context;
		this.mData = data;
	}

	@Override
	public int getCount() {
		// A null list is treated as empty, so the widget shows no rows instead of failing.
		return mData == null ? 0 : mData.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position number itself, not the entity at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Inflation and findViewById run only when no recycled view is supplied; later calls take
		// the cached holder from the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_machine_manage1, null);
			holder = new ViewHolder();
			holder.type_tv = (TextView) convertView.findViewById(R.id.type_tv);
			holder.num_tv = (TextView) convertView.findViewById(R.id.num_tv);
			holder.machine_tv = (TextView) convertView
					.findViewById(R.id.machine_type_tv);
			holder.charge_name_tv = (TextView) convertView
					.findViewById(R.id.charge_name_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		initView(holder, mData.get(position));
		return convertView;
	}

	private class ViewHolder {
		public TextView type_tv;
		public TextView num_tv;
		public TextView machine_tv;
		public TextView charge_name_tv;
	}

	private void initView(ViewHolder holder, MachineManageEntity entity) {
		if (holder != null && entity != null) {
			holder.type_tv.setText(entity.sku);
			holder.num_tv.setText(entity.count);
			holder.machine_tv.setText(entity.type);
			holder.charge_name_tv.setText(entity.person_liable);
		}
	}
}
