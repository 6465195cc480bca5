/*
 * Robolectric tests of the home screen's column menu, the settings switch, video autoplay and the
 * offline banner, each run against the stub news server that setUp loads with its default data.
 * Most tests start from launchLoaded, so the first page is on screen before the menu button is
 * pressed. network() fakes the network state that WifiStateUtils reads by setting it on the shadow
 * ConnectivityManager. The playing row is read back from the stub GSYVideoManager. SettingsManager
 * keeps the autoplay choice between the calls made within one test, so the autoplay test restores
 * it before changing the network.
 */
package com.lorsanex.xinhua_ja;

import static com.lorsanex.xinhua_ja.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import com.lorsanex.xinhua_ja.adapter.ArticleAdapter;
import com.lorsanex.xinhua_ja.ui.personalcenter.FavoritosActivity;
import com.lorsanex.xinhua_ja.ui.personalcenter.PersonalSettingsActivity;
import com.lorsanex.xinhua_ja.utils.SettingsManager;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    @Before
    public void setUp() throws Exception {
        // A null edit serves news.json unchanged; the server itself is started only on the first
        // call.
        serve(null);
    }

    private static AlertDialog openMenu(MainActivity activity) {
        activity.badge_view_img.performClick();
        // The dialog is shown through the main looper, so the looper must run before
        // getLatestDialog can return it.
        idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void network(int type, boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A disconnected network makes isConnected false, so WifiStateUtils.getNetworkType gives
        // -1 whatever type is passed.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED
                : NetworkInfo.DetailedState.DISCONNECTED, type, 0, connected, connected));
    }

    @Test
    public void menuRowSwitchesTheColumn() {
        MainActivity activity = launchLoaded();
        AlertDialog menu = openMenu(activity);
        assertEquals(9, menu.getListView().getAdapter().getCount());
        assertEquals("中国ニュース", menu.getListView().getAdapter().getItem(0));
        // The wait checks the first title as well as the count, so only the new column's data can
        // satisfy it.
        shadowOf(menu).clickOnItem(2);
        ArticleAdapter adapter = (ArticleAdapter) activity.home_recyclerView.getAdapter();
        waitFor(() -> adapter.getData().size() == 2 && adapter.getData().get(0).getTitle().equals("日本語学習者が増加、各地で弁論大会"));
        assertEquals("社会・文化", activity.m_hText.getText().toString());
    }

    @Test
    public void menuOpensFavouritesAndSettingsAndCloses() {
        MainActivity activity = launchLoaded();
        shadowOf(openMenu(activity)).clickOnItem(6);
        // getNextStartedActivity removes the intent it returns, so each check sees only the
        // activity started by the latest click.
        assertEquals(FavoritosActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        shadowOf(openMenu(activity)).clickOnItem(7);
        assertEquals(PersonalSettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        AlertDialog menu = openMenu(activity);
        shadowOf(menu).clickOnItem(8);
        idle();
        assertFalse(menu.isShowing());
        // Null here means row 8 only closed the dialog and started no screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void menuOfflineOnlyShowsTheToast() {
        MainActivity activity = launchLoaded();
        network(ConnectivityManager.TYPE_MOBILE, false);
        activity.badge_view_img.performClick();
        assertEquals(activity.getString(R.string.no_net), ShadowToast.getTextOfLatestToast());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("menu"));
    }

    @Test
    public void settingsSwitchStoresVideoAutoPlay() {
        PersonalSettingsActivity settings = Robolectric.buildActivity(PersonalSettingsActivity.class).setup().get();
        // The Switch is taken as the first child of the content view, so this breaks if the
        // settings layout puts anything before it.
        Switch autoPlay = (Switch) ((ViewGroup) settings.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(autoPlay.isChecked());
        autoPlay.performClick();
        // The click must write the new value through to SettingsManager, not only flip the view.
        assertFalse(SettingsManager.getInstance().isVideoAutoPlay());
    }

    /** Column 6, scrolled a little and stopped: the row whose player plays, -1 for none. */
    private static int playingRowWhenScrollingStops() {
        MainActivity activity = launchLoaded();
        activity.onMenuItemSelected(6);
        // The wait needs a home_video_play view from column 6 on screen before the scroll.
        waitFor(() -> activity.home_recyclerView.findViewById(R.id.home_video_play) != null);
        // A one-pixel scroll is enough to pass through a scroll-state change; the result is read
        // only once the state is back at 0, RecyclerView.SCROLL_STATE_IDLE.
        activity.home_recyclerView.smoothScrollBy(0, 1);
        waitFor(() -> activity.home_recyclerView.getScrollState() == 0);
        // -1 is the stub manager's value when no player was started or all were released.
        return GSYVideoManager.instance().getPlayPosition();
    }

    @Test
    public void videoAutoPlaysOnWifiOnly() {
        network(ConnectivityManager.TYPE_WIFI, true);
        // On Wi-Fi with autoplay on, row 1 plays; turning autoplay off, or moving to a mobile
        // network with autoplay back on, leaves -1, so each case changes one condition.
        assertEquals(1, playingRowWhenScrollingStops());
        SettingsManager.getInstance().setVideoAutoPlay(false);
        assertEquals(-1, playingRowWhenScrollingStops());
        SettingsManager.getInstance().setVideoAutoPlay(true);
        network(ConnectivityManager.TYPE_MOBILE, true);
        assertEquals(-1, playingRowWhenScrollingStops());
    }

    @Test
    public void offlineStartShowsNoNetworkUntilReconnected() {
        network(ConnectivityManager.TYPE_MOBILE, false);
        MainActivity activity = launch(false).get();
        View noNet = activity.findViewById(R.id.no_net_error);
        assertEquals(View.VISIBLE, noNet.getVisibility());
        network(ConnectivityManager.TYPE_WIFI, true);
        // The broadcast is sent by hand after the shadow network changes; the wait then needs rows
        // in the list before the banner is checked as gone.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor(() -> activity.home_recyclerView.getChildCount() > 1);
        assertEquals(View.GONE, noNet.getVisibility());
    }
}
