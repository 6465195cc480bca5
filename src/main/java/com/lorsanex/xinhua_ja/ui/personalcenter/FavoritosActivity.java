/*
 * Builds a list in code and fills it with page 1 of the collected articles. A long press on a row
 * asks the server to delete that row's article, and on success reloads the list and posts an
 * EventBus message. The adapter field is shared by the load callbacks and the long-press listener.
 */
package com.lorsanex.xinhua_ja.ui.personalcenter;

import android.app.Activity;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.hjq.toast.ToastUtils;
import com.library.MyLinearLayoutManager;
import com.lorsanex.xinhua_ja.R;
import com.lorsanex.xinhua_ja.adapter.ArticleAdapter;
import com.lorsanex.xinhua_ja.bean.EventBusMessage;
import com.lorsanex.xinhua_ja.model.RequestModel;
import com.lorsanex.xinhua_ja.network.request.ResponseSubscriber;
import com.lorsanex.xinhua_ja.network.request.ResultCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * The favourites: a tap opens one, a long press deletes it.
 */
public class FavoritosActivity extends Activity {
    private ArticleAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list is created in code, so no layout resource is involved; it becomes the whole
        // content view below.
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new MyLinearLayoutManager(this));
        adapter = new ArticleAdapter(new ArrayList<>());
        list.setAdapter(adapter);
        // position indexes the adapter's current items. Returning true consumes the long press so
        // no click follows it.
        adapter.setOnItemLongClickListener((a, view, position) -> {
            delete(adapter.getItem(position).getArticleId());
            return true;
        });
        setContentView(list);
        // The list is fetched once here and again after each successful delete; nothing else
        // refreshes it.
        load();
    }

    private void load() {
        Map<String, String> params = new HashMap<>();
        params.put("page", "1");
        // Uses the single-argument ResponseSubscriber, unlike the search screen, which also passes
        // true.
        RequestModel.getCollectList(params, new ResponseSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                adapter.setReply(result, R.string.no_article);
            }

            @Override
            public void onFault(String errorMsg) {
                ToastUtils.show(errorMsg);
            }
        }));
    }

    private void delete(String articleId) {
        Map<String, String> params = new HashMap<>();
        params.put("articleId", articleId);
        RequestModel.deleteCollect(params, new ResponseSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                // The item is not removed locally. The whole first page is fetched again, so the
                // list reflects what the server now holds.
                load();
                // Posts code 268 with empty text on the default bus, so subscribers elsewhere can
                // react to the removal.
                EventBus.getDefault().post(new EventBusMessage(268, ""));
            }

            @Override
            public void onFault(String errorMsg) {
                // On a failed delete the list is left unchanged and only the error text is shown.
                ToastUtils.show(errorMsg);
            }
        }));
    }
}
