/*
 * BaseActivity drives the setup: initView loads the page and initListener wires the three bar
 * buttons to onClick. WebViewPresenter receives the launch extras together with this view, and
 * setStyle is the callback that shows or hides the bar items. Sharing fills the static
 * ShareDialogs payload before starting ShareActivity. Favouriting sends the articleId extra
 * through RequestModel and reports through addSuccess and addError.
 */
package com.lorsanex.xinhua_ja.push;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.hjq.toast.ToastUtils;
import com.library.umshare.ShareActivity;
import com.library.umshare.ShareDialogs;
import com.lorsanex.xinhua_ja.BaseActivity;
import com.lorsanex.xinhua_ja.R;
import com.lorsanex.xinhua_ja.bean.EventBusMessage;
import com.lorsanex.xinhua_ja.model.RequestModel;
import com.lorsanex.xinhua_ja.mvp.presenter.WebViewPresenter;
import com.lorsanex.xinhua_ja.mvp.view.AddResultView;
import com.lorsanex.xinhua_ja.network.request.ResponseSubscriber;
import com.lorsanex.xinhua_ja.network.request.ResultCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

/**
 * The article page: the "content" link in a WebView, with back, favourite and share in its bar.
 */
public class LinkPushActivity extends BaseActivity implements WebViewPresenter.WindowStyleView, AddResultView {
    private WebView webView;
    private WebViewPresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_link_push;
    }

    @Override
    protected void initView() {
        webView = findViewById(R.id.link_webview);
        // Setting a WebViewClient keeps link navigation inside this WebView instead of handing
        // links to another app.
        webView.setWebViewClient(new WebViewClient());
        // An intent with no extras gets an empty Bundle, so the lookups below see null instead of
        // throwing.
        Bundle bundle = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        // The link arrives under "content" and is copied under "url" too. If "content" is missing,
        // "url" holds null.
        bundle.putString("url", bundle.getString("content"));
        // The presenter is built after the copy, so the bundle it receives already holds "url".
        presenter = new WebViewPresenter(this, bundle);
        presenter.applyStyle();
        webView.loadUrl(presenter.getUrl());
    }

    @Override
    protected void initListener() {
        findViewById(R.id.link_back).setOnClickListener(this);
        findViewById(R.id.link_share).setOnClickListener(this);
        findViewById(R.id.link_collect).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Any other id does nothing.
        switch (view.getId()) {
            case R.id.link_back:
                finish();
                break;
            case R.id.link_share:
                share();
                break;
            case R.id.link_collect:
                addCollect();
                break;
        }
    }

    @Override
    public void setStyle(boolean needShare, boolean needZan, boolean needBack, boolean needComment, boolean isFull) {
        findViewById(R.id.link_share).setVisibility(needShare ? View.VISIBLE : View.GONE);
        findViewById(R.id.link_back).setVisibility(needBack ? View.VISIBLE : View.GONE);
        // true for isFull hides the whole bar and false shows it, whatever the button flags say.
        findViewById(R.id.link_bar).setVisibility(isFull ? View.GONE : View.VISIBLE);
    }

    private void share() {
        // newInstance replaces any earlier payload, so ShareActivity reads this page's link and
        // the title the WebView reports when the button is tapped.
        ShareDialogs shareDialogs = ShareDialogs.newInstance();
        shareDialogs.setLink(presenter.getUrl());
        shareDialogs.setTitle(webView.getTitle());
        shareDialogs.setShareInter(new ShareDialogs.ShareInter() {
            @Override
            public void ShareOk() {
                // Outcomes are not handled here. They are posted on EventBus with type 1234 and a
                // text for success, failure or cancel, while copying posts nothing.
                EventBus.getDefault().post(new EventBusMessage(1234, "分享成功"));
            }

            @Override
            public void ShareError() {
                EventBus.getDefault().post(new EventBusMessage(1234, "分享失败"));
            }

            @Override
            public void ShareCancel() {
                EventBus.getDefault().post(new EventBusMessage(1234, "分享取消"));
            }

            @Override
            public void ShareCopy() {
            }
        });
        // Started only after the payload and callback are set, because ShareActivity reads them
        // through ShareDialogs.getInstance.
        startActivity(new Intent(this, ShareActivity.class));
    }

    private void addCollect() {
        Map<String, String> params = new HashMap<>();
        // A missing articleId extra is sent as an empty string instead of null.
        params.put("articleId", Objects.toString(getIntent().getStringExtra("articleId"), ""));
        RequestModel.addCollect(params, new ResponseSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                // The reply goes through the AddResultView methods, so both outcomes end as a
                // toast.
                addSuccess();
            }

            @Override
            public void onFault(String errorMsg) {
                addError(errorMsg);
            }
        }));
    }

    @Override
    public void addSuccess() {
        ToastUtils.show(getString(R.string.collect_ok));
    }

    @Override
    public void addError(String msg) {
        ToastUtils.show(msg);
    }
}
