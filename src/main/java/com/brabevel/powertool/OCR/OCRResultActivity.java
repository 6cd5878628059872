/*
 * Shows the text held in DataUtil.OCRResult in an editable field and lets the user copy it.
 * onCreate inflates the layout, binds the views, wires the title bar and then fills the field. On
 * the title bar, the back item closes the screen and the menu item copies the text to the
 * clipboard.
 */
package com.brabevel.powertool.OCR;

import android.content.ClipboardManager;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brabevel.yyviewsdklibrary.View.TitleBarView;
import com.brabevel.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.brabevel.powertool.Activity.BaseActivity;
import com.brabevel.powertool.R;
import com.brabevel.powertool.Util.DataUtil;

public class OCRResultActivity extends BaseActivity {

    private static final String TAG = "OCRResultActivity";

    @Bind(R.id.id_result)
    EditText mIdResult;
    @Bind(R.id.id_title_bar)
    TitleBarView mIdTitleBar;
    @Bind(R.id.id_result_layout)
    ScrollView mIdResultLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ocr_result);
        // Binding must follow setContentView, and the fields stay null until it runs, so setTitle
        // and the text fill have to come after it.
        ButterKnife.bind(this);
        setTitle();
        // Appending an empty string turns the shared value into text, so a null result shows as
        // the word null.
        mIdResult.setText(DataUtil.OCRResult+"");

    }

    private void setTitle() {
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View view) {
                finish();
            }

            @Override
            public void onTitleClick(View view) {

            }

            @Override
            public void onMenuClick(View view) {
                ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // Copies the field's current text, including any edits the user made, with outer
                // whitespace trimmed.
                cmb.setText(mIdResult.getText().toString().trim());
                ToastUtil.success("已复制到剪切板！");
            }
        });
    }
}
