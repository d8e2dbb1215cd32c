/*
 * Shows a list of KonkaCheckSnPosition records, one row per record with its add_date, store_sn and
 * check_sn values in three TextViews. getView inflates item_pandian_chayi only when no recycled
 * view is given, caching the views in a ViewHolder tag, and initView fills them.
 */
package com.bravivan.konkamobilev2.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bravivan.konkamobilev2.R;
import com.bravivan.konkamobilev2.model.KonkaCheckSnPosition;

import java.util.List;

public class PandianChayiAdapter extends BaseAdapter {
	private List<KonkaCheckSnPosition> konkaCheckYJList;
	private Context context;

	public PandianChayiAdapter(Context context,
			List<KonkaCheckSnPosition> konkaCheckYJList) {
		this.context = context;
		this.konkaCheckYJList = konkaCheckYJList;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, giving zero rows.
		return konkaCheckYJList == null ? 0 : konkaCheckYJList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position number, not the record.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_pandian_chayi, null);
			holder = new ViewHolder();
			holder.check_time = (TextView) convertView
					.findViewById(R.id.check_time);
			holder.store_sn = (TextView) convertView.findViewById(R.id.store_sn);
			holder.check_sn = (TextView) convertView
					.findViewById(R.id.check_sn);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Reads the record by position; when it is null, initView skips filling, so a recycled row
		// keeps its previous text.
		initView(holder, konkaCheckYJList.get(position));
		return convertView;
	}

	private class ViewHolder {
		public TextView check_time;
		public TextView store_sn;
		public TextView check_sn;
	}

	private void initView(ViewHolder holder, KonkaCheckSnPosition entity) {
		if (holder != null && entity != null) {
			holder.check_time.setText(entity.add_date);
			holder.check_sn.setText(entity.check_sn);
			holder.store_sn.setText(entity.store_sn);
		}
	}
}
