/*
 * Renders SignInfo rows using item_my_sign_list when type is "1" and item_sign_list otherwise. Row
 * views are kept in a map keyed by position and reused only for that same position; convertView is
 * never used. Every field is looked up by id and set only when the inflated layout contains it, so
 * one getView serves both layouts. The four state strings drive a summary label and turn each
 * matching time field grey.
 */
package com.bravivan.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bravivan.konkamobilev2.R;
import com.bravivan.konkamobilev2.model.SignInfo;
import com.bravivan.util.MemoryCache;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MySignImageAndTextListAdapter extends ArrayAdapter<SignInfo> {

	/**
	 * One view per position for the adapter's lifetime, so a view never shows a different row and
	 * no field needs resetting.
	 */
	private Map<Integer, View> map = new HashMap<Integer, View>();
	private ListView listView;
	// 缓存组件
	MemoryCache memoryCache = new MemoryCache();
	private String type;

	/**
	 * type stays null here, which selects item_sign_list.
	 */
	public MySignImageAndTextListAdapter(Activity activity,
			List<SignInfo> imageAndTexts, ListView listView) {
		super(activity, 0, imageAndTexts);
		this.listView = listView;
	}

	public MySignImageAndTextListAdapter(Activity activity,
			List<SignInfo> imageAndTexts, ListView listView, String type) {
		super(activity, 0, imageAndTexts);
		this.listView = listView;
		this.type = type;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Activity activity = (Activity) getContext();
		View itemView = map.get(position);
		if (itemView == null) {
			LayoutInflater inflater = activity.getLayoutInflater();
			// Compares against the literal, so a null type falls back to item_sign_list without
			// throwing.
			if (type != null && type.equals("1")) {
				itemView = inflater.inflate(R.layout.item_my_sign_list, parent,
						false);
			} else {
				itemView = inflater
						.inflate(R.layout.item_sign_list, parent, false);
			}

			ViewCache viewCache = new ViewCache(itemView);

			map.put(position, itemView);
			itemView.setTag(viewCache);
			// Example: position 0 gets id 21 and position 4 gets id 25.
			itemView.setId(position + 21);

		} else {
			ViewCache tag = (ViewCache) itemView.getTag();

		}

		SignInfo sinfo = getItem(position);

		// All four states must be non-null, because equals is called on each of them below.
		String sw_qd_state = sinfo.getAM_SIGN_STATE_IN();
		String sw_qt_state = sinfo.getAM_SIGN_STATE_OUT();
		String xw_qd_state = sinfo.getPM_SIGN_STATE_IN();
		String xw_qt_state = sinfo.getPM_SIGN_STATE_OUT();

		TextView txt_my_sign_state = (TextView) itemView
				.findViewById(R.id.txt_my_sign_state);
		if (txt_my_sign_state != null) {
			// Only when all four states are "1" is the label normal and grey; e.g. AM IN "1" with
			// the rest "0" shows 异常 in the layout's default color.
			if (sw_qd_state.equals("1") && sw_qt_state.equals("1")
					&& xw_qd_state.equals("1") && xw_qt_state.equals("1")) {
				txt_my_sign_state.setText("正常");
				txt_my_sign_state.setTextColor(getContext().getResources()
						.getColor(R.color.common_lightgrey_txt));
			} else {
				txt_my_sign_state.setText("异常");
			}

		}
		TextView txtsign_addr = (TextView) itemView
				.findViewById(R.id.txtsign_addr);
		if (txtsign_addr != null) {
			txtsign_addr.setText(sinfo.getSign_addr());
		}
		TextView Txtsign_time = (TextView) itemView
				.findViewById(R.id.Txtsign_time);
		if (Txtsign_time != null)
			Txtsign_time.setText(sinfo.getSIGN_DATE());
		TextView txt_date = (TextView) itemView.findViewById(R.id.txt_date);
		if (txt_date != null) {
			txt_date.setText(sinfo.getALL_DATE());
		}

		TextView txt_sw_qdtime = (TextView) itemView
				.findViewById(R.id.txt_sw_qdtime);
		if (txt_sw_qdtime != null) {
			// A null time shows 无; a present time turns grey only when its own state is "1",
			// otherwise it keeps the layout color.
			if (sinfo.getAM_SIGN_IN() != null) {
				txt_sw_qdtime.setText(sinfo.getAM_SIGN_IN());
				if (sw_qd_state.equals("1")) {

					txt_sw_qdtime.setTextColor(getContext().getResources()
							.getColor(R.color.common_lightgrey_txt));
				}
			} else {
				txt_sw_qdtime.setText("无");
			}

		}
		TextView txt_sw_qttime = (TextView) itemView
				.findViewById(R.id.txt_sw_qttime);
		if (txt_sw_qttime != null) {
			if (sinfo.getAM_SIGN_OUT() != null) {
				txt_sw_qttime.setText(sinfo.getAM_SIGN_OUT());
				if (sw_qt_state.equals("1")) {

					txt_sw_qttime.setTextColor(getContext().getResources()
							.getColor(R.color.common_lightgrey_txt));
				}

			} else {
				txt_sw_qttime.setText("无");
			}
		}
		TextView txt_xw_qdtime = (TextView) itemView
				.findViewById(R.id.txt_xw_qdtime);
		if (txt_xw_qdtime != null) {
			if (sinfo.getPM_SIGN_IN() != null) {
				txt_xw_qdtime.setText(sinfo.getPM_SIGN_IN());
				if (xw_qd_state.equals("1")) {

					txt_xw_qdtime.setTextColor(getContext().getResources()
							.getColor(R.color.common_lightgrey_txt));
				}

			} else {
				txt_xw_qdtime.setText("无");
			}
		}
		TextView txt_xw_qttime = (TextView) itemView
				.findViewById(R.id.txt_xw_qttime);
		if (txt_xw_qttime != null) {
			if (sinfo.getPM_SIGN_OUT() != null) {
				txt_xw_qttime.setText(sinfo.getPM_SIGN_OUT());
				if (xw_qt_state.equals("1")) {

					txt_xw_qttime.setTextColor(getContext().getResources()
							.getColor(R.color.common_lightgrey_txt));
				}
			} else {
				txt_xw_qttime.setText("无");
			}
		}

		return itemView;
	}

}
