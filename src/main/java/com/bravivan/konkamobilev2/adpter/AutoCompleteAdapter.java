package com.bravivan.konkamobilev2.adpter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bravivan.konkamobilev2.R;
import com.bravivan.konkamobilev2.model.MenDianEntity;
import com.bravivan.konkamobilev2.util.FilterAdapter;

import java.util.List;

/**
 * Store suggestions for AdvancedAutoCompleteTextView: the stores whose name contains the typed
 * text (all of them for empty text), one name per row (layout/item_search_text). Tapping a row
 * hands the store to the OnItemClick listener.
 */
public class AutoCompleteAdapter extends FilterAdapter<MenDianEntity> {

	public interface OnItemClick {
		public void onItemClick(MenDianEntity entity);
	}

	private final OnItemClick mListener;

	public AutoCompleteAdapter(Context context, List<MenDianEntity> data, OnItemClick listener) {
		super(context, R.layout.item_search_text, data);
		mListener = listener;
	}

	@Override
	protected String textOf(MenDianEntity entity) {
		return entity.name == null ? "" : entity.name;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		final MenDianEntity entity = getItem(position);
		view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onItemClick(entity);
				}
			}
		});
		return view;
	}
}
