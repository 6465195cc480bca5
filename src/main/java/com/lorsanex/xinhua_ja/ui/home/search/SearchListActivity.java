/*
 * Reads the search box and, when it holds more than whitespace, asks the server for page 1 of
 * matching articles, handing the reply to the adapter made in initView. initView must have run
 * before any click, since onClick reads both the keyword field and the adapter. The button reaches
 * onClick through the listener set in initListener.
 */
package com.lorsanex.xinhua_ja.ui.home.search;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.hjq.toast.ToastUtils;
import com.library.MyLinearLayoutManager;
import com.lorsanex.xinhua_ja.BaseActivity;
import com.lorsanex.xinhua_ja.R;
import com.lorsanex.xinhua_ja.adapter.ArticleAdapter;
import com.lorsanex.xinhua_ja.model.RequestModel;
import com.lorsanex.xinhua_ja.network.request.ResponseSubscriber;
import com.lorsanex.xinhua_ja.network.request.ResultCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Searches article titles for the keyword and lists the first page of matches.
 */
public class SearchListActivity extends BaseActivity {
    private EditText keyword;
    private ArticleAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initView() {
        keyword = findViewById(R.id.search_keyword);
        RecyclerView list = findViewById(R.id.search_list);
        list.setLayoutManager(new MyLinearLayoutManager(this));
        adapter = new ArticleAdapter(new ArrayList<>());
        list.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        // Passes this activity as the listener, so taps land in onClick below.
        findViewById(R.id.search_button).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Trimming makes a box of only spaces count as empty, so it shows the toast and sends no
        // request.
        String word = keyword.getText().toString().trim();
        if (word.isEmpty()) {
            ToastUtils.show(getString(R.string.search_empty));
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("keyword", word);
        // Only the first page is ever asked for here. Each search replaces the list rather than
        // adding to it.
        params.put("page", "1");
        RequestModel.searchArticles(params, new ResponseSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                // The adapter gets the reply string unparsed, together with the text id to use
                // when nothing matches.
                adapter.setReply(result, R.string.no_result);
            }

            @Override
            public void onFault(String errorMsg) {
                // On failure the list keeps whatever the previous search left in it.
                ToastUtils.show(errorMsg);
            }
        }, true));
    }
}
