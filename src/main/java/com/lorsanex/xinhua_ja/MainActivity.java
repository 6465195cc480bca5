/*
 * Runs the home screen: a pull-to-refresh article list whose channel is picked from a menu dialog,
 * plus a version check, a privacy prompt and video auto-play inside the list. initView creates the
 * presenters and calls xiPresenter.load(). This activity is the callback target for the channel,
 * article-list and version views. showChannels copies six channel ids and names into
 * CategoryConstants, then loadChannels builds the layout manager, adapter, header and
 * ChannelPresenter. Later menu choices reach switchColumn, which points the shared
 * ChannelPresenter at a new channel through loadColumn, while a scroll listener installed on each
 * resume handles the bottom marker, the back-to-top button, deferred scrolls and video playback.
 */
package com.lorsanex.xinhua_ja;

import android.content.Intent;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.appsflyer.j;
import com.hjq.toast.ToastUtils;
import com.library.MyLinearLayoutManager;
import com.library.MySmartRefreshLayout;
import com.library.PrivacyPolicyDialogs;
import com.library.htextview.HTextView;
import com.mob.MobSDK;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;
import com.lorsanex.xinhua_ja.adapter.ArticleAdapter;
import com.lorsanex.xinhua_ja.bean.ChannelIdBean;
import com.lorsanex.xinhua_ja.bean.EventBusMessage;
import com.lorsanex.xinhua_ja.bean.NetWorkMessage;
import com.lorsanex.xinhua_ja.bean.VersionUpdateBean;
import com.lorsanex.xinhua_ja.bean.home.EsHomeArticleBean;
import com.lorsanex.xinhua_ja.network.request.CategoryConstants;
import com.lorsanex.xinhua_ja.network.request.NetworkUtils;
import com.lorsanex.xinhua_ja.feature.glide.GlideLoader;
import com.lorsanex.xinhua_ja.mvp.presenter.ChannelPresenter;
import com.lorsanex.xinhua_ja.mvp.presenter.VersionUpdatePresenter;
import com.lorsanex.xinhua_ja.mvp.presenter.XiPresenter;
import com.lorsanex.xinhua_ja.mvp.view.ArticleListView;
import com.lorsanex.xinhua_ja.mvp.view.ChannelView;
import com.lorsanex.xinhua_ja.mvp.view.VersionView;
import com.lorsanex.xinhua_ja.push.LinkPushActivity;
import com.lorsanex.xinhua_ja.router.IntentRouter;
import com.lorsanex.xinhua_ja.ui.home.menu.MenuDialog;
import com.lorsanex.xinhua_ja.ui.home.search.SearchListActivity;
import com.lorsanex.xinhua_ja.ui.personalcenter.FavoritosActivity;
import com.lorsanex.xinhua_ja.ui.personalcenter.PersonalSettingsActivity;
import com.lorsanex.xinhua_ja.utils.AppConfig;
import com.lorsanex.xinhua_ja.utils.AppVersion;
import com.lorsanex.xinhua_ja.utils.EmptyViewUtils;
import com.lorsanex.xinhua_ja.utils.LogUtils;
import com.lorsanex.xinhua_ja.utils.ScreenUtils;
import com.lorsanex.xinhua_ja.utils.SettingsManager;
import com.lorsanex.xinhua_ja.utils.SpUtils;
import com.lorsanex.xinhua_ja.utils.UpdateDialog;
import com.lorsanex.xinhua_ja.utils.WifiStateUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity implements PrivacyPolicyDialogs.DismissDialogs, ChannelView, ArticleListView, VersionView, MenuDialog.MenuListener {
    /**
     * Static handle to the running activity, set in initView and reset to null in onDestroy; it is
     * null before initView runs and after destruction.
     */
    public static MainActivity instance = null;
    @BindView(R.id.mainFrame)
    FrameLayout mainFrame;
    @BindView(R.id.home_recyclerView)
    RecyclerView home_recyclerView;
    @BindView(R.id.bottomView)
    TextView bottomView;
    @BindView(R.id.srefresh)
    MySmartRefreshLayout srefresh;
    @BindView(R.id.im_search_video)
    ImageView im_search_video;
    @BindView(R.id.bottom_img)
    ImageView bottom_img;
    @BindView(R.id.btn_error_view_refresh)
    ImageView btnErrorViewRefresh;
    @BindView(R.id.home_forum_rbtn)
    RadioButton home_forum_rbtn;
    /**
     * Looked up by id in initView rather than bound by annotation like the fields around it.
     */
    RadioGroup radioGroup;
    @BindView(R.id.badge_view_img)
    ImageView badge_view_img;
    @BindView(R.id.ll_no_artical)
    LinearLayout llNoArtical;
    @BindView(R.id.htext)
    HTextView m_hText;
    private MyLinearLayoutManager layoutManager;
    private ArticleAdapter articleAdapter;
    private VersionUpdatePresenter versionPresenter;
    private XiPresenter xiPresenter;
    private UpdateDialog updateDialog;
    private LinearLayout noNetLayout;
    /**
     * Becomes true once loadChannels has wired the list; onNetEvent retries xiPresenter.load() on
     * reconnect only while it is still false.
     */
    private boolean channelsLoaded;
    private View headerView;
    /**
     * Set by smoothScrollTo when the target lies below the last attached child; the scroll
     * listener consumes it on the next idle state and calls smoothScrollTo again with
     * pendingScrollPos.
     */
    private boolean pendingScroll;
    private int pendingScrollPos;
    private PrivacyPolicyDialogs privacyDialog;
    boolean exitRequested = false;

    private RelativeLayout appBar;
    private TextView videoTitle;
    /**
     * Becomes 1 only when menu item 6 is chosen and 0 for items 1 to 5; autoPlayVisibleVideo
     * starts players only while it is 1.
     */
    private int currentColumn = 0;
    MenuDialog menuDialog;
    /**
     * Mirrors the flag passed to setRefreshing; while true, reaching the last item shows
     * bottomView.
     */
    private boolean showBottom = false;
    boolean isFirstLaunch = false;
    private ChannelPresenter channelPresenter;
    /**
     * Time in milliseconds of the last back press that showed the exit toast; starting at 0 makes
     * the first press always show the toast.
     */
    private long lastBackPressTime = 0;
    /**
     * One map reused for every analytics call in switchColumn; it is cleared first, so each call
     * carries exactly one column key.
     */
    Map<String, Object> eventParams = new HashMap<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected boolean needSwipeBack() {
        return false;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        LogUtils.logWithTag("mainactivy", "onRestart");
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.logWithTag("mainactivy", "onResume");
        // Removes earlier listeners first, because onResume runs on every return to the activity
        // and would otherwise add one more listener per resume.
        home_recyclerView.clearOnScrollListeners();
        LogUtils.print(SettingsManager.getInstance().isVideoAutoPlay() + "：视频自动播放");
        home_recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Filled by onScrolled and read by autoPlayVisibleVideo, so auto-play uses the counts
            // from the latest scroll callback; before any scroll they are 0 and only one child is
            // checked.
            int firstVisiblePos, lastVisiblePos, visibleCount;
            boolean userScrolling = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // When auto-play is off the whole state handler is skipped, including the
                // pendingScroll correction in the idle branch.
                if (!SettingsManager.getInstance().isVideoAutoPlay())
                    return;
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        userScrolling = false;
                        autoPlayVisibleVideo(recyclerView);

                        // Second step of a long scroll: smoothScrollToPosition only brings the
                        // target into view, so once scrolling stops smoothScrollTo runs again with
                        // the target now attached and aligns it by its top offset.
                        if (pendingScroll) {
                            pendingScroll = false;
                            smoothScrollTo(home_recyclerView, pendingScrollPos);
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        userScrolling = true;
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        userScrolling = true;
                        break;
                }
            }

            private void autoPlayVisibleVideo(RecyclerView recyclerView) {
                // Auto-play needs both Wi-Fi and the video column; otherwise nothing is started or
                // released here.
                if (WifiStateUtils.getNetworkType(MainActivity.this) == ConnectivityManager.TYPE_WIFI && currentColumn == 1) {
                    LogUtils.print("西语wifi states clickVideo" + currentColumn);
                    GSYBaseVideoPlayer gsyBaseVideoPlayer = null;
                    boolean screenShowMoreThan1 = false;
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    // Checks visibleCount + 1 children because visibleCount is last minus first.
                    // For visible positions 3 to 5 it is 2, and the loop looks at children 0, 1
                    // and 2.
                    for (int i = 0; i < visibleCount + 1; i++) {
                        if (layoutManager != null && layoutManager.getChildAt(i) != null && layoutManager.getChildAt(i).findViewById(R.id.home_video_play) != null) {
                            gsyBaseVideoPlayer = layoutManager.getChildAt(i).findViewById(R.id.home_video_play);
                            if (gsyBaseVideoPlayer != null) {
                                Rect vrect = new Rect();
                                gsyBaseVideoPlayer.getLocalVisibleRect(vrect);
                                int videoHeight = gsyBaseVideoPlayer.getHeight();
                                // When only two items are on screen (visibleCount 1), a player
                                // whose top edge is visible qualifies even if its bottom is
                                // clipped; otherwise its whole height must be visible.
                                screenShowMoreThan1 = visibleCount == 1;
                                // getLocalVisibleRect gives the visible part in the view's own
                                // coordinates. top 0 means the top edge is not clipped, and bottom
                                // equal to the height means the bottom is not clipped either.
                                if (vrect.top == 0 && (vrect.bottom == videoHeight | screenShowMoreThan1)) {
                                    // Only idle or failed players are started, by clicking their
                                    // start button, so a video that is already playing is left
                                    // alone. The method returns at the first qualifying player
                                    // either way.
                                    if (gsyBaseVideoPlayer.getCurrentState() == GSYVideoView.CURRENT_STATE_NORMAL || gsyBaseVideoPlayer.getCurrentState() == GSYVideoView.CURRENT_STATE_ERROR) {
                                        gsyBaseVideoPlayer.getStartButton().performClick();
                                    }
                                    return;
                                }
                            }
                        }
                    }
                    // Reached only when no checked child holds a qualifying player, so any current
                    // playback is stopped.
                    GSYVideoManager.releaseAllVideos();
                } else {
                    LogUtils.print("西语wifi no states clickVideo=" + currentColumn);

                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Uses the activity's layoutManager field, created in loadChannels, not the local
                // variable in autoPlayVisibleVideo.
                firstVisiblePos = layoutManager.findFirstVisibleItemPosition();
                lastVisiblePos = layoutManager.findLastVisibleItemPosition();
                visibleCount = lastVisiblePos - firstVisiblePos;
                int firstItemPosition = layoutManager.findFirstVisibleItemPosition();
                if (layoutManager.getItemCount() >= 1) {
                    // bottomView appears only when the last adapter position is visible and
                    // showBottom is true; any scroll away from the end hides it and re-enables
                    // load-more.
                    if (lastVisiblePos == (layoutManager.getItemCount() - 1)) {
                        LogUtils.log("滑动到底部");
                        if (showBottom) {
                            bottomView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        bottomView.setVisibility(View.GONE);
                        srefresh.setEnableLoadMore(true);
                    }
                } else {
                    bottomView.setVisibility(View.GONE);
                    srefresh.setEnableLoadMore(true);
                }
                View firstView = layoutManager.findViewByPosition(firstItemPosition);
                if (firstView != null) {
                    int itemHeight = firstView.getHeight();
                    int itemTop = firstView.getTop();
                    // Estimates scrolled pixels as if every item had the first visible item's
                    // height. Position 5, height 400 and top -100 give 5*400+100 = 2100, which on
                    // a 1920-pixel screen shows the back-to-top button.
                    int distance = firstItemPosition * itemHeight - itemTop;
                    LogUtils.printWithTag("滑动距离", "===" + distance);
                    if (distance > ScreenUtils.getScreenHeight(MainActivity.this)) {
                        home_forum_rbtn.setVisibility(View.VISIBLE);
                    } else {
                        home_forum_rbtn.setVisibility(View.INVISIBLE);
                    }
                }
                // A negative play position means nothing is playing. Otherwise the playing item is
                // released once it is outside the range from one above the first visible position
                // to the last visible one: with positions 4 to 8 visible, playing item 2 is
                // released and item 3 is kept.
                if (GSYVideoManager.instance().getPlayPosition() >= 0) {
                    //当前播放的位置
                    int position = GSYVideoManager.instance().getPlayPosition();
                    //对应的播放列表TAG
                    if (GSYVideoManager.instance().getPlayTag().equals("VideoItemProvider")
                            && (position < firstVisiblePos - 1
                            || position > lastVisiblePos)) {
                        // A fullscreen player is kept even if its row scrolled away; after a
                        // release, notifyDataSetChanged rebinds the rows so the released player's
                        // row is redrawn.
                        if (!GSYVideoManager.isFullState(MainActivity.this)) {
                            GSYVideoManager.releaseAllVideos();
                            articleAdapter.notifyDataSetChanged();
                        }

                    }
                }
            }
        });
        // Each resume resets the app bar to the animated channel title with the video title
        // hidden.
        m_hText.setVisibility(View.VISIBLE);
        videoTitle.setVisibility(View.GONE);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the current player together with the activity, so playback does not continue in
        // the background.
        GSYVideoManager.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static handle and the dialog references so none of them keeps pointing at
        // this destroyed activity.
        instance = null;
        menuDialog = null;
        updateDialog = null;
        // Pairs with the register call in onCreate; without it the bus would keep delivering
        // events to a destroyed instance.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subscribes onEvent and onNetEvent on the main thread until onDestroy unregisters them.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusMessage eventBusMessage) {
        // The three types are checked independently. 268 refreshes through channelPresenter, which
        // loadChannels or switchColumn must already have created. 269 swaps the list for the
        // no-article view, and 270 swaps it back.
        if (eventBusMessage.getType() == 268) {
            LogUtils.log("收藏刷新");
            channelPresenter.refresh();
        }
        if (eventBusMessage.getType() == 269) {
            LogUtils.log("无文章");
            llNoArtical.setVisibility(View.VISIBLE);
            srefresh.setVisibility(View.INVISIBLE);
        }
        if (eventBusMessage.getType() == 270) {
            LogUtils.log("无文章");
            llNoArtical.setVisibility(View.GONE);
            srefresh.setVisibility(View.VISIBLE);
        }


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetEvent(NetWorkMessage netWorkMessage) {
        Log.e("TAG", "onEvent: 收到" + netWorkMessage.toString());
        // Only the connected status is handled; any other status is logged and leaves noNetLayout
        // as it is.
        if (netWorkMessage.getSatus() == NetWorkMessage.NetWortkSatus.CONNECTIVITY) {
            //网络连接成功
            noNetLayout.setVisibility(View.GONE);
            if (xiPresenter != null && !channelsLoaded) {
                xiPresenter.load();
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Both the launch intent and intents delivered later go through IntentRouter, because
        // initData passes getIntent() to this method.
        IntentRouter.handleIntent(intent, MainActivity.this, false);
    }

    private void showPrivacyDialog() {
        // Creates the dialog once and reuses it on later calls, re-attaching this activity as its
        // dismiss callback each time.
        if (privacyDialog == null) {
            privacyDialog = new PrivacyPolicyDialogs();
        }
        privacyDialog.setDismissDialogs(this);
        privacyDialog.show(getSupportFragmentManager());

    }

    @Override
    protected void initView() {
        super.initView();
        // The presenters take this activity as their view, so results come back through
        // showVersion, showChannels and the article-list callbacks.
        versionPresenter = new VersionUpdatePresenter(this);
        xiPresenter = new XiPresenter(this);
        // Loading starts even when offline; noNetLayout is then shown below, and onNetEvent
        // retries when a connection returns while channelsLoaded is false.
        xiPresenter.load();
        instance = this;
        radioGroup = this.findViewById(R.id.home_rgp);

        appBar = findViewById(R.id.home_app_bar);
        videoTitle = appBar.findViewById(R.id.video_title);
        noNetLayout = findViewById(R.id.no_net_error);
        if (!NetworkUtils.isConnected()) {
            noNetLayout.setVisibility(View.VISIBLE);
        }
        // A missing flag reads as false, so a fresh install shows the privacy dialog; when the
        // flag is true, consent is reported to MobSDK directly.
        isFirstLaunch = SpUtils.getInstance(this).getBoolean("isFirst", false);
        if (!isFirstLaunch) {
            showPrivacyDialog();

        } else
            MobSDK.submitPolicyGrantResult(true, null);
    }

    @Override
    protected void initData() {
        super.initData();
        // Sends the launching intent through the same routing as intents later delivered to
        // onNewIntent.
        onNewIntent(getIntent());
    }

    @Override
    protected void initListener() {
        LogUtils.logWithTag("mainactivy", "initListener");
        super.initListener();
        // Clicks on these four views are dispatched by onClick below.
        badge_view_img.setOnClickListener(this);
        im_search_video.setOnClickListener(this);
        home_forum_rbtn.setOnClickListener(this);
        btnErrorViewRefresh.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.home_forum_rbtn:
                scrollToTop();
                break;
            case R.id.btn_error_view_refresh:
                // The error-view button rebuilds the whole list on the first channel through
                // loadChannels and also repeats the version check.
                loadChannels();
                break;
            case R.id.badge_view_img:
                // Menu and search both need a connection; without one they only show the
                // no-network toast.
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.show(getResources().getString(R.string.no_net));
                    return;
                }
                showMenuDialog();
                break;
            case R.id.im_search_video:
                LogUtils.print("搜索一下");
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.show(getResources().getString(R.string.no_net));
                    return;
                }
                openSearch();
                break;
        }
    }

    private void scrollToTop() {
        // Logs the same distance estimate as onScrolled, then scrolls to position 0 and hides the
        // button right away rather than waiting for the next scroll callback.
        int firstItemPosition = layoutManager.findFirstVisibleItemPosition();
        View firstView = layoutManager.findViewByPosition(firstItemPosition);
        int itemHeight = firstView.getHeight();
        int itemTop = firstView.getTop();
        int distance = firstItemPosition * itemHeight - itemTop;
        LogUtils.printWithTag("滑动距离", "===" + distance);
        if (home_recyclerView != null) {
            smoothScrollTo(home_recyclerView, 0);
            home_forum_rbtn.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Picks one of three scroll strategies by comparing the target with the layout positions of
     * the first and last attached children.
     */
    private void smoothScrollTo(RecyclerView recyclerView, int targetPos) {
        // With children at positions 10 to 14, target 3 uses smoothScrollToPosition, target 12
        // scrolls by the top of child 2, and target 20 scrolls and then records a pending
        // correction.
        int firstVisible = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0));
        int lastVisible = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(recyclerView.getChildCount() - 1));

        if (targetPos < firstVisible) {
            // 目标在第一个可见项之前：直接跳
            recyclerView.smoothScrollToPosition(targetPos);
        } else if (targetPos <= lastVisible) {
            // 目标已在屏幕上：平滑滚动
            if (targetPos - firstVisible >= 0 && targetPos - firstVisible < recyclerView.getChildCount()) {
                // Scrolling by the child's top offset puts the target flush with the list's top
                // edge; the index check keeps getChildAt within the attached children.
                recyclerView.smoothScrollBy(0, recyclerView.getChildAt(targetPos - firstVisible).getTop());
            }
        } else {
            // 目标在未加载项之后：先跳再补一次微调
            recyclerView.smoothScrollToPosition(targetPos);
            // Recorded so the idle branch of the scroll listener can finish the alignment once
            // this first scroll stops.
            pendingScrollPos = targetPos;
            pendingScroll = true;
        }
    }

    private void openSearch() {
        startActivity(new Intent(this, SearchListActivity.class));
    }

    private void showMenuDialog() {
        // A new dialog is created on each open; switchColumn, loadColumn, openFavorites and
        // openSettings dismiss whichever instance this field holds.
        menuDialog = new MenuDialog();
        menuDialog.setMenuListener(this);
        menuDialog.show(getSupportFragmentManager());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        LogUtils.logWithTag("mainactivy", "onSaveInstanceState");
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        LogUtils.logWithTag("mainactivy", "onRestoreInstanceState");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long currentTime = System.currentTimeMillis();
            // Two back presses within 2000 ms exit. A press at 10,000 ms shows the toast and is
            // recorded; a second press at 11,500 ms exits, while one at 12,500 ms only shows the
            // toast again.
            if (currentTime - lastBackPressTime > 2000) {
                ToastUtils.show(getResources().getString(R.string.click_again_and_exit));
                lastBackPressTime = currentTime;
            } else {
                exitRequested = true;
                AppConfig.getInstance().exitApp(true);
            }
            // The back key is consumed in both branches, so the default back handling never
            // finishes this activity.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finishPage() {
        // Dismiss callback from the privacy dialog: reports false to MobSDK, the counterpart of
        // the true sent in initView, then closes the activity.
        MobSDK.submitPolicyGrantResult(false, null);
        finish();
    }

    @Override
    public void onRefreshComplete() {

    }

    @Override
    public void onMenuItemSelected(int itemType) {
        switchColumn(itemType);
    }

    /**
     * 根据当前选中的菜单选项切换显示对应的新闻分类列表
     */
    private void switchColumn(int columnNum) {
        // Created here when a menu choice arrives before loadChannels has built a presenter.
        if (channelPresenter == null) {
            channelPresenter = new ChannelPresenter(this, this);
        }
        // Any playing video is released before the list switches, so no player stays bound to a
        // row of the old channel.
        GSYVideoManager.releaseAllVideos();
        eventParams.clear();
        // Items 1 to 6 each set the title, load one of the six ids copied by showChannels and send
        // one analytics event. Only item 6 sets currentColumn to 1 for auto-play, and item 1 shows
        // a fixed title instead of a name from CategoryConstants.
        if (columnNum == 1) {
            currentColumn = 0;
            LogUtils.print("Portada");
            m_hText.animateText("中国ニュース");
            loadColumn(CategoryConstants.categoryId1);
            eventParams.put("click_column_event_Portada", "");
            j.c().a(this, "af_purchase", eventParams);
        } else if (columnNum == 2) {
            currentColumn = 0;
            LogUtils.print("China");
            m_hText.animateText(CategoryConstants.categoryPolitics);
            loadColumn(CategoryConstants.categoryId2);
            eventParams.put("click_column_event_China", "");
            j.c().a(this, "af_purchase", eventParams);
        } else if (columnNum == 3) {
            currentColumn = 0;
            m_hText.animateText(CategoryConstants.categorySociety);
            LogUtils.print("Iberoamérica");
            loadColumn(CategoryConstants.categoryId3);
            eventParams.put("click_column_event_Iberoamérica", "");
            j.c().a(this, "af_purchase", eventParams);
        } else if (columnNum == 4) {
            currentColumn = 0;
            m_hText.animateText(CategoryConstants.categoryEntertainment);
            LogUtils.print("Economía");
            loadColumn(CategoryConstants.categoryId4);
            eventParams.put("click_column_event_Economía", "");
            j.c().a(this, "af_purchase", eventParams);
        } else if (columnNum == 5) {
            currentColumn = 0;
            m_hText.animateText(CategoryConstants.categoryInternational);
            LogUtils.print("Fotos");
            loadColumn(CategoryConstants.categoryId5);
            eventParams.put("click_column_event_Fotos", "");
            j.c().a(this, "af_purchase", eventParams);

        } else if (columnNum == 6) {
            currentColumn = 1;
            m_hText.animateText(CategoryConstants.categoryPhoto);
            LogUtils.print("Videos");
            loadColumn(CategoryConstants.categoryId6);
            Log.e("TAG", "onClickItem: " + CategoryConstants.categoryId6);
            eventParams.put("click_column_event_Videos", "");
            j.c().a(this, "af_purchase", eventParams);


        } else if (columnNum == 7) {
            // Items 7 and 8 open other screens and item 9 only closes the menu; none of them
            // changes the loaded channel or currentColumn.
            LogUtils.print("收藏界面");
            openFavorites();
        } else if (columnNum == 8) {
            openSettings();
        } else if (columnNum == 9) {
            if (menuDialog != null) {
                menuDialog.dismissAllowingStateLoss();
            }
        }
    }

    private void openFavorites() {
        menuDialog.dismissAllowingStateLoss();
        startActivity(new Intent(this, FavoritosActivity.class));
    }

    private void openSettings() {
        menuDialog.dismissAllowingStateLoss();
        startActivity(new Intent(this, PersonalSettingsActivity.class));
    }


    private void loadColumn(String channelId) {
        // Closes the menu and any update dialog before the list reloads.
        if (menuDialog != null) {
            menuDialog.dismissAllowingStateLoss();
        }
        if (updateDialog != null) {
            updateDialog.dismissAllowingStateLoss();
        }
        home_forum_rbtn.setVisibility(View.INVISIBLE);
        // The presenter is shared, so changing its channel id also redirects later load-more
        // calls. The listener is set again, and autoRefresh starts the reload.
        channelPresenter.setChannelId(channelId);
        srefresh.setMyOnLoadMoreListener(channelPresenter);
        srefresh.autoRefresh();
    }

    @Override
    public void onPageLoaded(int totalPages) {
        // Only a value of exactly 4 jumps the list back to position 0; any other value keeps the
        // scroll position.
        if (totalPages == 4 && home_recyclerView != null) {
            Objects.requireNonNull(home_recyclerView.getLayoutManager()).scrollToPosition(0);
        }
        // Video is released before notifyDataSetChanged rebinds the rows; srefresh.finish() then
        // ends the loading state that autoRefresh or load-more started.
        GSYVideoManager.releaseAllVideos();
        if (articleAdapter != null) {
            articleAdapter.notifyDataSetChanged();
        }
        if (srefresh != null) {
            srefresh.finish();
        }
    }

    @Override
    public void showArticle(EsHomeArticleBean.DataBean.XiBean xi) {
        // Relies on headerView, which exists only after loadChannels has inflated it and added it
        // to the adapter.
        if (xi == null) {
            headerView.findViewById(R.id.home_im_xi).setVisibility(View.GONE);
        } else {
            headerView.findViewById(R.id.home_im_xi).setVisibility(View.VISIBLE);
            LogUtils.print("XiBean==" + xi.toString());
            GlideLoader.getInstance().loadImage(this, xi.getCover(), headerView.findViewById(R.id.home_im_xi));
            // The listener captures this xi item, so a later showArticle call replaces both the
            // image and the link target.
            headerView.findViewById(R.id.home_im_xi).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openXiLink(xi);
                }
            });
        }
    }

    public void openXiLink(EsHomeArticleBean.DataBean.XiBean xiBean) {
        // A null item does nothing; otherwise the item's URL goes to LinkPushActivity under the
        // "content" extra.
        if (xiBean != null) {
            Intent intent = new Intent(MainActivity.this, LinkPushActivity.class);
            intent.putExtra("content", xiBean.getUrl());
            MainActivity.this.startActivity(intent);
        }
    }

    @Override
    public void showArticleError(String error) {
        // On failure the list gets an error view built against srefresh, and the loading state is
        // ended just as on success.
        GSYVideoManager.releaseAllVideos();
        LogUtils.print("首页返回错误" + error);
        if (articleAdapter != null) {
            articleAdapter.setEmptyView(EmptyViewUtils.createErrorView(this, srefresh));
        }
        if (srefresh != null) {
            srefresh.finish();
        }
    }

    @Override
    public void setRefreshing(boolean isRefreshing) {
        if (isRefreshing)
            showBottom = true;
        else {
            showBottom = false;
        }
    }

    @Override
    public void showVersion(VersionUpdateBean bean) {
        LogUtils.logWithTag("版本升级", bean.toString());
        if (bean != null && bean.getData() != null) {
            int hostVersionCode = bean.getData().getVersionCode();
            int verCode = AppVersion.getVersionCode(MyApplication.getContext());
            String hostVersionName = bean.getData().getVersionName();
            String verName = AppVersion.getVersionName(MyApplication.getContext());
            LogUtils.logWithTag("verCode", verCode + "");
            // Null or empty names become "" so the equals check below never runs on null.
            verName = TextUtils.isEmpty(verName) ? "" : verName;
            hostVersionName = TextUtils.isEmpty(hostVersionName) ? "" : hostVersionName;
            // An update is offered when the server code is higher or the names differ in any way.
            // Local code 12 named "1.2.0" against server code 12 named "1.2.1" shows the dialog,
            // and so does a server name that is lower than the local one.
            if (hostVersionCode > verCode || !hostVersionName.equals(verName)) {
                // Kept in updateDialog so that loadColumn can dismiss it when a channel is chosen.
                updateDialog = UpdateDialog.newInstance(bean.getData());
                updateDialog.show(getSupportFragmentManager());
            } else {
                LogUtils.log("没有版本更新==");
            }
        }
    }

    @Override
    public void showVersionError(String error) {
        LogUtils.logWithTag("版本升级error", error);
    }

    @Override
    public void showChannels(ChannelIdBean channelIdBean) {
        // Exactly six channels are required. Entry i supplies categoryId(i+1), and entries 0 to 5
        // supply categoryAll, categoryPolitics, categorySociety, categoryEntertainment,
        // categoryInternational and categoryPhoto in that order. Any other count only shows a
        // toast and leaves the list unbuilt.
        if (channelIdBean.getData().size() == 6) {
            CategoryConstants.categoryId1 = channelIdBean.getData().get(0).getChannelId();
            CategoryConstants.categoryId2 = channelIdBean.getData().get(1).getChannelId();
            CategoryConstants.categoryId3 = channelIdBean.getData().get(2).getChannelId();
            CategoryConstants.categoryId4 = channelIdBean.getData().get(3).getChannelId();
            CategoryConstants.categoryId5 = channelIdBean.getData().get(4).getChannelId();
            CategoryConstants.categoryId6 = channelIdBean.getData().get(5).getChannelId();
            Log.e("TAG", "getChannelListSuccess: " + channelIdBean.getData().get(5).getChannelId() + CategoryConstants.categoryId6);
            CategoryConstants.categoryAll = channelIdBean.getData().get(0).getName();
            CategoryConstants.categoryPolitics = channelIdBean.getData().get(1).getName();
            CategoryConstants.categorySociety = channelIdBean.getData().get(2).getName();
            CategoryConstants.categoryEntertainment = channelIdBean.getData().get(3).getName();
            CategoryConstants.categoryInternational = channelIdBean.getData().get(4).getName();
            CategoryConstants.categoryPhoto = channelIdBean.getData().get(5).getName();
            // The list is built only after the ids are stored, because loadChannels starts on
            // categoryId1.
            loadChannels();
        } else {
            ToastUtils.show("获取channelId数量不一致");
        }
    }

    /**
     * Rebuilds the whole list stack on each call: a new ChannelPresenter on the first channel, a
     * new layout manager, an adapter, a freshly inflated header and the load-more listener, then
     * starts a refresh. Each call also runs a version check.
     */
    private void loadChannels() {
        versionPresenter.checkVersion();
        channelPresenter = new ChannelPresenter(this, this);
        channelPresenter.setChannelId(CategoryConstants.categoryId1);
        layoutManager = new MyLinearLayoutManager(this);
        home_recyclerView.setLayoutManager(layoutManager);
        // The adapter is given channelPresenter.getData(), and onPageLoaded calls
        // notifyDataSetChanged on it after each load.
        articleAdapter = new ArticleAdapter(channelPresenter.getData());
        home_recyclerView.setAdapter(articleAdapter);
        // Inflated without a parent and added as the adapter header; showArticle later fills its
        // image.
        headerView = LayoutInflater.from(this).inflate(R.layout.home_header_xi, null, false);
        articleAdapter.addHeaderView(headerView);
        srefresh.setMyOnLoadMoreListener(channelPresenter);
        srefresh.autoRefresh();
        channelsLoaded = true;
    }

    @Override
    public void showChannelError(String error) {
        // A failure here is only logged; no error view or retry follows from this callback.
        LogUtils.logWithTag("获取channelId失败", error);
    }

}
