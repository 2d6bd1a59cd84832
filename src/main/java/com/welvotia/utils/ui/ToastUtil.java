/*
 * Shows short toasts from any thread through one shared instance, using the context stored by
 * init.
 */
package com.welvotia.utils.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtil {

    /**
     * Created on first use without synchronisation.
     */
    private static ToastUtil toastUtil;
    private Context mContext;

    public static ToastUtil getToastUtil() {
        if (toastUtil == null)
            toastUtil = new ToastUtil();
        return toastUtil;
    }

    public void init(Context context) {
        // Must run before showToast, which reads mContext; JHSDK.init calls it first.
        mContext = context.getApplicationContext();
    }

    /**
     * May be called from any thread; the toast is shown on the main thread.
     */
    public void showToast(final String msg) {
        // A new main-looper Handler is made on every call; the toast appears on a later
        // main-thread turn, never inside this call.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
