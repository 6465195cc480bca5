/*
 * A list adapter with two row types. Each ListBean's getItemType selects layout 0 for an article
 * or 1 for a video, and convert fills the row of that type. setReply parses a raw JSON reply into
 * the list after installing a text empty view.
 */
package com.lorsanex.xinhua_ja.adapter;

import android.content.Intent;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorsanex.xinhua_ja.R;
import com.lorsanex.xinhua_ja.bean.home.EsHomeArticleBean;
import com.lorsanex.xinhua_ja.bean.home.EsHomeArticleBean.DataBean.ListBean;
import com.lorsanex.xinhua_ja.feature.glide.GlideLoader;
import com.lorsanex.xinhua_ja.push.LinkPushActivity;
import com.lorsanex.xinhua_ja.utils.JsonUtils;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

import java.util.List;

/**
 * Article rows (title, time, cover) and video rows (title and player); a tap opens the article.
 */
public class ArticleAdapter extends BaseMultiItemQuickAdapter<ListBean, BaseViewHolder> {

    public ArticleAdapter(List<ListBean> data) {
        super(data);
        addItemType(0, R.layout.item_article);
        addItemType(1, R.layout.item_video);
        // Passes the two extras LinkPushActivity reads: the link as "content" and "articleId" for
        // favouriting.
        setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(getContext(), LinkPushActivity.class);
            intent.putExtra("content", getItem(position).getUrl());
            intent.putExtra("articleId", getItem(position).getArticleId());
            getContext().startActivity(intent);
        });
    }

    @Override
    protected void convert(BaseViewHolder holder, ListBean item) {
        holder.setText(R.id.item_title, item.getTitle());
        if (item.getItemType() == 1) {
            GSYBaseVideoPlayer player = holder.getView(R.id.home_video_play);
            player.setUp(item.getVideoUrl(), true, item.getTitle());
            // The tag and layout position are set again on every bind because rows are recycled,
            // so the player always reflects the row it is showing.
            player.setPlayTag("VideoItemProvider");
            player.setPlayPosition(holder.getLayoutPosition());
        } else {
            holder.setText(R.id.item_time, item.getPublishTime());
            // Article rows get the time text and a cover loaded through Glide. Video rows set
            // neither.
            GlideLoader.getInstance().loadImage(getContext(), item.getCover(), holder.getView(R.id.item_cover));
        }
    }

    /**
     * Shows the articles of a list reply, or emptyText when there are none.
     */
    public void setReply(String reply, int emptyText) {
        TextView empty = new TextView(getContext());
        empty.setText(emptyText);
        setEmptyView(empty);
        // The reply must contain a data object, since getData().getList() is read with no null
        // check. If the list is empty, the empty view shows emptyText.
        setList(JsonUtils.fromJson(reply, EsHomeArticleBean.class).getData().getList());
    }
}
