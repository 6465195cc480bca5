/*
 * Shows a share panel for the content held by the ShareDialogs singleton and sends it to the
 * chosen platform through ShareSDK. onCreate fetches that singleton and marks each platform icon
 * as installed or not. A click in onViewClicked checks the client app and the network, may
 * overwrite the title or description on ShareDialogs, and then calls share. share either sends a
 * direct Wechat web-page share or builds a OnekeyShare for the other platforms, and results go to
 * the ShareDialogs share interface. The close paths in this class, including EventBus messages of
 * type 1234, end in finish, which clears the ShareDialogs data and unregisters from EventBus.
 */
package com.library.umshare;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.twitter.Twitter;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.hjq.toast.ToastUtils;
import com.lorsanex.xinhua_ja.R;
import com.lorsanex.xinhua_ja.bean.EventBusMessage;
import com.lorsanex.xinhua_ja.network.request.NetworkUtils;
import com.lorsanex.xinhua_ja.utils.LogUtils;
import com.lorsanex.xinhua_ja.utils.StringUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShareActivity extends Activity {
    private static final String TAG = "友盟分享";
    /**
     * Holds the link, titles, description and image for the share. It is fetched in onCreate,
     * changed by the click handlers before share reads it, and set to null in finish.
     */
    ShareDialogs shareDialog;
    @BindView(R.id.im_install_wechat)
    ImageView im_install_wechat;
    @BindView(R.id.im_install_facebook)
    ImageView im_install_facebook;
    @BindView(R.id.im_install_tuite)
    ImageView im_install_tuite;
    @BindView(R.id.im_install_wxcircle)
    ImageView im_install_wxcircle;
    @BindView(R.id.im_install_sina)
    ImageView im_install_sina;
    private Dialog mDialog;
    /**
     * Records the platform name passed to the latest share call.
     */
    private String shareType;
    /**
     * While false, a Twitter click goes through ShareActivityPermissionsDispatcher for the storage
     * permission instead of the direct branch.
     */
    private boolean isAllowPermissions = false;
    /**
     * Each share call decodes a new bitmap into this field, and onDestroy recycles whichever one
     * it holds at that time.
     */
    private Bitmap imageData;

    private void showToast(String toast) {
        ToastUtils.show(toast);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_public_share);
        // Binding has to happen before isInstallApp, because that method writes to the bound
        // ImageView fields.
        ButterKnife.bind(this);
        // Registration here is paired with unregister in finish, so onEvent receives messages only
        // while this screen is open.
        EventBus.getDefault().register(this);//订阅
        shareDialog = ShareDialogs.getInstance();
        // Without a ShareDialogs instance there is no content to share, so the screen is closed.
        if (shareDialog == null) {
            finish();
        }
        isInstallApp();
    }

    /**
     * app是否安装
     */
    private void isInstallApp() {
        // Each icon gets either its installed or its not-installed image. Every platform except
        // Twitter is checked with ShareSDK's isClientValid.
        if (!ShareSDK.getPlatform(Wechat.NAME).isClientValid()) {
            im_install_wechat.setImageResource(R.mipmap.umeng_no_install_wechat);
        } else {
            im_install_wechat.setImageResource(R.mipmap.umeng_socialize_wechat);
        }
        if (!ShareSDK.getPlatform(WechatMoments.NAME).isClientValid()) {
            im_install_wxcircle.setImageResource(R.mipmap.umeng_no_install_wxcircle);
        } else {
            im_install_wxcircle.setImageResource(R.mipmap.umeng_socialize_wxcircle);
        }
        // Twitter is checked by package name through checkAppInstalled instead of through
        // ShareSDK.
        if (!checkAppInstalled(this, "com.twitter.android")) {
            im_install_tuite.setImageResource(R.mipmap.umeng_no_socialize_tuite);
        } else {
            im_install_tuite.setImageResource(R.mipmap.umeng_socialize_tuite);
        }
        if (!ShareSDK.getPlatform(Facebook.NAME).isClientValid()) {
            LogUtils.e("==" + Facebook.NAME);
            im_install_facebook.setImageResource(R.mipmap.umeng_no_socialize_facebook);
        } else {
            im_install_facebook.setImageResource(R.mipmap.umeng_socialize_facebook);
        }
        if (!ShareSDK.getPlatform(SinaWeibo.NAME).isClientValid()) {
            im_install_sina.setImageResource(R.mipmap.umeng_no_socialize_weibo);
        } else {
            im_install_sina.setImageResource(R.mipmap.umeng_socialize_sina);
        }
    }

    /**
     * 检测app是否安装
     */
    private boolean checkAppInstalled(Context context, String packageName) {
        boolean isApkAvailable = false;
        // 有包名则进行应用判断，没有则返回false
        if (null != packageName && !packageName.isEmpty()) {
            // 应用判断
            PackageInfo packageInfo = null;
            try {
                packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // The result is true only when PackageManager finds the package. A null or empty name
            // skips the lookup, and NameNotFoundException leaves packageInfo null, so both cases
            // return false.
            isApkAvailable = packageInfo != null;
        }
        return isApkAvailable;
    }

    /**
     * 回调事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusMessage event) {
        // Only type 1234 is handled. Each of the three listed messages closes the screen, and any
        // message of that type, listed or not, is then shown as a toast.
        if (event.getType() == 1234) {
            switch (event.getMsg()) {
                case "分享成功":
                    finish();
                    break;
                case "分享失败":
                    finish();
                    break;
                case "分享取消":
                    finish();
                    break;
            }
            showToast(event.getMsg());
        }
    }

    /**
     * 分享
     *
     * @param type 分享方式;微信，微信朋友圈
     */
    private void share(String type) {
        shareType = type;
        // With no link there is nothing to share, so the screen closes without contacting any
        // platform.
        if (StringUtils.isEmpty(shareDialog.getLink())) {
            finish();
        } else {
            if (StringUtils.isEmpty(shareDialog.getTitle())) {
                LogUtils.e("分享标题：" + shareDialog.getTitle());
                shareDialog.setTitle(shareDialog.getTitle());
            } else {
                shareDialog.setTitle(shareDialog.getTitle());
            }
            // Both branches set the fixed description. This replaces any value the click handler
            // set, including the Weibo description and the Moments empty description.
            if (StringUtils.isEmpty(shareDialog.getDesc())) {
                shareDialog.setDesc("shared from ExampleNews");
            } else {
                shareDialog.setDesc("shared from ExampleNews");
            }

            if (shareDialog != null) {
                // Points the image at the app icon resource. That resource is decoded below and
                // used as the fallback bitmap.
                shareDialog.setImageLink(R.mipmap.share_app_icon);
            }
            OnekeyShare oks = new OnekeyShare();
            oks.setDisappearShareToast(true);
            // Naming a platform makes OnekeyShare send to that platform directly instead of
            // listing all platforms.
            oks.setPlatform(type);
            // Decoded from the icon resource and used only when no image URL is set. The share
            // runs after oks.show returns, so it is recycled only when this screen is destroyed.
            imageData = BitmapFactory.decodeResource(this.getResources(), shareDialog.getImageLink());
            // Because the description is always non-empty here, an empty title becomes the fixed
            // text. The link is then appended after a space: title "News" and link "L" give the
            // text "News L".
            if (SinaWeibo.NAME.equals(type)) {//新浪微博
                if (StringUtils.isEmpty(shareDialog.getTitle()) && !StringUtils.isEmpty(shareDialog.getDesc())) {
                    shareDialog.setTitle(shareDialog.getDesc());
                }
                shareDialog.setDesc("shared from ExampleNews");
                shareDialog.setTitle(shareDialog.getTitle() + " " + shareDialog.getLink());
                oks.setText(shareDialog.getTitle());
                // Weibo always gets the decoded icon bitmap; any image URL on ShareDialogs is not
                // read in this branch.
                oks.setImageData(imageData);
            } else if (Wechat.NAME.equals(type)) {//微信
                // Wechat does not go through OnekeyShare. A web-page ShareParams is sent straight
                // through the platform with its own listener, and the return skips oks.show. With
                // title "News" and link "L", the title becomes "News L" and the URL stays "L".
                Platform wechat = ShareSDK.getPlatform(type);
                Platform.ShareParams shareParams = new Platform.ShareParams();
                shareParams.setTitle(shareDialog.getTitle() + " " + shareDialog.getLink());
                shareParams.setText(shareDialog.getDesc());
                // A non-empty image URL takes priority over the decoded icon bitmap.
                if (!StringUtils.isEmpty(shareDialog.getImgUrl())) {
                    shareParams.setImageUrl(shareDialog.getImgUrl());
                } else {
                    shareParams.setImageData(imageData);
                }
                shareParams.setUrl(shareDialog.getLink());
                shareParams.setShareType(Platform.SHARE_WEBPAGE);
                // Success reports ShareOk and closes the screen at once. Error and cancel post
                // their report with runOnUiThread and leave the screen open.
                wechat.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        if (shareDialog.getShareInter() != null)
                            shareDialog.getShareInter().ShareOk();
                        finish();
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        LogUtils.e("Throwable=" + throwable.getMessage());
                        runOnUiThread(() -> {
                            if (shareDialog.getShareInter() != null)
                                shareDialog.getShareInter().ShareError();
                        });

                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        runOnUiThread(() -> {
                            if (shareDialog.getShareInter() != null)
                                shareDialog.getShareInter().ShareCancel();
                        });

                    }
                });
                wechat.share(shareParams);
                return;
            } else if (Twitter.NAME.equals(type)) {//推特
                // Twitter always gets this fixed image URL, which replaces any URL the caller set,
                // so the bitmap branch below is not reached. The title and the text are both the
                // title, a space and the link.
                shareDialog.setImgUrl("http://statics.example/uploadfile/ja/ja_twitter_sharemob.jpg");
                oks.setTitle(shareDialog.getTitle() + " " + shareDialog.getLink());
                oks.setText(shareDialog.getTitle() + " " + shareDialog.getLink());
                oks.setImageUrl(shareDialog.getImgUrl());
                if (!StringUtils.isEmpty(shareDialog.getImgUrl())) {
                    oks.setImageUrl(shareDialog.getImgUrl());
                } else {
                    oks.setImageData(imageData);
                }
            } else {
                // Used for Moments and Facebook. The title is the title, a space and the link,
                // the text is the title alone, and the link is also passed as the URL.
                oks.setTitle(shareDialog.getTitle() + " " + shareDialog.getLink());
                oks.setText(shareDialog.getTitle());
                oks.setUrl(shareDialog.getLink());
                if (!StringUtils.isEmpty(shareDialog.getImgUrl())) {
                    oks.setImageUrl(shareDialog.getImgUrl());
                } else {
                    oks.setImageData(imageData);
                }
            }
            // Each callback posts its work with runOnUiThread before it calls the ShareDialogs
            // share interface. Only success closes the screen, so after an error or a cancel the
            // user can pick another platform.
            oks.setCallback(new PlatformActionListener() {
                @Override
                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                    runOnUiThread(() -> {
                        if (shareDialog.getShareInter() != null) {
                            shareDialog.getShareInter().ShareOk();
                        }
                        finish();
                    });

                }

                @Override
                public void onError(Platform platform, int i, Throwable throwable) {
                    LogUtils.e("Throwable=" + throwable.getMessage());
                    runOnUiThread(() -> {
                        if (shareDialog.getShareInter() != null)
                            shareDialog.getShareInter().ShareError();
                    });
                }

                @Override
                public void onCancel(Platform platform, int i) {
                    runOnUiThread(() -> {
                        if (shareDialog.getShareInter() != null)
                            shareDialog.getShareInter().ShareCancel();
                    });
                }
            });
            // show starts the share for the platform chosen above. Results come back later through
            // the callback set just before it.
            oks.show(this);
        }
    }

    /**
     * For each signing certificate of the package, logs the Base64 of its SHA digest. A missing
     * package or a missing digest algorithm is ignored without any message.
     */
    private void facebookHashKey() {
        //**********获取facebook签名秘钥**********
        try {
            PackageInfo info = getPackageManager().getPackageInfo(
                    "com.lorsanex.xinhua_ja", PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                LogUtils.d("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException e) {

        } catch (NoSuchAlgorithmException e) {

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Each platform case first checks that the client is installed and returns with a toast if it
     * is not. After that, sharing starts only when NetworkUtils reports a network; otherwise a
     * no-network toast is shown.
     */
    @OnClick({R.id.wechat, R.id.circle, R.id.close, R.id.sina, R.id.tuite, R.id.facebook, R.id.copyurl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.wechat://微信
                if (!ShareSDK.getPlatform(Wechat.NAME).isClientValid()) {
                    LogUtils.e("分享=未安装微信");
                    ToastUtils.show(getResources().getString(R.string.no_download_weixin));
                    // Only the Wechat case also switches its icon to the not-installed image here,
                    // in case the app was removed after onCreate.
                    im_install_wechat.setImageResource(R.mipmap.umeng_no_install_wechat);
                    return;
                }
                if (NetworkUtils.isNetworkAvailable()) {
                    share(Wechat.NAME);
                } else {
                    ToastUtils.show(getResources().getString(R.string.no_net));
                }
                break;
            case R.id.circle://微信朋友圈
                if (!ShareSDK.getPlatform(WechatMoments.NAME).isClientValid()) {
                    LogUtils.e("分享=未安装微信");
                    ToastUtils.show(getResources().getString(R.string.no_download_weixincircle));
                    return;
                }
                if (NetworkUtils.isNetworkAvailable()) {
                    // A non-empty timeline title replaces the main title on ShareDialogs, and that
                    // change stays until finish calls cleanData.
                    if (shareDialog.getTimelineTitle() != null) {
                        if (!StringUtils.isEmpty(shareDialog.getTimelineTitle())) {
                            shareDialog.setTitle(shareDialog.getTimelineTitle());
                        }
                    }
                    shareDialog.setDesc("");
                    share(WechatMoments.NAME);
                } else {
                    ToastUtils.show(getResources().getString(R.string.no_net));
                }
                break;
            case R.id.sina://新浪微博
                if (!ShareSDK.getPlatform(SinaWeibo.NAME).isClientValid()) {
                    ToastUtils.show(getResources().getString(R.string.no_download_weibo));
                    LogUtils.e("分享=未安装微博");
                    return;
                }
                if (NetworkUtils.isNetworkAvailable()) {
                    // A non-empty Weibo title and Weibo description replace the main ones on
                    // ShareDialogs before share runs.
                    if (shareDialog.getWeiboTitle() != null) {
                        if (!StringUtils.isEmpty(shareDialog.getWeiboTitle())) {
                            shareDialog.setTitle(shareDialog.getWeiboTitle());
                        }
                    }
                    if (!StringUtils.isEmpty(shareDialog.getWeiboDesc())) {
                        shareDialog.setDesc(shareDialog.getWeiboDesc());
                    }
                    share(SinaWeibo.NAME);
                } else {
                    ToastUtils.show(getResources().getString(R.string.no_net));
                }
                break;
            case R.id.tuite://推特
                if (!checkAppInstalled(this, "com.twitter.android")) {
                    LogUtils.e("分享=未安装推特");
                    ToastUtils.show(getResources().getString(R.string.no_download_twitter));
                    return;
                }
                // Android M and later need a runtime storage permission; below M the share starts
                // directly after the network check.
                if (!isAllowPermissions) {
                    ShareActivityPermissionsDispatcher.sqWritePermesionWithPermissionCheck(this);
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            //如果没有写sd卡的权限就申请
                            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0x1);
                            // sqWritePermesion runs right after the request is issued, without
                            // waiting for the user's answer in onRequestPermissionsResult.
                            sqWritePermesion();
                        }
                    } else {
                        if (NetworkUtils.isNetworkAvailable()) {
                            share(Twitter.NAME);
                        } else {
                            ToastUtils.show(getResources().getString(R.string.no_net));
                        }
                    }
                }
                break;
            case R.id.facebook:
                LogUtils.d("facebook");
                if (!ShareSDK.getPlatform(Facebook.NAME).isClientValid()) {
                    LogUtils.e("分享=未安装脸书");
                    ToastUtils.show(getResources().getString(R.string.no_download_facebook));
                    return;
                }
                if (NetworkUtils.isNetworkAvailable()) {
                    share(Facebook.NAME);//FB
                } else {
                    ToastUtils.show(getResources().getString(R.string.no_net));
                }
                break;
            case R.id.close:
                finish();
                break;
            case R.id.copyurl://复制链接
                // Copying the link needs no platform app, but it is still allowed only when a
                // network is available.
                if (NetworkUtils.isNetworkAvailable()) {
                    copyxinhuaUrl();
                } else {
                    ToastUtils.show(getResources().getString(R.string.no_net));
                }
                break;
        }
    }

    /**
     * 有网络时分享到推特
     */
    void sqWritePermesion() {
        // Also called directly from the Twitter click on Android M and later. It repeats the
        // network check, because that path has not checked the network yet.
        if (NetworkUtils.isNetworkAvailable()) {
            share(Twitter.NAME);
        } else {
            ToastUtils.show(getResources().getString(R.string.no_net));
        }
    }

    /**
     * 提示拒绝相关权限
     */
    void showRecordDenied() {
        ToastUtils.show(getResources().getString(R.string.request_failed_please_again));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to ShareActivityPermissionsDispatcher, which handles the permission
        // request started from the Twitter click.
        ShareActivityPermissionsDispatcher.onRequestPermissionsResult(ShareActivity.this, requestCode, grantResults);
    }

    @Override
    public void finish() {
        // Success callbacks, the close button, copying, back presses and onEvent all end here. The
        // field is set to null, ShareDialogs.cleanData is called, and EventBus is unregistered so
        // onEvent stops receiving messages.
        super.finish();
        shareDialog = null;
        ShareDialogs.cleanData();
        EventBus.getDefault().unregister(this);//解绑
        overridePendingTransition(R.anim.anim_alpha_in, R.anim.anim_alpha_out);
    }

    @Override
    public void onBackPressed() {
        // Back is routed through this class's finish so the same cleanup and fade transition
        // apply.
        finish();
    }

    /**
     * 复制链接
     */
    private void copyxinhuaUrl() {
        // Puts the link on the clipboard as plain text and reports ShareCopy when a share
        // interface is set. It then closes the screen like a completed share.
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Label", shareDialog.getLink());
        clipboard.setPrimaryClip(clip);
        if (shareDialog.getShareInter() != null) shareDialog.getShareInter().ShareCopy();
        finish();
    }

    // 修改Url
    private void editLink(int webview) {
        // 链接为空，不修改
        if (TextUtils.isEmpty(shareDialog.getLink())) {
            return;
        }
        StringBuilder urlBuilder = new StringBuilder(shareDialog.getLink());
        shareDialog.setLink(urlBuilder.toString());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //销毁缓存图片
        if (imageData != null) imageData.recycle();
    }

    private void initTwitter(String text) {
    }
}
