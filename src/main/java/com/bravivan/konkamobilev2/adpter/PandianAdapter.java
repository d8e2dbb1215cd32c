/*
 * Holds an editable list of code and sku pairs and shows each as a row with a delete view. addItem
 * rejects a code already present, otherwise inserts the pair and re-sorts by sku; a click on a
 * row's delete view removes that entry. Both paths write the new list size into the host
 * Activity's have_checked_count view and call notifyDataSetChanged to redraw.
 */
package com.bravivan.konkamobilev2.adpter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.bravivan.konkamobilev2.R;
import com.bravivan.konkamobilev2.model.CodeEntity;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PandianAdapter extends BaseAdapter {
	private Context mContext;
	private List<CodeEntity> mData;
	/**
	 * Sorts by sku in descending order: compare on skus "A" and "B" yields 1, so "B" comes before
	 * "A".
	 */
	private Comparator comparator = new Comparator<CodeEntity>() {
		@Override
		public int compare(CodeEntity lhs, CodeEntity rhs) {
			return lhs.sku.compareTo(rhs.sku) > 0 ? -1 : lhs.sku
					.compareTo(rhs.sku) < 0 ? 1 : 0;
		}

	};

	public PandianAdapter(Context context, List<CodeEntity> data) {
		this.mContext = context;
		this.mData = data;
	}

	@Override
	public int getCount() {
		return mData == null ? 0 : mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData == null ? 0 : mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_pandian, null);
			holder = new ViewHolder();
			holder.code_tv = (TextView) convertView.findViewById(R.id.code_tv);
			holder.sku_tv = (TextView) convertView.findViewById(R.id.sku_tv);
			holder.delete_tv = (TextView) convertView
					.findViewById(R.id.delete_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		initHolder(holder, position);
		return convertView;
	}

	private class MyOnClickListener implements View.OnClickListener {
		private int pos;

		public MyOnClickListener(int pos) {
			this.pos = pos;
		}

		@Override
		public void onClick(View v) {
			// Removes the entry at the position captured at bind time; the cast below needs
			// mContext to be an Activity whose layout holds have_checked_count.
			mData.remove(pos);
			((TextView) (((Activity) mContext)
					.findViewById(R.id.have_checked_count)))
					.setText("" + mData.size());
			notifyDataSetChanged();
		}

	}

	private void initHolder(ViewHolder holder, int pos) {
		CodeEntity entity = mData.get(pos);
		if (holder != null && entity != null) {
			holder.code_tv.setText(entity.code);
			holder.sku_tv.setText(entity.sku);
			// A fresh listener per bind keeps a recycled row's delete view tied to its current
			// position.
			holder.delete_tv.setOnClickListener(new MyOnClickListener(pos));
		}
	}

	public void addItem(String code,String sku) {
		if(code != null) {
			boolean flag = false;
			// Duplicates are matched on code alone; sku plays no part in the check.
			for(CodeEntity c:mData) {
				if(code.equals(c.code)) {
					flag = true;
					break;
				}
			}
			if(flag) {
				Toast.makeText(mContext, "已经添加过了", Toast.LENGTH_SHORT).show();
			}else {
				CodeEntity entity = new CodeEntity();
				entity.code = code;
				entity.sku = sku;
				mData.add(0, entity);
				// Collections.sort is stable, so the entry inserted at index 0 stays ahead of
				// older entries with an equal sku.
				Collections.sort(mData, comparator);
				((TextView) (((Activity) mContext)
						.findViewById(R.id.have_checked_count)))
						.setText("" + mData.size());
				notifyDataSetChanged();
			}
		}
	}

	public List<CodeEntity> getmData() {
		return mData;
	}

	private class ViewHolder {
		public TextView code_tv;
		public TextView sku_tv;
		public TextView delete_tv;
	}
}
