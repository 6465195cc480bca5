// Stand-in for the ShareSDK one-key share UI (not served by any registry here): shares directly.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

public class OnekeyShare {
    private final Platform.ShareParams params = new Platform.ShareParams();
    private String platform;
    private PlatformActionListener callback;

    public void setDisappearShareToast(boolean disappear) { }
    public void setPlatform(String platform) { this.platform = platform; }
    public void setTitle(String title) { params.setTitle(title); }
    public void setText(String text) { params.setText(text); }
    public void setImageUrl(String imageUrl) { params.setImageUrl(imageUrl); }
    public void setImageData(Bitmap imageData) { params.setImageData(imageData); }
    public void setUrl(String url) { params.setUrl(url); }
    public void setCallback(PlatformActionListener callback) { this.callback = callback; }

    public void show(Context context) {
        Platform p = ShareSDK.getPlatform(platform);
        p.setPlatformActionListener(callback);
        // Like the real share page, the share runs after show() has returned.
        new Handler(Looper.getMainLooper()).post(() -> p.share(params));
    }
}
