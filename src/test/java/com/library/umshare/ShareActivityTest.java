/*
 * Drives ShareActivity under Robolectric. Each test first fills the shared ShareDialogs content
 * with a title and a link. Some tests install a package whose activity accepts ACTION_SEND
 * text/plain, so the picker treats that client as present. The test clicks one of the picker's
 * buttons, then checks the started intent, toast, clipboard or permission request, and whether the
 * picker finishes.
 */
package com.library.umshare;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;

import com.lorsanex.xinhua_ja.AppTestSupport;
import com.lorsanex.xinhua_ja.R;
import com.lorsanex.xinhua_ja.push.LinkPushActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {
    /**
     * Its shadow records started activities, granted permissions and installed packages for every
     * test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void fillShareContent() {
        // This content is what the picker shares, as the expected extras below show, with title
        // and link joined by one space.
        ShareDialogs content = ShareDialogs.newInstance();
        content.setLink("http://127.0.0.1/article/101");
        content.setTitle("北京で初雪");
    }

    /** Lets ButterKnife take clicks again (it waits for the main looper after each one). */
    @After
    public void idle() {
        AppTestSupport.idle();
    }

    /** Installs a client app that takes shared text. */
    private void install(String packageName) throws Exception {
        // Installing the PackageInfo alone only makes the package known. The share component and
        // filter added below let an ACTION_SEND text/plain intent resolve to it.
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
        // The component is named after the package plus ".Share", so each installed client gets
        // its own handler.
        ComponentName share = new ComponentName(packageName, packageName + ".Share");
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addDataType("text/plain");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(share);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(share, filter);
    }

    private ShareActivity picker() {
        // setup drives the activity through create, start and resume, so its views and icons are
        // ready to click.
        return Robolectric.buildActivity(ShareActivity.class).setup().get();
    }

    @Test
    public void wechatShareSendsTitleAndLinkToTheClient() throws Exception {
        install("com.tencent.mm");
        ShareActivity picker = picker();
        // Checks which mipmap each icon was built from: the installed client shows its normal
        // icon, and the uninstalled one shows its "no" variant.
        assertEquals(R.mipmap.umeng_socialize_wechat, shadowOf(picker.im_install_wechat.getDrawable()).getCreatedFromResId());
        assertEquals(R.mipmap.umeng_no_socialize_facebook, shadowOf(picker.im_install_facebook.getDrawable()).getCreatedFromResId());
        picker.findViewById(R.id.wechat).performClick();
        Intent sent = shadowOf(app).getNextStartedActivity();
        assertEquals("com.tencent.mm", sent.getPackage());
        // Expected subject: the title, one space, then the link.
        assertEquals("北京で初雪 http://127.0.0.1/article/101", sent.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(picker.isFinishing());
        // After a completed share the picker finishes and ShareDialogs.getInstance returns null.
        assertNull(ShareDialogs.getInstance());
    }

    @Test
    public void weiboShareSendsTitleLinkAndTheIconAfterShowReturns() throws Exception {
        install("com.sina.weibo");
        ShareActivity picker = picker();
        picker.findViewById(R.id.sina).performClick();
        // Runs the pending main-looper work, because this share's intent only starts after show
        // returns.
        idle();
        Intent sent = shadowOf(app).getNextStartedActivity();
        assertEquals("北京で初雪 http://127.0.0.1/article/101", sent.getStringExtra(Intent.EXTRA_TEXT));
        // The image extra must still be usable when the client receives it.
        assertFalse(((Bitmap) sent.getParcelableExtra("imageData")).isRecycled());
        assertTrue(picker.isFinishing());
    }

    @Test
    public void failedShareFromTheArticlePageClosesThePickerWithAToast() {
        // The package is installed without a share activity, so no intent can resolve and the
        // share fails.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(wechat);
        Intent article = new Intent().putExtra("content", "http://127.0.0.1/article/101");
        // Opening an article page and pressing its share button fills the share content from that
        // page before the picker is built.
        Robolectric.buildActivity(LinkPushActivity.class, article).setup().get().findViewById(R.id.link_share).performClick();
        ShareActivity picker = picker();
        picker.findViewById(R.id.wechat).performClick();
        // The failure toast text is compared literally, and the picker closes too.
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
        assertTrue(picker.isFinishing());
    }

    @Test
    public void missingClientOnlyShowsTheToast() {
        // Nothing is installed here, so the button only toasts the not-downloaded string and the
        // picker stays open.
        ShareActivity picker = picker();
        picker.findViewById(R.id.facebook).performClick();
        assertEquals(picker.getString(R.string.no_download_facebook), ShadowToast.getTextOfLatestToast());
        assertFalse(picker.isFinishing());
    }

    @Test
    public void copyLinkPutsItOnTheClipboard() {
        ShareActivity picker = picker();
        picker.findViewById(R.id.copyurl).performClick();
        ClipboardManager clipboard = app.getSystemService(ClipboardManager.class);
        // The link alone, without the title, goes into the clipboard's primary clip.
        assertEquals("http://127.0.0.1/article/101", clipboard.getPrimaryClip().getItemAt(0).getText());
        assertTrue(picker.isFinishing());
    }

    @Test
    public void twitterShareWaitsForTheStoragePermission() throws Exception {
        install("com.twitter.android");
        ShareActivity picker = picker();
        picker.findViewById(R.id.tuite).performClick();
        // This button first asks for storage permission instead of sharing.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(picker).getLastRequestedPermission().requestedPermissions[0]);
        // Robolectric records the permission request as a started activity with
        // ACTION_REQUEST_PERMISSIONS.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(app).getNextStartedActivity().getAction());
        // Request code 0 and an empty permission array are passed, so only the grant result varies
        // between the two calls.
        picker.onRequestPermissionsResult(0, new String[0], new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(picker.getString(R.string.request_failed_please_again), ShadowToast.getTextOfLatestToast());
        // A later grant goes ahead with the share, whose intent appears once the looper has run.
        picker.onRequestPermissionsResult(0, new String[0], new int[]{PackageManager.PERMISSION_GRANTED});
        idle();
        assertEquals("com.twitter.android", shadowOf(app).getNextStartedActivity().getPackage());
    }

    @Test
    public void grantedStoragePermissionSharesToTwitterAtOnce() throws Exception {
        install("com.twitter.android");
        // With the permission already granted, no request is made and one click plus idle is
        // enough to send.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        picker().findViewById(R.id.tuite).performClick();
        idle();
        Intent sent = shadowOf(app).getNextStartedActivity();
        assertEquals("北京で初雪 http://127.0.0.1/article/101", sent.getStringExtra(Intent.EXTRA_TEXT));
    }
}
