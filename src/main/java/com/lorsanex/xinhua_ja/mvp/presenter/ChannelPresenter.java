/*
 * The presenter owns the list the view's adapter is expected to show and calls the view back after
 * each page. Call setChannelId before the first load, or the request map carries a null channelId.
 */
package com.lorsanex.xinhua_ja.mvp.presenter;

import android.content.Context;

import com.lorsanex.xinhua_ja.base.BasePresenter;
import com.lorsanex.xinhua_ja.bean.EventBusMessage;
import com.lorsanex.xinhua_ja.bean.home.EsHomeArticleBean;
import com.lorsanex.xinhua_ja.model.RequestModel;
import com.lorsanex.xinhua_ja.mvp.view.ArticleListView;
import com.lorsanex.xinhua_ja.network.request.ResponseSubscriber;
import com.lorsanex.xinhua_ja.network.request.ResultCallback;
import com.lorsanex.xinhua_ja.utils.JsonUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Pages one channel's articles into the list the adapter shows: a refresh loads page 1 again,
 * load-more appends the next page.
 */
public class ChannelPresenter extends BasePresenter<ArticleListView> implements OnRefreshLoadMoreListener {
    private static final int PAGE_SIZE = 10;
    /**
     * Shared with the view through getData. It is only changed in place and never replaced, so the
     * adapter can keep the same reference.
     */
    private final List<EsHomeArticleBean.DataBean.ListBean> data = new ArrayList<>();
    private String channelId;
    /**
     * The last page that loaded successfully. A failed load-more leaves it unchanged, so the next
     * load-more asks for the same page again.
     */
    private int page = 1;
    private int pageCount;

    public ChannelPresenter(Context context, ArticleListView view) {
        super(view);
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public List<EsHomeArticleBean.DataBean.ListBean> getData() {
        return data;
    }

    public void refresh() {
        load(1);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        load(1);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        load(page + 1);
    }

    private void load(int requestedPage) {
        // Read before the request, so the view learns the page count from before this reply. On
        // the first load that is 0.
        int pageCountBefore = pageCount;
        Map<String, String> params = new HashMap<>();
        params.put("channelId", channelId);
        params.put("page", String.valueOf(requestedPage));
        params.put("size", String.valueOf(PAGE_SIZE));
        RequestModel.getArticleList(params, new ResponseSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                EsHomeArticleBean.DataBean bean = JsonUtils.fromJson(result, EsHomeArticleBean.class).getData();
                // page and pageCount change only on success. For example, when page 2 of 3
                // arrives, page becomes 2.
                page = requestedPage;
                pageCount = bean.getPageCount();
                // A reply for page 1 is a refresh. Old rows are dropped only after the new reply
                // arrives, so a failed refresh keeps the current list. The event type it posts
                // depends on whether the first page is empty.
                if (requestedPage == 1) {
                    data.clear();
                    EventBus.getDefault().post(new EventBusMessage(bean.getList().isEmpty() ? 269 : 270, ""));
                    view.showArticle(bean.getXi());
                }
                data.addAll(bean.getList());
                // With pageCount 3, page 2 passes false and page 3 passes true. A reply with
                // pageCount 0 also passes true.
                view.setRefreshing(page >= pageCount);
                view.onPageLoaded(pageCountBefore);
            }

            @Override
            public void onFault(String errorMsg) {
                // A failure touches neither data nor page; only the error text reaches the view.
                view.showArticleError(errorMsg);
            }
        }));
    }
}
