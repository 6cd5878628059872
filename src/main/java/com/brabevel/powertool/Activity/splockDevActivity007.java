/*
 * Shows a scrolling list of drawable images, each labeled with its 1-based position, plus a back
 * button that closes the screen. onCreate sets the layout and binds the views through initView.
 * onResume then rebuilds the image-resource list and attaches a new inner adapter that reads that
 * list field directly. The order matters: showListView uses mListView, so initView must have run
 * first, which the lifecycle ensures because onCreate precedes onResume.
 */
package com.brabevel.powertool.Activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brabevel.powertool.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own click listener, and onClick dispatches on the id of the clicked view.
 */
public class splockDevActivity007 extends BaseActivity implements View.OnClickListener {

    private ImageView mBackImageView;
    private LinearLayout mTopBar;
    /**
     * Bound in initView and used by showListView; it is null until initView runs.
     */
    private ListView mListView;

    /**
     * Drawable resource ids in display order; list index equals the row position. Each resume
     * replaces this list with a new one, and ImageAdapter reads the field itself rather than a
     * copy.
     */
    private List<Integer> mImgList;

    /**
     * Only inflates and binds here; the list is first filled in onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splock_dev_007);
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so each resume builds a fresh list and adapter.
        showListView();
    }

    private void showListView() {

        // Starting from a new list on each call keeps repeated resumes from appending duplicate
        // entries.
        mImgList = new ArrayList<>();

        mImgList.add(R.drawable.splock201);
        mImgList.add(R.drawable.splock202);
        mImgList.add(R.drawable.splock203);
        mImgList.add(R.drawable.splock204);
        mImgList.add(R.drawable.splock205);
        mImgList.add(R.drawable.splock206);
        mImgList.add(R.drawable.splock207);

        // The suffixes jump from 207 to 217, so rows no longer match suffix numbers: position 7,
        // labeled 第8个, shows splock217.
        mImgList.add(R.drawable.splock217);
        mImgList.add(R.drawable.splock218);
        mImgList.add(R.drawable.splock219);
        mImgList.add(R.drawable.splock220);
        mImgList.add(R.drawable.splock221);
        mImgList.add(R.drawable.splock222);
        mImgList.add(R.drawable.splock223);
        mImgList.add(R.drawable.splock224);
        mImgList.add(R.drawable.splock225);
        mImgList.add(R.drawable.splock226);
        mImgList.add(R.drawable.splock227);
        mImgList.add(R.drawable.splock228);
        mImgList.add(R.drawable.splock229);
        mImgList.add(R.drawable.splock230);
        mImgList.add(R.drawable.splock231);
        mImgList.add(R.drawable.splock232);

        // A second jump, from 232 to 240; from here the suffixes run without gaps to 300. That
        // gives 7 + 16 + 61 = 84 entries, so getCount returns 84 and the labels run from 第1个 to
        // 第84个.
        mImgList.add(R.drawable.splock240);
        mImgList.add(R.drawable.splock241);
        mImgList.add(R.drawable.splock242);
        mImgList.add(R.drawable.splock243);
        mImgList.add(R.drawable.splock244);
        mImgList.add(R.drawable.splock245);
        mImgList.add(R.drawable.splock246);
        mImgList.add(R.drawable.splock247);
        mImgList.add(R.drawable.splock248);
        mImgList.add(R.drawable.splock249);
        mImgList.add(R.drawable.splock250);
        mImgList.add(R.drawable.splock251);
        mImgList.add(R.drawable.splock252);
        mImgList.add(R.drawable.splock253);
        mImgList.add(R.drawable.splock254);
        mImgList.add(R.drawable.splock255);
        mImgList.add(R.drawable.splock256);
        mImgList.add(R.drawable.splock257);
        mImgList.add(R.drawable.splock258);
        mImgList.add(R.drawable.splock259);
        mImgList.add(R.drawable.splock260);
        mImgList.add(R.drawable.splock261);
        mImgList.add(R.drawable.splock262);
        mImgList.add(R.drawable.splock263);
        mImgList.add(R.drawable.splock264);
        mImgList.add(R.drawable.splock265);
        mImgList.add(R.drawable.splock266);
        mImgList.add(R.drawable.splock267);
        mImgList.add(R.drawable.splock268);
        mImgList.add(R.drawable.splock269);
        mImgList.add(R.drawable.splock270);
        mImgList.add(R.drawable.splock271);
        mImgList.add(R.drawable.splock272);
        mImgList.add(R.drawable.splock273);
        mImgList.add(R.drawable.splock274);
        mImgList.add(R.drawable.splock275);
        mImgList.add(R.drawable.splock276);
        mImgList.add(R.drawable.splock277);
        mImgList.add(R.drawable.splock278);
        mImgList.add(R.drawable.splock279);
        mImgList.add(R.drawable.splock280);
        mImgList.add(R.drawable.splock281);
        mImgList.add(R.drawable.splock282);
        mImgList.add(R.drawable.splock283);
        mImgList.add(R.drawable.splock284);
        mImgList.add(R.drawable.splock285);
        mImgList.add(R.drawable.splock286);
        mImgList.add(R.drawable.splock287);
        mImgList.add(R.drawable.splock288);
        mImgList.add(R.drawable.splock289);
        mImgList.add(R.drawable.splock290);
        mImgList.add(R.drawable.splock291);
        mImgList.add(R.drawable.splock292);
        mImgList.add(R.drawable.splock293);
        mImgList.add(R.drawable.splock294);
        mImgList.add(R.drawable.splock295);
        mImgList.add(R.drawable.splock296);
        mImgList.add(R.drawable.splock297);
        mImgList.add(R.drawable.splock298);
        mImgList.add(R.drawable.splock299);
        mImgList.add(R.drawable.splock300);

        // Attached only after the list is complete, because the adapter sizes and fills rows from
        // mImgList.
        mListView.setAdapter(new ImageAdapter());
    }

    /**
     * findViewById depends on setContentView having run first; otherwise these lookups find
     * nothing. Only the back image gets a click listener.
     */
    private void initView() {
        mBackImageView = findViewById(R.id.back_image_view);
        mTopBar = findViewById(R.id.top_bar);
        mListView = findViewById(R.id.list_view);

        mBackImageView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back image id is handled; clicks from any other view fall through and do
        // nothing.
        switch (v.getId()) {
            case R.id.back_image_view:
                finish();
                break;
        }
    }

    /**
     * A non-static inner class, so its methods can reach the activity's mImgList and use the
     * activity as the inflation context.
     */
    private class ImageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mImgList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Each call inflates a new row from item_splock007 and ignores convertView, then fills in
         * that row's image and label.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View view = View.inflate(splockDevActivity007.this, R.layout.item_splock007, null);
            TextView textView = view.findViewById(R.id.id_name);
            ImageView imageView = view.findViewById(R.id.id_img);

            imageView.setImageResource(mImgList.get(position));

            // The label is 1-based: position 0 reads 第1个.
            textView.setText("第" + (position+1) + "个");

            return view;
        }
    }

}
