/*
 * Launches MainActivity against the stub news server, usually with news.json edited for the case.
 * It covers the privacy prompt, channel loading, paging, empty and error states, the update
 * dialog, the back-to-top button and the double-back exit. The helpers at the end pick a channel,
 * read the list adapter and wrap the default launch.
 */
package com.lorsanex.xinhua_ja;

import static com.lorsanex.xinhua_ja.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.google.gson.JsonObject;
import com.lorsanex.xinhua_ja.adapter.ArticleAdapter;
import com.lorsanex.xinhua_ja.network.request.CategoryConstants;
import com.lorsanex.xinhua_ja.push.LinkPushActivity;
import com.lorsanex.xinhua_ja.utils.SpUtils;
import com.mob.MobSDK;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.NewsServer;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    private static AlertDialog privacyDialog() {
        // The privacy prompt is the most recent dialog, and it is an AlertDialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void privacyAgreeIsStoredAndNotAskedAgain() throws Exception {
        serve(null);
        // launch(true) stores isFirst as false, so the privacy prompt appears.
        launch(true);
        privacyDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Agreeing stores isFirst as true and records a TRUE policy grant result.
        assertTrue(SpUtils.getInstance(MyApplication.getContext()).getBoolean("isFirst", false));
        assertEquals(Boolean.TRUE, MobSDK.getPolicyGrantResult());
        AlertDialog first = privacyDialog();
        Robolectric.buildActivity(MainActivity.class).setup();
        // A second MainActivity opens no new dialog, so the latest dialog is still the first one.
        assertSame(first, privacyDialog());
    }

    @Test
    public void privacyDeclineClosesTheApp() throws Exception {
        serve(null);
        MainActivity activity = launch(true).get();
        privacyDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        // Declining records FALSE and finishes the activity.
        assertEquals(Boolean.FALSE, MobSDK.getPolicyGrantResult());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void channelsFillTheMenuNamesAndTheXiHeaderOpensItsLink() throws Exception {
        // Renames channel index 2. The test then expects the category constant to carry that new
        // name.
        NewsServer server = serve(d -> channel(d, 2).addProperty("name", "文化"));
        MainActivity activity = launchLoaded();
        assertEquals("文化", CategoryConstants.categorySociety);
        // The first page holds 10 articles.
        assertEquals(10, adapter(activity).getData().size());
        // The header image shows only once its data has arrived. Its click opens the article page
        // at the base URL plus "article/xi".
        waitFor(() -> activity.findViewById(R.id.home_im_xi).getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.home_im_xi).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(LinkPushActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(server.baseUrl() + "article/xi", intent.getStringExtra("content"));
    }

    @Test
    public void anotherChannelCountOnlyShowsTheToast() throws Exception {
        // Removing channel index 5 changes the channel count. The app then shows only a toast and
        // never sets the list adapter.
        serve(d -> d.getAsJsonArray("channels").remove(5));
        MainActivity activity = launch(false).get();
        waitFor(() -> "获取channelId数量不一致".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(activity.home_recyclerView.getAdapter());
    }

    @Test
    public void loadMoreAppendsTheLastPageAndRefreshReloadsPageOne() {
        MainActivity activity = launchLoadedDefault();
        activity.srefresh.autoLoadMore();
        // Load-more appends the last page's 2 articles to the first 10, giving 12.
        waitFor(() -> adapter(activity).getData().size() == 12);
        activity.home_recyclerView.scrollToPosition(12);
        // Scrolling to the end shows the bottom view.
        waitFor(() -> activity.bottomView.getVisibility() == View.VISIBLE);
        // Waits for the load-more to settle before starting a refresh.
        waitFor(() -> activity.srefresh.getState() == RefreshState.None);
        activity.srefresh.autoRefresh();
        // Refresh replaces the list with page one's 10 articles.
        waitFor(() -> adapter(activity).getData().size() == 10);
    }

    @Test
    public void emptyFirstPageShowsNoArticlesUntilAFullColumn() throws Exception {
        // Channel 0 gets id "9", so its first page comes back empty.
        serve(d -> channel(d, 0).addProperty("channelId", "9"));
        MainActivity activity = launch(false).get();
        waitFor(() -> activity.llNoArtical.getVisibility() == View.VISIBLE && activity.srefresh.getState() == RefreshState.None);
        // With no articles, the refresh layout is made invisible and the no-article view takes its
        // place.
        assertEquals(View.INVISIBLE, activity.srefresh.getVisibility());
        // Switching to menu item 2 loads a channel that has articles, which brings the list back.
        activity.onMenuItemSelected(2);
        waitFor(() -> activity.llNoArtical.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, activity.srefresh.getVisibility());
    }

    @Test
    public void failedLoadShowsTheErrorViewWhoseButtonReloads() throws Exception {
        // An empty channel id makes the first list request fail, so the error view is placed
        // inside the list.
        NewsServer server = serve(d -> channel(d, 0).addProperty("channelId", ""));
        MainActivity activity = launch(false).get();
        waitFor(() -> activity.home_recyclerView.findViewById(R.id.btn_error_view_refresh) != null
                && activity.srefresh.getState() == RefreshState.None);
        // Counts requests before the click, so only requests made by the refresh button are
        // searched.
        int loads = server.requests.size();
        activity.home_recyclerView.findViewById(R.id.btn_error_view_refresh).performClick();
        waitFor(() -> server.requests.subList(loads, server.requests.size()).contains("/ja/1.0/article/list"));
    }

    @Test
    public void updateDialogOnlyForANewerVersion() throws Exception {
        MainActivity same = launchLoadedDefault();
        assertNull(same.getSupportFragmentManager().findFragmentByTag("update"));
        // Raising the served versionCode to 2 makes the app show the dialog tagged "update", which
        // the default data did not do.
        serve(d -> d.getAsJsonObject("version").addProperty("versionCode", 2));
        MainActivity older = launchLoaded();
        waitFor(() -> older.getSupportFragmentManager().findFragmentByTag("update") != null);
    }

    @Test
    public void backToTopAppearsAfterAScreenAndScrollsUp() {
        MainActivity activity = launchLoadedDefault();
        // Scrolls down 3000 pixels, after which the back-to-top button must appear.
        activity.home_recyclerView.scrollBy(0, 3000);
        waitFor(() -> activity.home_forum_rbtn.getVisibility() == View.VISIBLE);
        activity.home_forum_rbtn.performClick();
        waitFor(() -> activity.home_recyclerView.computeVerticalScrollOffset() == 0);
        // Once the list is back at offset 0, the button hides again.
        assertEquals(View.INVISIBLE, activity.home_forum_rbtn.getVisibility());
    }

    @Test
    public void backTwiceExits() {
        MainActivity activity = launchLoadedDefault();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press only shows the press-again toast. The second press, with no time
        // advanced, finishes the activity.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(activity.getString(R.string.click_again_and_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(activity.isFinishing());
    }

    private static JsonObject channel(JsonObject data, int index) {
        return data.getAsJsonArray("channels").get(index).getAsJsonObject();
    }

    private static ArticleAdapter adapter(MainActivity activity) {
        return (ArticleAdapter) activity.home_recyclerView.getAdapter();
    }

    private static MainActivity launchLoadedDefault() {
        try {
            // serve throws a checked exception. It is wrapped in AssertionError so tests without
            // throws clauses can call this helper.
            serve(null);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        return launchLoaded();
    }
}
