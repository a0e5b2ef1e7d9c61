/*
 * Builds bottom-sheet share dialogs and carries out a chosen share. Each show method initialises
 * MobSDK, creates a YZSelectBottomDialog and inflates a common layout with a variant-specific
 * header. It then fills a four-column grid with DocumentShareAdapter. Tapping a channel hands the
 * dialog, the ShareType, a day count and a download flag to ShareCallBack. shareFile separately
 * sends a link through ShareSDK's QQ or Wechat platform, or copies it to the clipboard. All show
 * methods share one static dialog field, which releaseOnDetach keeps in step with window
 * attachment.
 */
package net.pelsator.lib.share;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.mob.MobSDK;

import net.pelsator.lib.common.util.YZToastManager;
import net.pelsator.lib.share.R;
import net.pelsator.lib.ui.yzdialog.YZSelectBottomDialog;

public class ShareUtils {


    /**
     * Holds only the most recently shown dialog while its window is attached; it is cleared when
     * that window is detached. Each show method overwrites it, and hideDialog
     * and every cancel button act on this field.
     */
    private static YZSelectBottomDialog dialog;

    public static YZSelectBottomDialog showDocumentShare(Activity activity, boolean isShowDownload, ShareCallBack callBack) {
        return showShareWithDateAndAuth(activity, isShowDownload, callBack);
    }


    public static YZSelectBottomDialog showSheetShare(Activity activity, boolean isShowDownload, ShareCallBack callBack) {
        return showShareWithDateAndAuth(activity, isShowDownload, callBack);
    }


    /**
     * Adds a deadline picker and a download-permission picker above the grid, and reports their
     * selections when a channel is tapped.
     */
    private static YZSelectBottomDialog showShareWithDateAndAuth(Activity activity, boolean isShowDownload, ShareCallBack callBack) {

        MobSDK.init(activity);
        dialog = new YZSelectBottomDialog(activity);
        View contentView = dialog.getLayoutInflater().inflate(R.layout.dialog_common_share, null, false);

        releaseOnDetach(dialog, contentView);
        View shareDateSelect = dialog.getLayoutInflater().inflate(R.layout.dialog_share_title_select_date, null, false);
        View downloadAuth = dialog.getLayoutInflater().inflate(R.layout.dialog_share_title_download, null, false);

        LinearLayout contentLayout = (LinearLayout) contentView.findViewById(R.id.share_title_content_view);
        contentLayout.addView(shareDateSelect);
        contentLayout.addView(downloadAuth);

        // The radio buttons and groups live in the two header layouts. They can only be found
        // through contentView after those headers have been added to it.
        RadioButton allowDownload = (RadioButton) contentView.findViewById(R.id.share_rb_download_allow);
        RadioButton disallowDownload = (RadioButton) contentView.findViewById(R.id.share_rb_download_disallow);

        RadioGroup shareDateGlobal = (RadioGroup) contentView.findViewById(R.id.share_rg_deadline);
        RadioGroup shareDownloadGlobal = (RadioGroup) contentView.findViewById(R.id.share_rg_download);

        // With download hidden, allow is disabled and greyed and disallow is pre-checked, so
        // tapping allow cannot turn the reported flag to true.
        if(!isShowDownload){
            allowDownload.setEnabled(false);
            allowDownload.setTextColor(activity.getResources().getColor(R.color.common_text_color_gray_2));
            disallowDownload.setChecked(true);
        }


        DocumentShareAdapter shareAdapter = new DocumentShareAdapter(activity);
        shareAdapter.setClickListener(v -> {
            ShareType shareType = (ShareType) v.getTag();
            if (callBack != null) {

                int id = shareDateGlobal.getCheckedRadioButtonId();
                // Selections are read at tap time. The buttons map to 1, 7 and 30 days, and
                // forever maps to -1. If nothing or some other id is checked, the value stays 7.
                // For example, with share_rb_date_30 checked, date is 30.
                int date = 7;
                if (id == R.id.share_rb_date_1) {
                    date = 1;
                } else if (id == R.id.share_rb_date_7) {
                    date = 7;
                } else if (id == R.id.share_rb_date_30) {
                    date = 30;
                } else if (id == R.id.share_rb_date_forever) {
                    date = -1;
                }

                // True only when the allow button is the checked one in the download group; no
                // selection gives false.
                boolean isDownload = shareDownloadGlobal.getCheckedRadioButtonId() == R.id.share_rb_download_allow ? true : false;
                // Passes whatever the static dialog field holds at tap time.
                callBack.onShare(dialog, shareType, date, isDownload);
            }
        });

        RecyclerView rvContent = contentView.findViewById(R.id.rv_share_list);
        rvContent.setLayoutManager(new GridLayoutManager(activity, 4));
        rvContent.setAdapter(shareAdapter);
        TextView cancel = contentView.findViewById(R.id.tv_cancel);
        // Dismisses whatever the static field holds when tapped, and only if that dialog is
        // showing.
        cancel.setOnClickListener(v -> {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        });
        // Content is set and the dialog shown only after every view and listener is wired. The
        // attach listener from releaseOnDetach then fires and points the field at this dialog.
        dialog.setContentView(contentView);
        dialog.show();
        return dialog;

    }


