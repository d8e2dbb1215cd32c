/*
 * Keeps a row's root view and looks up its title, date, content and image child views only when
 * first asked, caching each result so that a found child is not searched for again. A setter can
 * supply a child in advance instead. The getters need a baseView from the one-argument
 * constructor, because with the no-argument one a getter whose field is unset would dereference
 * null.
 */
package com.bravivan.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravivan.konkamobilev2.R;

public class ViewCache {
	private View baseView;
	private TextView titleView;
	private TextView pubdateView;
	private TextView contextView;
	private ImageView imageView;

	public void setContextView(TextView contextView) {
		this.contextView = contextView;
	}

	public void setPubdateView(TextView pubdateView) {
		this.pubdateView = pubdateView;
	}

	public ViewCache() {
		super();
	}

	public void setTitleView(TextView textView) {
		titleView = textView;
	}

	public void setImageView(ImageView imageView) {
		this.imageView = imageView;
	}

	public ViewCache(View baseView) {
		this.baseView = baseView;
	}

	public TextView getContextView() {
		if (contextView == null) {
			// A null lookup result is stored as-is and is looked up again on the next call.
			contextView = (TextView) baseView.findViewById(R.id.txtnewscontent);
		}
		return contextView;
	}

	public TextView getPubdateView() {

		if (pubdateView == null) {
			pubdateView = (TextView) baseView.findViewById(R.id.Txtnewsdate);
		}
		return pubdateView;

	}

	public TextView getTitleView() {

		if (titleView == null) {
			titleView = (TextView) baseView.findViewById(R.id.txtnewstitle);
		}
		return titleView;

	}

	public ImageView getImageView() {
		if (imageView == null) {
			imageView = (ImageView) baseView.findViewById(R.id.imgNews);
		}
		return imageView;
	}
}
