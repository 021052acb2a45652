// Stand-in for ShareSDK's onekeyshare module (cn.sharesdk.onekeyshare, served by no registry):
// lets the caller change what is shared once a platform is chosen.
package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

public interface ShareContentCustomizeCallback {
    void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
