// Stand-in for ShareSDK (cn.sharesdk, served by no registry): a share target, and what is shared
// to it. Nothing leaves the device; see OnekeyShare.
package cn.sharesdk.framework;

public class Platform {
    private final String name;

    public Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public static class ShareParams {
        private final String title;
        private final String text;
        private final String url;
        private int shareType;

        public ShareParams(String title, String text, String url) {
            this.title = title;
            this.text = text;
            this.url = url;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }
    }
}
