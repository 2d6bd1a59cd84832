/*
 * A modal progress dialog with a fixed message. Its window is transparent, undimmed and untitled,
 * and neither the back key nor an outside touch can close it, so it stays until code dismisses it.
 */
package com.welvotia.common.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welvotia.utils.ui.FindResHelper;

public class Loading extends Dialog {
    ProgressBar progressBar;
    TextView loadingMessage;

    public Loading(Context context) {
        super(context);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // The no-title feature has to be requested before setContentView below, because Android
        // rejects feature requests once content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(FindResHelper.RLayout("qxyx_loading"), null);
        progressBar = view.findViewById(FindResHelper.RId("progress_bar"));
        loadingMessage = view.findViewById(FindResHelper.RId("loading_message"));
        loadingMessage.setText("审核中");
        this.setContentView(view);
    }
}
