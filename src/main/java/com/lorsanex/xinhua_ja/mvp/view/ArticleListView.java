/*
 * Callbacks for an article list screen: refresh state, one loaded article group or an error, and a
 * notice after a page loads.
 */
package com.lorsanex.xinhua_ja.mvp.view;

import com.lorsanex.xinhua_ja.bean.home.EsHomeArticleBean;

public interface ArticleListView {

    void onRefreshComplete();
    void setRefreshing(boolean b);
    void showArticle(EsHomeArticleBean.DataBean.XiBean bean);
    void showArticleError(String error);
    void onPageLoaded(int preRefreshPageSize);


}
