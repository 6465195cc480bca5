/*
 * Keeps one share payload in a static field, so a page can pass data and callbacks to another
 * activity without an Intent. newInstance replaces any earlier payload. getInstance returns null
 * before the first newInstance and after cleanData.
 */
package com.library.umshare;

/**
 * What the share picker shares. A page fills it through newInstance() before it starts
 * ShareActivity, which reads it through getInstance() and clears it when it closes.
 */
public class ShareDialogs {
    private static ShareDialogs instance;
    private String link;
    private String title;
    private String desc;
    private String imgUrl;
    private int imageLink;
    /**
     * timelineTitle, weiboTitle and weiboDesc have getters but no setters in this class, so here
     * they always read as null.
     */
    private String timelineTitle;
    private String weiboTitle;
    private String weiboDesc;
    /**
     * Receives the outcome of a share attempt. It is held as long as the static instance holds
     * this payload.
     */
    private ShareInter shareInter;

    public static ShareDialogs newInstance() {
        instance = new ShareDialogs();
        return instance;
    }

    public static ShareDialogs getInstance() {
        return instance;
    }

    public static void cleanData() {
        instance = null;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getImageLink() {
        return imageLink;
    }

    public void setImageLink(int imageLink) {
        this.imageLink = imageLink;
    }

    public String getTimelineTitle() {
        return timelineTitle;
    }

    public String getWeiboTitle() {
        return weiboTitle;
    }

    public String getWeiboDesc() {
        return weiboDesc;
    }

    public ShareInter getShareInter() {
        return shareInter;
    }

    public void setShareInter(ShareInter shareInter) {
        this.shareInter = shareInter;
    }

    /**
     * The four outcomes a share attempt reports: success, error, cancel and copy. An implementer
     * can make any of them do nothing.
     */
    public interface ShareInter {
        void ShareOk();

        void ShareError();

        void ShareCancel();

        void ShareCopy();
    }
}
