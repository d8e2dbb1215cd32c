package com.bravivan.konkamobilev2.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bravivan.konkamobilev2.R;
import com.bravivan.konkamobilev2.model.PicMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The photos picked for an upload, followed by one "add" slot that is always last. getData()
 * returns that list, add slot included (a PicMode without image or path).
 */
public class AddPicAdapter extends BaseAdapter {

	private final Context mContext;
	private final List<PicMode> mData = new ArrayList<PicMode>();

	public AddPicAdapter(Context context) {
		mContext = context;
		mData.add(new PicMode(null, null));
	}

	/** Adds a photo just before the add slot. */
	public void addPic(PicMode pic) {
		mData.add(mData.size() - 1, pic);
		notifyDataSetChanged();
	}

	/** Removes the photo at position; the add slot itself is never removed. */
	public void removePic(int position) {
		if (position >= 0 && position < mData.size() - 1) {
			mData.remove(position);
			notifyDataSetChanged();
		}
	}

	public List<PicMode> getData() {
		return mData;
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
		View view = convertView != null ? convertView
				: LayoutInflater.from(mContext).inflate(R.layout.add_pic_item, parent, false);
		ImageView image = (ImageView) view.findViewById(R.id.image_view);
		if (position == mData.size() - 1) {
			image.setImageResource(R.drawable.icon_addpic_focused);
		} else {
			image.setImageBitmap(mData.get(position).img);
		}
		return view;
	}
}
