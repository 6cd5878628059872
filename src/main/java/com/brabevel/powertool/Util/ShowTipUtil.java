/*
 * Shows one confirmation dialog at a time through a single shared instance. showSureTip builds a
 * non-cancelable dialog from a layout and fills in a title, text and an optional image. The dialog
 * closes from its confirm button after the caller's callback has run. mDialog tracks the dialog
 * currently shown.
 */
package com.brabevel.powertool.Util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brabevel.powertool.R;

public class ShowTipUtil {
    /**
     * Created eagerly when the class loads, and the private constructor keeps it the only
     * instance.
     */
    private static final ShowTipUtil ourInstance = new ShowTipUtil();

    public static ShowTipUtil getInstance() {
        return ourInstance;
    }

    private ShowTipUtil() {
    }

    private Dialog mDialog;

    /*
    *展示确定提示
    * */
    public void showSureTip(Context context, String title, String content, int imgId, final onSureClickListener sureClickListener) {
        // A dialog already on screen is dismissed before the new one replaces mDialog.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        // Not cancelable, so back presses and outside taps leave it open; only the confirm button
        // or a later tip closes it.
        mDialog = LayoutDialogUtil.createSysDialog(context, R.layout.dialog_sure_tip);
        mDialog.setCancelable(false);
        TextView mTvTitle = mDialog.findViewById(R.id.tv_title);
        ImageView idImg = mDialog.findViewById(R.id.id_img);
        TextView mTvContent = mDialog.findViewById(R.id.tv_content);
        TextView mTvSure = mDialog.findViewById(R.id.tv_sure);

        mTvTitle.setText(title);
        mTvContent.setText(content);
        // -1 marks no image and hides the view. Any other value is loaded by Glide as a resource
        // id.
        if (imgId == -1) {
            idImg.setVisibility(View.GONE);
        } else {
            idImg.setVisibility(View.VISIBLE);
            Glide.with(context).load(imgId).into(idImg);
        }
        final Dialog dialog = mDialog;
        mTvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sureClickListener.sure();
                // Dismisses this tip's own dialog, even when the callback opened a newer one.
                dialog.dismiss();
                // The field is cleared only while it still holds this dialog, so a newer dialog
                // opened by the callback stays tracked for the next call.
                if (mDialog == dialog) {
                    mDialog = null;
                }
            }
        });


    }


    public interface onSureClickListener {
        public void sure();

    }

}
