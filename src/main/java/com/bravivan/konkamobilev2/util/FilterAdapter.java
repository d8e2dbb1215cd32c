/*
 * Keeps the full list and a current filtered view. getCount, getItem and getView read the view,
 * while the Filter rebuilds it from the full list on each query. performFiltering runs on a worker
 * thread and only reads mAll; publishResults swaps mData on the UI thread before notifying. textOf
 * alone decides both the shown and the matched text, so a subclass that overrides it changes both.
 */
package com.bravivan.konkamobilev2.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Suggestion adapter for AutoCompleteTextView that matches items whose text contains the typed
 * text anywhere, ignoring case (ArrayAdapter matches only word prefixes). The given list is never
 * changed. resource is a row layout whose root is a TextView.
 */
public class FilterAdapter<T> extends BaseAdapter implements Filterable {

	/**
	 * The caller's own list, never filtered here, so outside changes to it show up on the next
	 * filter pass.
	 */
	private final List<T> mAll;
	private List<T> mData;
	private final LayoutInflater mInflater;
	private final int mResource;
	private Filter mFilter;

	public FilterAdapter(Context context, int resource, List<T> objects) {
		mInflater = LayoutInflater.from(context);
		mResource = resource;
		mAll = objects == null ? new ArrayList<T>() : objects;
		mData = mAll;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public T getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Position serves as the id, so ids are not stable across filtering.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView : mInflater.inflate(mResource, parent, false);
		// A row whose root is not a TextView falls back to its child with id android.R.id.text1.
		TextView text = (TextView) (view instanceof TextView ? view : view.findViewById(android.R.id.text1));
		text.setText(textOf(getItem(position)));
		return view;
	}

	/** The text an item is shown and matched by. */
	protected String textOf(T item) {
		return String.valueOf(item);
	}

	@Override
	public Filter getFilter() {
		if (mFilter == null) {
			mFilter = new Filter() {
				@Override
				protected FilterResults performFiltering(CharSequence constraint) {
					// Example: typing " TV " becomes "tv", which matches "Smart TV 55". Empty or
					// null input keeps every item.
					String key = constraint == null ? "" : constraint.toString().trim().toLowerCase();
					List<T> list = new ArrayList<T>();
					for (T item : mAll) {
						if (key.length() == 0 || textOf(item).toLowerCase().contains(key)) {
							list.add(item);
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
					mData = (List<T>) results.values;
					// With no matches, the data set is marked invalid rather than changed, as
					// ArrayAdapter also does.
					if (results.count > 0) {
						notifyDataSetChanged();
					} else {
						notifyDataSetInvalidated();
					}
				}

				@SuppressWarnings("unchecked")
				@Override
				public CharSequence convertResultToString(Object resultValue) {
					// The chosen suggestion is written into the text box as its textOf text.
					return textOf((T) resultValue);
				}
			};
		}
		return mFilter;
	}
}
