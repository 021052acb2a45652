/*
 * Builds a full-screen input dialog with a title, up to four text fields, and OK and cancel
 * buttons, all from one inflated layout. Callers chain the setters to show the title and the
 * fields they need, attach the listeners, and then call showDialog. Pressing OK checks each shown
 * field in order. Once all of them are filled, OK passes their trimmed values to the sure
 * listener, hides the soft keyboard and dismisses the dialog. Cancel calls its listener, hides the
 * keyboard and dismisses the dialog.
 */
package com.quanonor.fangping.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quanonor.fangping.R;

/**
 * 自定义Dialog
 */
public class CustomDialogBuilder extends Dialog {

    /**
     * Context that the layout, the toast and the input method service are all taken from.
     */
    private Context mContext;

    private View mView;
    private AlertDialog.Builder mBuilder = null;

    // 标题
    private TextView titleTv;
    // 确认
    private TextView okTv;
    // 取消
    private TextView cancelTv;
    // 输入框1
    private EditText editText1;
    // 输入框2
    private EditText editText2;
    // 输入框3
    private EditText editText3;
    // 输入框4
    private EditText editText4;

    private LinearLayout et4Layout;

    // 提示
    private Toast toast;
    // 输入法
    private InputMethodManager imm;

    /**
     * Decor view found by the last closeKB call, or null if the window had none yet.
     */
    private View inputView;

    public CustomDialogBuilder(Context context) {
        this(context, R.style.dialogStyle);
    }

    public CustomDialogBuilder(Context context, int theme) {
        super(context, theme);
        this.mContext = context;
        // The views are inflated and bound here, so every setter and getter works right after
        // construction, before the dialog is shown.
        initBuilder();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes the window match its parent in width and height. Dialog runs onCreate once, on its
        // first show, so later shows keep this size.
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        this.getWindow().setAttributes(lp);
    }

    private void initBuilder() {
        mBuilder = new AlertDialog.Builder(mContext);
        mView = View.inflate(mContext, R.layout.custom_dialog_layout, null);
        titleTv = (TextView) mView.findViewById(R.id.custom_dialog_titleTv);
        okTv = (TextView) mView.findViewById(R.id.custom_dialog_okTv);
        cancelTv = (TextView) mView.findViewById(R.id.custom_dialog_cancelTv);
        editText1 = (EditText) mView.findViewById(R.id.custom_dialog_et1);
        editText2 = (EditText) mView.findViewById(R.id.custom_dialog_et2);
        editText3 = (EditText) mView.findViewById(R.id.custom_dialog_et3);
        editText4 = (EditText) mView.findViewById(R.id.custom_dialog_et4);
        // The views start with whatever visibility the layout gives them, and the setters below
        // only ever make them visible.
        this.setContentView(mView);
    }

