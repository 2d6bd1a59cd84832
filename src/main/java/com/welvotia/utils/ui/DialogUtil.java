/*
 * Shows a one- or two-button message dialog and passes back which button was pressed. JHSDK's exit
 * view uses it.
 */
package com.welvotia.utils.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.welvotia.utils.callback.Callback1;

public class DialogUtil {

    /**
     * Shows message with a confirmText button and, when cancelText is not null, a cancelText
     * button. The callback gets the text of the button pressed.
     */
    public static void showDialogView(Context context, String message, final String confirmText, final String cancelText, final Callback1<String> callback) {
        // The context must be an activity, as it is for JHSDK, because a dialog cannot be shown
        // from an application context.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(confirmText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A button press also dismisses the dialog. Dismissing it with back or an
                        // outside touch never calls the callback.
                        callback.onCallBack(confirmText);
                    }
                });
        if (cancelText != null) {
            builder.setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    callback.onCallBack(cancelText);
                }
            });
        }
        builder.show();
    }
}