    /**
     * 显示分享对话框
     */
    public static YZSelectBottomDialog showCommonShare(Activity activity, ShareCallBack callBack) {

        MobSDK.init(activity);
        dialog = new YZSelectBottomDialog(activity);
        View contentView = dialog.getLayoutInflater().inflate(R.layout.dialog_common_share, null, false);
        LinearLayout contentLayout = (LinearLayout) contentView.findViewById(R.id.share_title_content_view);
        contentLayout.addView(dialog.getLayoutInflater().inflate(R.layout.dialog_share_title, null, false));
        releaseOnDetach(dialog, contentView);

        DocumentShareAdapter shareAdapter = new DocumentShareAdapter(activity);
        shareAdapter.setClickListener(v -> {
            ShareType shareType = (ShareType) v.getTag();
            if (callBack != null) {
                // This variant has no picker and reports 0 days with download allowed on every
                // tap.
                callBack.onShare(dialog, shareType, 0, true);
            }
        });

        RecyclerView rvContent = contentView.findViewById(R.id.rv_share_list);
        rvContent.setLayoutManager(new GridLayoutManager(activity, 4));
        rvContent.setAdapter(shareAdapter);
        TextView cancel = contentView.findViewById(R.id.tv_cancel);
        cancel.setOnClickListener(v -> {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(contentView);
        dialog.show();
        return dialog;
    }

    /**
     * 显示分享带有 日期信息
     */
    public static YZSelectBottomDialog showShareWithDate(Activity activity, int dateNumber, ShareCallBack callBack) {
        MobSDK.init(activity);
        dialog = new YZSelectBottomDialog(activity);
        View contentView = dialog.getLayoutInflater().inflate(R.layout.dialog_common_share, null, false);
        LinearLayout contentLayout = (LinearLayout) contentView.findViewById(R.id.share_title_content_view);
        releaseOnDetach(dialog, contentView);
        View dateInfoView = dialog.getLayoutInflater().inflate(R.layout.dialog_share_title_limit_date, null, false);
        TextView tvNumber = dateInfoView.findViewById(R.id.share_limit_date_number);
        // The header shows dateNumber through the share_date_number format string. The same number
        // is reported as the day count on every tap, with download allowed.
        tvNumber.setText(activity.getString(R.string.share_date_number, String.valueOf(dateNumber)));
        contentLayout.addView(dateInfoView);

        DocumentShareAdapter shareAdapter = new DocumentShareAdapter(activity);
        shareAdapter.setClickListener(v -> {
            ShareType shareType = (ShareType) v.getTag();
            if (callBack != null) {
                callBack.onShare(dialog, shareType, dateNumber, true);
            }
        });

        RecyclerView rvContent = contentView.findViewById(R.id.rv_share_list);
        rvContent.setLayoutManager(new GridLayoutManager(activity, 4));
        rvContent.setAdapter(shareAdapter);
        TextView cancel = contentView.findViewById(R.id.tv_cancel);
        cancel.setOnClickListener(v -> {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(contentView);
        dialog.show();
        return dialog;
    }


    /**
     * 隐藏dialog
     */
    public static void hideDialog() {

        // Dismissing detaches the content view, after which releaseOnDetach clears the field if it
        // still points to this dialog.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Attaching the content view makes this dialog current again. Detaching clears the field only
     * if no newer dialog has replaced it, so closing an older dialog leaves a newer one reachable.
     */
    private static void releaseOnDetach(YZSelectBottomDialog shown, View contentView) {
        contentView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                dialog = shown;
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (dialog == shown) {
                    dialog = null;
                }
            }
        });
    }


    /**
     * 分享文件 详情
     */
    public static boolean shareFile(Context context, String url, ShareType shareType, String title, @StringRes int res, String content) {


        Platform.ShareParams sp = new Platform.ShareParams();

        // The string resource is formatted with title as its argument. url serves as both the
        // title link and the share link.
        sp.setTitle(context.getString(res, title));

        sp.setTitleUrl(url);

        sp.setUrl(url);

        sp.setText(content);
        sp.setShareType(4);

        switch (shareType) {
            case QQ: {
                // Returning true means the share was handed to the platform, not that it
                // succeeded; no result is checked here.
                cn.sharesdk.framework.Platform q = ShareSDK.getPlatform(QQ.NAME);
                q.share(sp);
                return true;
            }
            case WECHAT: {
                cn.sharesdk.framework.Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                wechat.SSOSetting(false);  //设置false表示使用SSO授权方式
                wechat.share(sp);
                return true;
            }

            case URL: {
                // Copying ignores the ShareParams built above. It puts the raw url on the
                // clipboard, then shows a toast.
                ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboardManager.setText(url);
                YZToastManager.getInstance().showShort(R.string.base_copy_success);
                return true;
            }

            // Reached only by a ShareType with no case above; all three current values return
            // true.
            default: {

                return false;
            }
        }

    }


    /**
     * shareDate is 1, 7, 30 or -1 from the picker dialog, 0 from showCommonShare, or the caller's
     * dateNumber from showShareWithDate. authDownload is false only when the picker's allow button
     * is not checked.
     */
    public interface ShareCallBack {

        void onShare(BottomSheetDialog dialog, ShareType shareType, int shareDate , boolean authDownload);

    }
}