    /**
     * 设置标题
     */
    public CustomDialogBuilder setTitleText(CharSequence titleStr) {
        // An empty or null title leaves the title view as the layout set it.
        if (!TextUtils.isEmpty(titleStr)) {
            titleTv.setText(titleStr);
            titleTv.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * 输入框通过设置了hint属性 来确定是否有这个条目 如果输入框1—4都没有hint属性 则都为隐藏
     */
    public CustomDialogBuilder setTEditTextHint1(CharSequence editText1HintStr) {
        // A non-empty hint both labels the field and makes it visible. The same hint becomes the
        // toast text when the field is left blank on OK. An empty hint changes nothing, and no
        // setter hides a field again.
        if (!TextUtils.isEmpty(editText1HintStr)) {
            editText1.setHint(editText1HintStr);
            editText1.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public CustomDialogBuilder setTEditTextHint2(CharSequence editText2HintStr) {
        if (!TextUtils.isEmpty(editText2HintStr)) {
            editText2.setHint(editText2HintStr);
            editText2.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public CustomDialogBuilder setTEditTextHint3(CharSequence editText3HintStr) {
        if (!TextUtils.isEmpty(editText3HintStr)) {
            editText3.setHint(editText3HintStr);
            editText3.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public CustomDialogBuilder setTEditTextHint4(CharSequence editText4HintStr) {
        if (!TextUtils.isEmpty(editText4HintStr)) {
            editText4.setHint(editText4HintStr);
            editText4.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * 获取输入框数据
     */
    public String getEditText1() {
        // A hidden field reads as an empty string. Text is trimmed, so a field holding only spaces
        // also reads as empty.
        return editText1.getVisibility() == View.VISIBLE ? editText1.getText().toString().trim() : "";
    }

    public String getEditText2() {
        return editText2.getVisibility() == View.VISIBLE ? editText2.getText().toString().trim() : "";
    }

    public String getEditText3() {
        return editText3.getVisibility() == View.VISIBLE ? editText3.getText().toString().trim() : "";
    }

    public String getEditText4() {
        return editText4.getVisibility() == View.VISIBLE ? editText4.getText().toString().trim() : "";
    }

    /**
     * 关闭按钮
     */
    public CustomDialogBuilder setOnCloseListener(final CustomerOnCloseListener onCloseListener) {
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The listener runs before the keyboard is hidden and the dialog dismissed, and a
                // null listener still closes the dialog.
                if (onCloseListener != null) {
                    onCloseListener.onClosed();
                }
                closeKB();
                dismiss();
            }
        });
        return this;
    }

    /**
     * 确认按钮
     */
    public CustomDialogBuilder setOnSureListener(final CustomerOnSureListener onSureListener) {
        okTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Fields are checked from 1 to 4, and only the first visible blank one is
                // reported. For example, with fields 1 and 3 shown and field 3 blank, the toast
                // shows field 3's hint and the dialog stays open.
                if (editText1.getVisibility() == View.VISIBLE && TextUtils.isEmpty(getEditText1())) {
                    showToast(editText1.getHint().toString().trim());
                } else if (editText2.getVisibility() == View.VISIBLE && TextUtils.isEmpty(getEditText2())) {
                    showToast(editText2.getHint().toString().trim());
                } else if (editText3.getVisibility() == View.VISIBLE && TextUtils.isEmpty(getEditText3())) {
                    showToast(editText3.getHint().toString().trim());
                } else if (editText4.getVisibility() == View.VISIBLE && TextUtils.isEmpty(getEditText4())) {
                    showToast(editText4.getHint().toString().trim());
                } else {
                    // Both callbacks fire, first with fields 1 to 3 and then with field 4, and
                    // each hidden field is passed as an empty string. With no listener set, a
                    // valid OK click leaves the dialog open.
                    if (onSureListener != null) {
                        onSureListener.onSure(getEditText1(), getEditText2(), getEditText3());
                        onSureListener.onSure(getEditText4());
                        closeKB();
                        dismiss();
                    }
                }
            }
        });
        return this;
    }

    public void showDialog() {
        // The animation style is set on the window before show, so it applies to this appearance.
        this.getWindow().setWindowAnimations(R.style.dialogAnimationStyle);
        show();
    }

    /**
     * Does nothing, so the back key does not dismiss the dialog.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * 监听关闭点击
     */
    public interface CustomerOnCloseListener {
        void onClosed();
    }

    /**
     * 监听确认点击
     */
    public interface CustomerOnSureListener {
        //获取3个输入值
        void onSure(String editText1Str, String editText2Str, String editText3Str);

        //获取1个输入值
        void onSure(String str);
    }

    /**
     * One Toast is kept and its text replaced, so repeated OK clicks update the message instead of
     * queuing new toasts. Empty text shows nothing.
     */
    private void showToast(String toastStr) {
        if (!TextUtils.isEmpty(toastStr)) {
            if (toast == null) {
                toast = Toast.makeText(mContext, toastStr, Toast.LENGTH_SHORT);
            } else {
                toast.setText(toastStr);
            }
            toast.show();
        }
    }

    /**
     * 关闭输入法
     */
    public void closeKB() {
        // peekDecorView returns null when the window has no decor view yet, and then there is
        // nothing to hide the keyboard from. The input method service is looked up once and
        // cached.
        inputView = getWindow().peekDecorView();
        if (null != inputView) {
            if (imm == null) {
                imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            }
            imm.hideSoftInputFromWindow(inputView.getWindowToken(), 0);
        }
    }
}
