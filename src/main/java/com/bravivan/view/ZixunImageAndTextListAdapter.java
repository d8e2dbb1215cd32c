/*
 * Binds NewsInfo items to news rows that show a title, content, date, link, view count and an
 * image. Like the sign adapter, it keeps one inflated row per position in a map, reuses that row's
 * ViewCache from its tag, and does not use convertView. For each row with a non-empty image URL,
 * loading goes through loadImage on a newly created BaseFullActivity. The FinalBitmap built in the
 * constructor carries loader settings: three load threads, a disk cache in the app files directory
 * and a placeholder drawable.
 */
package com.bravivan.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bravivan.konkamobilev2.R;
import com.bravivan.konkamobilev2.activity.BaseFullActivity;
import com.bravivan.konkamobilev2.model.NewsInfo;
import com.bravivan.util.KonkaLog;
import com.bravivan.util.MemoryCache;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalBitmap;

public class ZixunImageAndTextListAdapter extends ArrayAdapter<NewsInfo> {
	private ListView listView;
	private AsyncImageLoader asyncImageLoader;
	private Map<Integer, View> map = new HashMap<Integer, View>();

	public ZixunImageAndTextListAdapter(Activity activity,
                                        List<NewsInfo> imageAndTexts, ListView listView) {
		super(activity, 0, imageAndTexts);
		this.listView = listView;
		asyncImageLoader = new AsyncImageLoader();

		//对图片框架进行设置
		finaBitmap = FinalBitmap.create(activity);
		finaBitmap.configBitmapLoadThreadSize(3);
		KonkaLog.i(activity.getFilesDir().toString());
		finaBitmap.configDiskCachePath(activity.getFilesDir().toString());
		// 1024*1024*10 is 10,485,760 bytes.
		finaBitmap.configDiskCacheSize(1024*1024*10); // 10M

	  	finaBitmap.configLoadingImage(R.drawable.news_default);
	}

	MemoryCache memoryCache = new MemoryCache();

	/**
	 * Assigned in the constructor, so it is set before any getView call.
	 */
	FinalBitmap finaBitmap;

  	public View getView(final int position, View convertView, ViewGroup parent) {

		Activity activity = (Activity) getContext();

		// 判断底层视图是否为空
		View itemView = (View) map.get(position);

		// 优化ListView结构
		ViewCache viewCache;
		if (itemView == null) {

			LayoutInflater inflater = activity.getLayoutInflater();
			itemView = inflater.inflate(R.layout.layout_news, parent, false);

			viewCache = new ViewCache(itemView);
			map.put(position, itemView);
			itemView.setTag(viewCache);
			itemView.setId(position + 21);

		} else {
			viewCache = (ViewCache) itemView.getTag();
		}

		final NewsInfo newsinfo = getItem(position);

		System.out.println("newsinfo: " + newsinfo);

		// A null item returns the row unchanged, so it keeps whatever texts it held from an
		// earlier bind.
		if (newsinfo != null) {
			String imageUrl = newsinfo.getImageUrl();

			ImageView imageView = viewCache.getImageView();
			// The tag is set even when the URL is null or empty, so it always matches the current
			// item.
			imageView.setTag(imageUrl);

			if (imageUrl != null && !imageUrl.equals("")) {
				// An image-loading failure is printed and does not stop the text fields from
				// binding.
				try {
                    BaseFullActivity full=new BaseFullActivity();
					full.loadImage(imageUrl, imageView);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			TextView textView = (TextView) itemView
					.findViewById(R.id.txtnewstitle);
			textView.setText(newsinfo.getTitle());

			TextView txtnewscontent = (TextView) itemView
					.findViewById(R.id.txtnewscontent);
			txtnewscontent.setText(newsinfo.getContent());

			TextView Txtnewsdate = (TextView) itemView
					.findViewById(R.id.Txtnewsdate);
			// Concatenating "" turns a null date or link into the text "null" instead of an empty
			// field.
			Txtnewsdate.setText(newsinfo.getPub_date() + "");

			TextView txtUrl = (TextView) itemView.findViewById(R.id.txtUrl);
			txtUrl.setText(newsinfo.getLinkUrl() + "");

			TextView txtviewcount = (TextView) itemView
					.findViewById(R.id.txtcount);
			txtviewcount.setText(newsinfo.getViewCount());

			KonkaLog.i("" + textView.getText());

		}
		return itemView;
	}
}
