/*
 * Adapts a list of string-keyed maps into layout_news rows, reading only the "image_url" entry.
 * Unlike the other adapters here, it recycles convertView and keeps a ViewCache in the tag of each
 * newly inflated row. A non-empty URL is passed to the ImageLoader built from the application
 * context. An empty one shows the about drawable instead.
 */
package com.bravivan.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravivan.konkamobilev2.R;
import com.bravivan.util.ImageLoader;
import com.bravivan.util.KonkaLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LazyAdapter extends ArrayAdapter<Map<String, Object>> {
    
    private Activity activity;
    private List<Map<String, Object>> data;
    /**
     * This inflater belongs to this instance and is obtained from its activity.
     */
    private LayoutInflater inflater=null;
    public ImageLoader imageLoader; 
    public LazyAdapter(Activity a, List<Map<String, Object>> d) {
        super(a, 0, d);
        activity = a;
        data=d;
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader=new ImageLoader(activity.getApplicationContext());
    }

    public int getCount() {
        // Count and items come straight from the list passed in, which must be non-null.
        return data.size();
    }

    public Map<String, Object> getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
 
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi=convertView;
        com.bravivan.konkamobilev2.util.ViewCache viewCache;
       
        if(convertView==null)	
        {
        // Inflated without a parent, so the row is not attached here and the ListView adds it
        // itself.
        vi = activity.getLayoutInflater().inflate(R.layout.layout_news, null);
            
            viewCache = new com.bravivan.konkamobilev2.util.ViewCache(vi);
            // 将自定义的对象存储到Tag里方便下次重用
             vi.setTag(viewCache);
        }
        
        else {
        	viewCache = (com.bravivan.konkamobilev2.util.ViewCache) vi.getTag();
        }
        Map<String, Object> song = new HashMap<String, Object>();
        song = data.get(position);
        KonkaLog.i(song.toString());
        
        // Every row map must hold a non-null "image_url", or toString throws NullPointerException.
        String imageUrl=song.get("image_url").toString();
        ImageView imgNews = (ImageView)vi.findViewById(R.id.imgNews);
        if(!song.get("image_url").toString().equals("")){
        imageLoader.DisplayImage(song.get("image_url").toString(), imgNews);
           }else{
        	   imgNews.setImageResource(R.drawable.about);
           }
        ImageView imageView = viewCache.getImageView();
        // 设置唯一标示
        
        imageView.setTag(imageUrl);	
        TextView textView=viewCache.getTextView();
       // The text view shows the URL string itself, so an empty URL gives an empty label.
       textView.setText(song.get("image_url").toString());
        
        return vi;
    }
}
