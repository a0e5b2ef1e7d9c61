package cn.sharesdk.framework;

/**
 * Stand-in for a ShareSDK share platform, which no registry serves. No QQ or WeChat app is
 * reached from here: a platform records what it was last asked to share, so a caller can see it.
 */
public abstract class Platform {

    private ShareParams lastShareParams;
    private boolean ssoDisabled;

    public abstract String getName();

    public void share(ShareParams shareParams) {
        lastShareParams = shareParams;
    }

    public void SSOSetting(boolean disabled) {
        ssoDisabled = disabled;
    }

    /**
     * The parameters of the last share call, or null before any.
     */
    public ShareParams getLastShareParams() {
        return lastShareParams;
    }

    public static class ShareParams {

        private String title;
        private String titleUrl;
        private String url;
        private String text;
        private int shareType;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitleUrl() {
            return titleUrl;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public int getShareType() {
            return shareType;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }
    }
}
