package com.quanonor.fangping.camera;

import android.app.AlertDialog;
import android.content.Context;

public class DialogUtil {

    public interface SingleChooseDialogListener {
        void selectItem(int itemId);
    }

    /** A titled list; a tap closes it and reports the index of the item. */
    public static void SingleChooseDialog(Context context, String title, String[] items, final SingleChooseDialogListener listener) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setItems(items, (dialog, which) -> listener.selectItem(which))
                .show();
    }
}
