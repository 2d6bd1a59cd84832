/*
 * A text notice dialog whose title, body, alignment and single action button are written into the
 * views of a NoticeDialogView made in init. newNoticeDialog wires the button in one of two ways.
 * With a link, it becomes a details button that dismisses the dialog and opens the link. Without
 * one, it is an acknowledge button that uses the caller's listener or a plain dismiss. The key
 * listener swallows the back key, so the button is the only way to close the dialog.
 */
package com.welvotia.common.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import com.welvotia.common.service.gm.impl.GmPageActivity;
import com.welvotia.utils.ui.ToastUtil;

import java.util.List;

public class NoticeDialog extends Dialog {

    /**
     * This dialog's own views, made in init.
     */
    NoticeDialogView noticeDialogView;

    public static Dialog newNoticeDialog(Context context, String noticeImageUrl, String title, String content, String align, View.OnClickListener linListener, String url_type) {
        final NoticeDialog dialog = new NoticeDialog(context);
        // Has no effect on the back key, which the OnKeyListener set in init consumes before the
        // dialog's cancel handling runs.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setTitle(title);
        dialog.setContent(content, align);
        // The value passed as noticeImageUrl becomes the action button's jump link here, not an
        // image, and linListener is ignored on this branch.
        if (!TextUtils.isEmpty(noticeImageUrl)) {
            dialog.setUrl(context, noticeImageUrl, url_type);
        } else {
            dialog.setAction("我知道了");
            dialog.setActionClick(linListener == null ? new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            } : linListener);
        }
        return dialog;
    }


    public NoticeDialog(Context context) {
        super(context);
        init(context);
    }

    public void init(Context context) {
        getWindow().setBackgroundDrawable(new BitmapDrawable());
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        noticeDialogView = new NoticeDialogView(context);
        setContentView(noticeDialogView.initView());
        setCanceledOnTouchOutside(false);
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK)//监听回退键
                    return true;
                return false;
            }
        });
    }

    /**
     * Overloads Dialog.setTitle with a String parameter, so a String argument lands in the notice
     * view's title text rather than the window title.
     */
    public void setTitle(String title) {
        noticeDialogView.tv_title.setText(title);
    }

    public void setContent(String content, String align) {
        noticeDialogView.tv_content.setText(content);
        // align must be non-null. Only "left", "right" and "center" change gravity; any other
        // value keeps the layout's own.
        if (align.equals("left")) {
            noticeDialogView.tv_content.setGravity(Gravity.LEFT);
        } else if (align.equals("right")) {
            noticeDialogView.tv_content.setGravity(Gravity.RIGHT);
        } else if (align.equals("center")) {
            noticeDialogView.tv_content.setGravity(Gravity.CENTER);
        }
    }

    public void setAction(String action) {
        noticeDialogView.tv_action.setText(action);
    }

    public void setActionClick(View.OnClickListener linListener) {
        noticeDialogView.tv_action.setOnClickListener(linListener);
    }

    /**
     * Relabels the action button and replaces any earlier click listener. A url_type of "1" opens
     * the link through ACTION_VIEW, and other values open it through GmPageActivity after checking
     * that it resolves, with a toast if it does not.
     */
    public void setUrl(final Context context, final String noticeJumpUrl, final String url_type) {
        setAction("查看详情");
        setActionClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowing()) {
                    dismiss();
                }
                if(TextUtils.isEmpty(noticeJumpUrl)){
                    return;
                }
                if(url_type.equals("1")){
                    Uri uri = Uri.parse(noticeJumpUrl);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(context, GmPageActivity.class);
                    List<ResolveInfo> infos = context.getPackageManager().queryIntentActivities(intent, 0);
                    if(infos.size()==0){
                        ToastUtil.getToastUtil().showToast("GmPageActivity未配置");
                        return;
                    }
                    intent.putExtra("gm_url",noticeJumpUrl);
                    context.startActivity(intent);
                }
            }
        });
    }

}
