package com.bravivan.konkamobilev2.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.bravivan.konkamobilev2.R;
import com.bravivan.konkamobilev2.model.MenDianEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Store suggestions for AdvancedAutoCompleteTextView: the stores whose name contains the typed
 * text (all of them for empty text), one name per row (layout/item_search_text). Tapping a row
 * hands the store to the OnItemClick listener.
 */
public class AutoCompleteAdapter extends BaseAdapter implements Filterable {

	public interface OnItemClick {
		public void onItemClick(MenDianEntity entity);
	}

	private final Context mContext;
	private final List<MenDianEntity> mAll;
	private List<MenDianEntity> mData;
	private final OnItemClick mListener;
	private Filter mFilter;

	public AutoCompleteAdapter(Context context, List<MenDianEntity> data, OnItemClick listener) {
		mContext = context;
		mAll = data == null ? new ArrayList<MenDianEntity>() : data;
		mData = mAll;
		mListener = listener;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv = (TextView) (convertView != null ? convertView
				: LayoutInflater.from(mContext).inflate(R.layout.item_search_text, parent, false));
		final MenDianEntity entity = mData.get(position);
		tv.setText(entity.name);
		tv.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onItemClick(entity);
				}
			}
		});
		return tv;
	}

	@Override
	public Filter getFilter() {
		if (mFilter == null) {
			mFilter = new Filter() {
				@Override
				protected FilterResults performFiltering(CharSequence constraint) {
					String key = constraint == null ? "" : constraint.toString().trim();
					List<MenDianEntity> list = new ArrayList<MenDianEntity>();
					for (MenDianEntity e : mAll) {
						if (key.length() == 0 || (e.name != null && e.name.contains(key))) {
							list.add(e);
						}
					}
					FilterResults results = new FilterResults();
					results.values = list;
					results.count = list.size();
					return results;
				}

				@SuppressWarnings("unchecked")
				@Override
				protected void publishResults(CharSequence constraint, FilterResults results) {
					mData = (List<MenDianEntity>) results.values;
					notifyDataSetChanged();
				}

				@Override
				public CharSequence convertResultToString(Object resultValue) {
					return ((MenDianEntity) resultValue).name;
				}
			};
		}
		return mFilter;
	}
}
