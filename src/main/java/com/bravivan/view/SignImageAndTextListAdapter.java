/*
 * Binds SignInfo records to rows that show a sign label, an address and a time, and picks one of
 * two row layouts from the type string. Each position's row is inflated once and kept in a map
 * keyed by position, so later calls reuse that same view rather than the recycled convertView.
 * Each call then rewrites the row's texts from the item at that position. Rows 0 to 3 get fixed
 * labels for morning and afternoon sign-in and sign-out, and later positions keep the layout's own
 * label text.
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

public class SignImageAndTextListAdapter extends ArrayAdapter<SignInfo> {
    private ListView listView;
    /**
     * Holds one row view per position for the adapter's lifetime; it gains an entry for each new
     * position requested and is not cleared here.
     */
    private Map<Integer, View> map = new HashMap<Integer, View>();
    /**
     * Only the exact value "1" selects the personal layout; null (left by the three-argument
     * constructor) or any other value selects the general one.
     */
    private String type;

    public SignImageAndTextListAdapter(Activity activity, List<SignInfo> imageAndTexts, ListView listView) {
        super(activity, 0, imageAndTexts);
        this.listView = listView;

    }

    public SignImageAndTextListAdapter(Activity activity, List<SignInfo> imageAndTexts, ListView listView,String type) {
        super(activity, 0, imageAndTexts);
        this.listView = listView;
        this.type=type;

    }

    MemoryCache memoryCache=new MemoryCache();

    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewCache viewCache;
        Activity activity = (Activity) getContext();
        View itemView = null;
        itemView = (View) map.get(position);
        if (itemView == null) {
            LayoutInflater inflater = activity.getLayoutInflater();
            if (type!=null&&type.equals("1")){
                itemView = inflater.inflate(R.layout.item_my_sign_list, parent, false);
            }else{
                itemView = inflater.inflate(R.layout.item_sign_list, parent, false);
            }

            viewCache = new ViewCache(itemView);
            map.put(position, itemView);
            itemView.setTag(viewCache);
            // The id is the position offset by 21, so position 3 gets id 24.
            itemView.setId(position + 21);
        } else {
            viewCache = (ViewCache) itemView.getTag();
        }
        final SignInfo sinfo = getItem(position);
        final TextView txt1 = (TextView) itemView.findViewById(R.id.Txt1);
        final TextView txt2 = (TextView) itemView.findViewById(R.id.Txt2);
        if (position == 1) {
            txt1.setText("上午签退:");
            txt2.setText("签退地址:");
        }
        if (position == 0) {
            txt1.setText("上午签到:");
            txt2.setText("签到地址:");
        }

        if (position == 2) {
            txt1.setText("下午签到:");
            txt2.setText("签到地址:");
        }

        if (position == 3) {
            txt1.setText("下午签退:");
            txt2.setText("签退地址:");
        }

        TextView  txtsign_addr = (TextView) itemView.findViewById(R.id.txtsign_addr);
        // The null checks let either layout leave out the address or time field without the bind
        // failing.
        if(txtsign_addr!=null){
            txtsign_addr.setText(sinfo.getSign_addr());
        }

        TextView  Txtsign_time = (TextView) itemView.findViewById(R.id.Txtsign_time);
        if(Txtsign_time!=null){
            Txtsign_time.setText(sinfo.getSIGN_DATE());
        }

        return itemView;

    }
}
