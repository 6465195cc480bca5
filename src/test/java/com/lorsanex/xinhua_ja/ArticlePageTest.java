/*
 * Follows an article from the home list into LinkPushActivity and on to the share picker. It
 * checks that a launch intent carrying "content" is routed to the article page. It also checks how
 * WebViewPresenter reads page style from JSON, and how intent extras hide the page's buttons.
 */
package com.lorsanex.xinhua_ja;

import static com.lorsanex.xinhua_ja.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.library.umshare.ShareActivity;
import com.library.umshare.ShareDialogs;
import com.lorsanex.xinhua_ja.mvp.presenter.WebViewPresenter;
import com.lorsanex.xinhua_ja.push.LinkPushActivity;
import com.lorsanex.xinhua_ja.router.IntentRouter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ArticlePageTest {

    @Test
    public void articleRowOpensThePageWhoseShareFillsThePicker() throws Exception {
        // The first article row in the stub data links to the server's base URL plus
        // "article/101", so the page URL must equal this.
        String url = serve(null).baseUrl() + "article/101";
        MainActivity home = launchLoaded();
        // Child 1 is the first article row; launchLoaded waits for more than one child for this
        // reason.
        home.home_recyclerView.getChildAt(1).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(url, intent.getStringExtra("content"));
        // Replays the captured intent so the page opens as the home screen would open it.
        LinkPushActivity page = Robolectric.buildActivity(LinkPushActivity.class, intent).setup().get();
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.link_webview)).getLastLoadedUrl());
        page.findViewById(R.id.link_share).performClick();
        assertEquals(ShareActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // Pressing share stores the page URL as the link the picker will send.
        assertEquals(url, ShareDialogs.getInstance().getLink());
        page.findViewById(R.id.link_back).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void launchIntentWithContentOpensTheArticlePage() throws Exception {
        serve(null);
        // An ACTION_MAIN intent with a "content" extra, like a push launch, should open the
        // article page at once.
        Intent launch = new Intent(Intent.ACTION_MAIN).putExtra("content", "http://127.0.0.1/article/102");
        MainActivity home = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(LinkPushActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://127.0.0.1/article/102", page.getStringExtra("content"));
        assertFalse(home.isFinishing());
        // An intent without "content" starts nothing and leaves the home screen open. The same
        // launch intent passed with true makes it finish.
        IntentRouter.handleIntent(new Intent(), home, true);
        assertNull(shadowOf(home).getNextStartedActivity());
        assertFalse(home.isFinishing());
        IntentRouter.handleIntent(launch, home, true);
        assertTrue(home.isFinishing());
    }

    @Test
    public void styleFromJsonNeedsAllFourKeys() throws Exception {
        List<String> styles = new ArrayList<>();
        // The callback records its five flags in order, share zan back comment full, separated by
        // spaces.
        WebViewPresenter presenter = new WebViewPresenter((share, zan, back, comment, full) ->
                styles.add(share + " " + zan + " " + back + " " + comment + " " + full), new android.os.Bundle());
        // All four keys are present, so the callback fires. full, which no key sets, arrives as
        // false, which gives the expected "false true false true false".
        presenter.updateStyleFromJson(new JSONObject("{needShare:false,needComment:true,needZan:true,needBack:false}"));
        assertEquals(List.of("false true false true false"), styles);
        // With two of the four keys missing, the callback is not called and the list still holds
        // one entry.
        presenter.updateStyleFromJson(new JSONObject("{needShare:true,needComment:false}"));
        assertEquals(1, styles.size());
    }

    @Test
    public void hiddenShareAndBackFollowTheExtras() {
        // needShare false hides the share button. No needBack extra is given, so back stays
        // visible.
        Intent intent = new Intent().putExtra("content", "http://127.0.0.1/").putExtra("needShare", false);
        LinkPushActivity page = Robolectric.buildActivity(LinkPushActivity.class, intent).setup().get();
        assertEquals(View.GONE, page.findViewById(R.id.link_share).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.link_back).getVisibility());
    }
}
