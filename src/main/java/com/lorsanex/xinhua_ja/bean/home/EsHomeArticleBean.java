/*
 * JSON model of an article-list reply. data holds one page of ListBean rows, the total pageCount
 * that paging is measured against, and an xi entry with its own cover and url, which
 * ChannelPresenter passes to the view on page 1. ListBean is also a MultiItemEntity, so
 * ArticleAdapter picks the row layout straight from it.
 */
package com.lorsanex.xinhua_ja.bean.home;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class EsHomeArticleBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private XiBean xi;
        private List<ListBean> list;
        /**
         * Total number of pages for the query. ChannelPresenter compares its current page against
         * it after every reply.
         */
        private int pageCount;

        public XiBean getXi() {
            return xi;
        }

        public List<ListBean> getList() {
            return list;
        }

        public int getPageCount() {
            return pageCount;
        }

        public static class XiBean {
            private String cover;
            private String url;

            public String getCover() {
                return cover;
            }

            public String getUrl() {
                return url;
            }

            @Override
            public String toString() {
                return "XiBean{cover=" + cover + ", url=" + url + "}";
            }
        }

        /**
         * An article row; one with a videoUrl is shown as a video row (item type 1).
         */
        public static class ListBean implements MultiItemEntity {
            private String articleId;
            private String title;
            private String cover;
            private String url;
            private String videoUrl;
            private String publishTime;

            public String getArticleId() {
                return articleId;
            }

            public String getTitle() {
                return title;
            }

            public String getCover() {
                return cover;
            }

            public String getUrl() {
                return url;
            }

            public String getVideoUrl() {
                return videoUrl;
            }

            public String getPublishTime() {
                return publishTime;
            }

            @Override
            public int getItemType() {
                // Null and empty both mean no video, so videoUrl "" gives type 0. Any non-empty
                // text gives type 1, even text made only of spaces.
                return videoUrl == null || videoUrl.isEmpty() ? 0 : 1;
            }
        }
    }
}
