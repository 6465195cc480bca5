/*
 * JSON model of a single-article reply. Its data uses the same row type as the article list.
 */
package com.lorsanex.xinhua_ja.bean.home;

public class EsHomeDetailsBean {
    private EsHomeArticleBean.DataBean.ListBean data;

    public EsHomeArticleBean.DataBean.ListBean getData() {
        return data;
    }
}
