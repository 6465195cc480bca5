/*
 * Robolectric tests of search, favourites and the remaining API calls, each against the stub news
 * server, whose requests list records the paths it was asked for. The UI tests build each screen
 * from the intent the app produced or from one made by hand. They then wait on adapter data or
 * toasts, because the replies come back from network threads. The last test skips the screens and
 * calls ApiService through RetrofitClient, with call() checking code 200 on each reply.
 */
package com.lorsanex.xinhua_ja;

import static com.lorsanex.xinhua_ja.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.lorsanex.xinhua_ja.adapter.ArticleAdapter;
import com.lorsanex.xinhua_ja.network.api.ApiService;
import com.lorsanex.xinhua_ja.network.request.RetrofitClient;
import com.lorsanex.xinhua_ja.push.LinkPushActivity;
import com.lorsanex.xinhua_ja.ui.home.search.SearchListActivity;
import com.lorsanex.xinhua_ja.ui.personalcenter.FavoritosActivity;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.NewsServer;

@RunWith(RobolectricTestRunner.class)
public class SearchFavouritesTest {

    private static ArticleAdapter adapter(RecyclerView list) {
        return (ArticleAdapter) list.getAdapter();
    }

    @Test
    public void searchListsTheMatchingTitlesAndSkipsAnEmptyKeyword() throws Exception {
        NewsServer server = serve(null);
        MainActivity home = launchLoaded();
        home.im_search_video.performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        // The search screen is built from the intent the home screen started, so any extras that
        // intent sets reach SearchListActivity as they would in the app.
        SearchListActivity search = Robolectric.buildActivity(SearchListActivity.class, intent).setup().get();
        search.findViewById(R.id.search_button).performClick();
        assertEquals(search.getString(R.string.search_empty), ShadowToast.getTextOfLatestToast());
        // The path list shows that the empty keyword was turned down before any request was made,
        // not by the server.
        assertFalse(server.requests.contains("/ja/1.0/article/search"));
        ((EditText) search.findViewById(R.id.search_keyword)).setText("パンダ");
        search.findViewById(R.id.search_button).performClick();
        RecyclerView list = search.findViewById(R.id.search_list);
        waitFor(() -> adapter(list).getData().size() == 2);
        // Two rows come back for this keyword, and this line checks that every one of them
        // contains it.
        assertTrue(adapter(list).getData().stream().allMatch(a -> a.getTitle().contains("パンダ")));
    }

    @Test
    public void favouriteAddedOnTheArticlePageIsListedAndDeleted() throws Exception {
        NewsServer server = serve(null);
        launchLoaded();
        // The page gets what a push carries, a content URL on the stub server and an articleId, as
        // IntentRouter would forward it.
        Intent article = new Intent().putExtra("content", server.baseUrl() + "article/105").putExtra("articleId", "105");
        LinkPushActivity page = Robolectric.buildActivity(LinkPushActivity.class, article).setup().get();
        page.findViewById(R.id.link_collect).performClick();
        // waitFor polls until the latest toast is collect_ok, which allows for a reply that
        // arrives on a network thread.
        waitFor(() -> page.getString(R.string.collect_ok).equals(ShadowToast.getTextOfLatestToast()));
        FavoritosActivity favourites = Robolectric.buildActivity(FavoritosActivity.class).setup().get();
        // The list is the content view's first child, and a single laid-out row is the favourite
        // just added.
        RecyclerView list = (RecyclerView) ((ViewGroup) favourites.findViewById(android.R.id.content)).getChildAt(0);
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("105", adapter(list).getData().get(0).getArticleId());
        // The request count is taken here so that only requests made after the long click can
        // satisfy the last wait.
        int requests = server.requests.size();
        list.getChildAt(0).performLongClick();
        waitFor(() -> adapter(list).getData().isEmpty());
        waitFor(() -> server.requests.subList(requests, server.requests.size()).contains("/ja/1.0/article/list"));
    }

    private static JSONObject call(Observable<ResponseBody> call) throws Exception {
        // blockingFirst waits for the first emission, so the call has completed and its body is
        // read before the code is checked.
        JSONObject reply = new JSONObject(call.blockingFirst().string());
        assertEquals(200, reply.getInt("code"));
        return reply;
    }

    @Test
    public void remainingServerPathsAnswerThroughRetrofitClient() throws Exception {
        String base = serve(null).baseUrl();
        ApiService api = RetrofitClient.getInstance().getApiService();
        Map<String, String> article = Map.of("articleId", "302");
        // These calls change the browse history in order: after addBrowse the first entry is 302,
        // and after deleteBrowseHistory the list is empty.
        call(api.addBrowse(article));
        assertEquals("302", call(api.getBrowseList(Map.of("page", "1"))).getJSONObject("data").getJSONArray("list").getJSONObject(0).getString("articleId"));
        call(api.deleteBrowseHistory());
        assertEquals(0, call(api.getBrowseList(Map.of())).getJSONObject("data").getJSONArray("list").length());
        assertEquals("伝統の切り絵展、大阪で開幕", call(api.getArticleDetail(article)).getJSONObject("data").getString("title"));
        // Both getArticleDetail2 and pushJump answer with a URL built on the server's base URL.
        assertEquals(base + "article/302", call(api.getArticleDetail2(article)).getJSONObject("data").getString("url"));
        assertEquals(base + "article/302", call(api.pushJump(article)).getJSONObject("data").getString("url"));
        String uuid = call(api.thirdLogin(Map.of("platform", "Wechat", "uid", "u1"))).getJSONObject("data").getString("userUuid");
        // 36 is the length of a UUID in its usual text form, 32 hex digits and 4 hyphens.
        assertEquals(36, uuid.length());
    }
}
