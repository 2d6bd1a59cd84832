/*
 * Builds an image advert dialog whose picture is fetched over the network into an ImageView.
 * Layouts and view ids are looked up by name at run time through findViewID, and the current
 * orientation picks the portrait or landscape layout. Tapping the image dismisses the dialog, then
 * either opens the link in an outside viewer or hands it to GmPageActivity. newNoticeAdDialog is
 * the factory that sets its cancel behaviour.
 */
package com.welvotia.common.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.welvotia.common.api.ImageCache;
import com.welvotia.common.service.gm.impl.GmPageActivity;
import com.welvotia.utils.ui.ToastUtil;

import java.util.List;

public class NoticeAdDialog extends Dialog {
    public NoticeAdDialog(final Context context,String noticeImageUrl, final String noticeJumpUrl, final String adTitle, final String url_type) {
        super(context);
        getWindow().setBackgroundDrawable(new BitmapDrawable());
        // Requested before the setContentView at the end of the constructor, which Android
        // requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater layoutInflater;
        View view;
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            layoutInflater = LayoutInflater.from(context);
            view = layoutInflater.inflate(findViewID(context, "layout", "gowan_commonsdk_notice_ad"), null);
        } else {
            layoutInflater = LayoutInflater.from(context);
            view = layoutInflater.inflate(findViewID(context, "layout", "gowan_commonsdk_notice_ad_land"), null);
        }
        ImageView closeImageView = view.findViewById(findViewID(context, "id", "gowan_commonsdk_notice_ad_close"));
        closeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowing()) {
                    dismiss();
                }
            }
        });
        ImageView adImageView = view.findViewById(findViewID(context, "id", "gowan_commonsdk_notice_ad_img"));
        adImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowing()) {
                    dismiss();
                }
                if(TextUtils.isEmpty(noticeJumpUrl)){
                    return;
                }
                // A url_type of "1" sends the link to whatever activity handles ACTION_VIEW for
                // it, and any other value opens it in GmPageActivity. url_type must not be null
                // once the link is non-empty, because equals is called on it.
                if(url_type.equals("1")){
                    Uri uri = Uri.parse(noticeJumpUrl);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(context, GmPageActivity.class);
                    // Resolving the explicit intent first means an app whose manifest lacks
                    // GmPageActivity gets a toast instead of an ActivityNotFoundException.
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
        
        // Image load failures are only printed, so the dialog is still built and shown without a
        // picture.
        try {
            ImageCache.getNetImage(context, noticeImageUrl, adImageView);
        } catch (Exception e) {
            e.printStackTrace();
        }


        setContentView(view);
    }

    /**
     * Returns 0 when no resource of that name and type exists in the app's package.
     */
    private int findViewID(Context context, String type, String idName) {
        return context.getResources().getIdentifier(idName, type, context.getPackageName());
    }

    public static Dialog newNoticeAdDialog(Context context, String noticeImageUrl, String noticeJumpUrl, String adTitle, String url_type) {
        NoticeAdDialog adDialog = new NoticeAdDialog(context, noticeImageUrl, noticeJumpUrl, adTitle, url_type);
        // The back key closes the dialog, but taps outside it do not.
        adDialog.setCancelable(true);
        adDialog.setCanceledOnTouchOutside(false);
        return adDialog;
    }


}
