// Stand-in for ShareSDK's onekeyshare module (cn.sharesdk.onekeyshare, served by no registry):
// show() opens a plain dialog listing the platforms under the share title; choosing one builds
// the share and runs the customize callback on it. No share service is behind it, so nothing is
// sent anywhere.
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import cn.sharesdk.framework.Platform;

public class OnekeyShare {
    private static final String[] PLATFORMS = {"Wechat", "WechatMoments", "QQ", "SinaWeibo"};
    private static final String[] LABELS = {"微信", "微信朋友圈", "QQ", "新浪微博"};

    private String title;
    private String text;
    private String url;
    private ShareContentCustomizeCallback customizeCallback;

    /** The dialog always shows. */
    public void setSilent(boolean silent) {
    }

    /** There is one look. */
    public void setTheme(OnekeyShareTheme theme) {
    }

    /** A dialog is the only way it shows. */
    public void setDialogMode() {
    }

    /** No platform app signs in here. */
    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        customizeCallback = callback;
    }

    public void show(Context context) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setItems(LABELS, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Platform.ShareParams params = new Platform.ShareParams(title, text, url);
                        if (customizeCallback != null) {
                            customizeCallback.onShare(new Platform(PLATFORMS[which]), params);
                        }
                    }
                })
                .show();
    }
}
