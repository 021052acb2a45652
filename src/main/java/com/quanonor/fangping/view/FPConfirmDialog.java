/*
 * Wraps one AlertDialog that shows a message with confirm and cancel buttons. The dialog is built
 * once in the constructor, and show and dismiss both act on that same instance.
 */
package com.quanonor.fangping.view;

import android.app.AlertDialog;
import android.content.Context;

/**
 * A yes/no question. The listener may be set after show(); a button closes the dialog and calls
 * it.
 */
public class FPConfirmDialog {

    public interface ClickListenerInterface {
        void doConfirm();

        void doCancel();
    }

    private final AlertDialog dialog;
    private ClickListenerInterface clickListener;

    public FPConfirmDialog(Context context, String message, String confirmText, String cancelText) {
        dialog = new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(confirmText, (d, which) -> {
                    // The listener is read when the button is clicked, so one that is set after
                    // show still gets the click. If no listener is set, the button only closes the
                    // dialog.
                    if (clickListener != null) {
                        clickListener.doConfirm();
                    }
                })
                .setNegativeButton(cancelText, (d, which) -> {
                    if (clickListener != null) {
                        clickListener.doCancel();
                    }
                })
                .create();
    }

    public void setClicklistener(ClickListenerInterface clickListener) {
        this.clickListener = clickListener;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
