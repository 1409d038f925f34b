/*
 * Builds and shows an alert at once, so it must be called on the UI thread with a context that can
 * show windows, such as an Activity.
 */
package com.rd.veuisdk.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Alert dialogs of the SDK.
 */
public class SysAlertDialog {

    /**
     * Shows a dialog with the title, the message and one button.
     *
     * @return the dialog, already showing
     */
    public static Dialog showAlertDialogUPDATE(Context context, String title, String message, String positiveText,
                                               DialogInterface.OnClickListener positiveListener) {
        // Tapping the button calls the listener, which may be null, and dismisses the dialog.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveText, positiveListener)
                .create();
        dialog.show();
        return dialog;
    }
}
