/*
 * Shows a bottom-aligned dialog with no title, holding camera, local-picture and cancel entries
 * inflated from pop_user_choseicon, and reports the choice through SelectPicInterface. The
 * constructor requests the no-title feature before initView sets the content. Each click first
 * dismisses the dialog. Camera and local taps are then forwarded to the callback if one was given,
 * while cancel only dismisses.
 */
package com.bravivan.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.bravivan.konkamobilev2.R;

/**
 * 图片选择对话框
 */
public class SelectPicDialog extends Dialog implements View.OnClickListener {

    private Context mContext;

    private View use_camera;

    private View use_local;

    private View item_cancel;

    private SelectPicInterface selectPicInterface;

    public SelectPicDialog(Context context, SelectPicInterface selectInterface) {
        super(context);
        this.mContext = context;
        this.selectPicInterface = selectInterface;
        // requestWindowFeature must run before setContentView in initView; Android rejects feature
        // requests once content exists.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
        }

        initView();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View photo_look = inflater.inflate(R.layout.pop_user_choseicon, null);
        use_camera = photo_look.findViewById(R.id.use_camera);
        use_local = photo_look.findViewById(R.id.use_local);
        item_cancel = photo_look.findViewById(R.id.item_cancel);
        use_local.setOnClickListener(this);
        use_camera.setOnClickListener(this);
        item_cancel.setOnClickListener(this);
        setContentView(photo_look);
    }

    @Override
    public void onClick(View v) {
        // Dismissing before the branch closes the dialog for every item, including cancel, which
        // needs nothing more.
        dismiss();
        if (use_camera == v) {
            if (selectPicInterface != null) {
                selectPicInterface.onPictureClick();
            }
        } else if (use_local == v) {
            if (selectPicInterface != null) {
                selectPicInterface.onAlbumClick();
            }
        } else if (item_cancel == v) {
        }
    }

    public interface SelectPicInterface {
        /**
         * Called after the camera entry is tapped; onAlbumClick follows a tap on the local entry.
         */
        public void onPictureClick();

        public void onAlbumClick();
    }
}
