/*
 * Builds a notice dialog's content without layout resources. The three TextViews are created in
 * the constructor and are public, so callers can set their text before or after initView. initView
 * styles them and stacks them in a white, padded vertical layout, which it returns for the dialog.
 */
package com.welvotia.common.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The notice dialog's content: a title, the text and an action that reads as a button.
 */
public class NoticeDialogView {

    private final Context mContext;
    public TextView tv_title;
    public TextView tv_content;
    public TextView tv_action;

    public NoticeDialogView(Context context) {
        mContext = context;
        tv_title = new TextView(context);
        tv_content = new TextView(context);
        tv_action = new TextView(context);
    }

    public View initView() {
        // Converts 16 dp to pixels; at density 2.0 the padding is 32 px.
        int padding = (int) (16 * mContext.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        layout.setPadding(padding, padding, padding, padding);

        tv_title.setGravity(Gravity.CENTER);
        // The size is in sp, so it follows the user's font scale.
        tv_title.setTextSize(18);
        tv_title.setTextColor(Color.BLACK);
        tv_content.setTextColor(Color.DKGRAY);
        tv_content.setPadding(0, padding, 0, padding);
        tv_action.setGravity(Gravity.CENTER);
        tv_action.setTextColor(Color.WHITE);
        tv_action.setBackgroundColor(0xFFFF7A00);
        // The action gets half the vertical padding; at density 2.0 that is 16 px top and bottom.
        tv_action.setPadding(padding, padding / 2, padding, padding / 2);

        layout.addView(tv_title);
        layout.addView(tv_content);
        layout.addView(tv_action);
        return layout;
    }
}
