/*
 * Holds the display options of a web page screen and pushes them to a WindowStyleView. The
 * constructor reads the url and flags once from a Bundle. applyStyle sends the current flags to
 * the view, and updateStyleFromJson overwrites four of them from a JSON object and resends them.
 * The title and redirect flags are only read through their getters, and windowJson is only stored
 * and returned.
 */
package com.lorsanex.xinhua_ja.mvp.presenter;

import android.os.Bundle;

import com.lorsanex.xinhua_ja.base.BasePresenter;
import com.lorsanex.xinhua_ja.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewPresenter extends BasePresenter<WebViewPresenter.WindowStyleView> {

    private JSONObject windowJson;
    private String url = "";
    private boolean needShare = true;
    private boolean needComment = false;
    private boolean needBack = true;
    private boolean needTitle = true;
    private boolean needZan = false;
    private boolean isFull = false;
    private boolean listeningRedirect = false;

    /**
     * A missing key keeps its default: share, back and title are on, while comment, zan, full
     * screen and redirect listening are off. A null url leaves the empty string.
     */
    public WebViewPresenter(WindowStyleView view, Bundle bundle) {
        super(view);
        if (bundle.getString("url") != null) {
            url = bundle.getString("url");
        }
        needShare = bundle.getBoolean("needShare", true);
        needZan = bundle.getBoolean("needZan", false);
        needBack = bundle.getBoolean("needBack", true);
        needComment = bundle.getBoolean("needComment", false);
        needTitle = bundle.getBoolean("needTitle", true);
        isFull = bundle.getBoolean("isFull", false);
        listeningRedirect = bundle.getBoolean("listeningRedirect", false);
    }

    public boolean isListeningRedirect() {
        return listeningRedirect;
    }

    /**
     * needTitle is not part of this call, so the view learns about the title only through
     * isTitleNeeded.
     */
    public interface WindowStyleView {
        void setStyle(boolean needShare, boolean needZan, boolean needBack, boolean needComment, boolean isFull);
    }

    public boolean isTitleNeeded() {
        return needTitle;
    }

    public String getUrl() {
        return url;
    }

    public JSONObject getWindowJson() {
        return windowJson;
    }

    public void setWindowJson(JSONObject obj) {
        windowJson = obj;
    }

    public void applyStyle() {
        if (view != null) {
            view.setStyle(needShare, needZan, needBack, needComment, isFull);
        }
    }

    public void updateStyleFromJson(JSONObject jsonObject) {
        try {
            // org.json getBoolean throws when a key is missing or not a boolean. Fields assigned
            // before the failing key then keep their new values, but the view is not told. isFull
            // is never changed here.
            needShare = jsonObject.getBoolean("needShare");
            needComment = jsonObject.getBoolean("needComment");
            needZan = jsonObject.getBoolean("needZan");
            needBack = jsonObject.getBoolean("needBack");
            LogUtils.printWithTag("window样式", "修改");
            if (view != null) {
                view.setStyle(needShare, needZan, needBack, needComment, isFull);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtils.printWithTag("window样式", "修改json解析失败" + jsonObject);
        }
    }
}
