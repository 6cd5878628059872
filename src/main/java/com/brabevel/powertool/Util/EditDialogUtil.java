package com.brabevel.powertool.Util;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brabevel.powertool.R;
import com.brabevel.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.brabevel.yyviewsdklibrary.View.MyButtomView;

/**
 * 底部输入弹窗：一个输入框，确定时把去掉首尾空白的文字交给 EditMethod。
 */
public class EditDialogUtil {

    /**
     * The instance keeps no state. Each edit call builds its own dialog.
     */
    private static final EditDialogUtil ourInstance = new EditDialogUtil();

    public static EditDialogUtil getInstance() {
        return ourInstance;
    }

    private EditDialogUtil() {
    }

    /**
     * detail 为空时不显示说明；value 预先填入，光标放在末尾。空内容不会交给 editMethod，弹窗保持打开。
     */
    public void edit(Context context, int inputType, String title, String detail, String hint, String value, final EditMethod editMethod) {
        final Dialog dialog = LayoutDialogUtil.createBottomDialog(context, R.layout.dialog_edit_text);
        final EditText mIdEdit = dialog.findViewById(R.id.id_edit);
        TextView mIdDetail = dialog.findViewById(R.id.id_edit_detail);
        MyButtomView myView = dialog.findViewById(R.id.id_my_buttomview);

        myView.setTitle(title);
        if (TextUtils.isEmpty(detail)) {
            mIdDetail.setVisibility(View.GONE);
        } else {
            mIdDetail.setVisibility(View.VISIBLE);
            mIdDetail.setText(detail);
        }
        mIdEdit.setInputType(inputType);
        mIdEdit.setHint(hint);
        // With a null or empty value the field stays blank, so the hint shows.
        if (!TextUtils.isEmpty(value)) {
            mIdEdit.setText(value);
            mIdEdit.setSelection(value.length());
        }

        myView.setOnItemClickListener(new MyButtomView.onItemClickListener() {
            @Override
            public void onCancelClick(View view) {
                dialog.dismiss();
            }

            @Override
            public void onSureClick(View view) {
                // Trimming makes input of only spaces count as empty. The text passed on is the
                // trimmed form.
                String trim = mIdEdit.getText().toString().trim();
                if (TextUtils.isEmpty(trim)) {
                    ToastUtil.warning("内容不能为空！");
                    return;
                }
                // The dialog is dismissed before the callback runs, so the callback may open
                // another dialog.
                dialog.dismiss();
                if (editMethod != null) {
                    editMethod.edit(trim);
                }
            }
        });
    }

    public interface EditMethod {
        void edit(String result);
    }

    /**
     * 菜单点击：选中的位置，取消为 -1
     */
    public interface OnMenuClickListener {
        void click(int index);
    }
}
