// Stand-in for the ShareSDK share service (not served by any registry here): shares text through the client app.
package cn.sharesdk.framework;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;

import com.mob.MobSDK;

import java.util.HashMap;

public class Platform {
    public static final int SHARE_WEBPAGE = 4;

    private final String name;
    private final String clientPackage;
    private PlatformActionListener listener;

    public Platform(String name, String clientPackage) {
        this.name = name;
        this.clientPackage = clientPackage;
    }

    public String getName() {
        return name;
    }

    public boolean isClientValid() {
        try {
            MobSDK.getContext().getPackageManager().getPackageInfo(clientPackage, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void share(ShareParams params) {
        String text = params.text == null ? "" : params.text;
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage(clientPackage)
                .putExtra(Intent.EXTRA_SUBJECT, params.title)
                .putExtra(Intent.EXTRA_TEXT, params.url == null ? text : text + " " + params.url)
                .putExtra("imageData", params.imageData)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Context context = MobSDK.getContext();
        boolean found = context.getPackageManager().resolveActivity(intent, 0) != null;
        if (found) {
            context.startActivity(intent);
        }
        // Success is reported as soon as the client's activity starts, not when the user finishes
        // sharing as in ShareSDK.
        if (listener != null && found) {
            listener.onComplete(this, 9, new HashMap<>());
        } else if (listener != null) {
            listener.onError(this, 9, new ActivityNotFoundException(clientPackage));
        }
    }

    public static class ShareParams {
        private String title;
        private String text;
        private String url;
        private Bitmap imageData;

        public void setTitle(String title) { this.title = title; }
        public void setText(String text) { this.text = text; }
        public void setUrl(String url) { this.url = url; }
        /**
         * This stub drops the image URL and the share type, which the ShareSDK ShareParams keeps
         * for the share.
         */
        public void setImageUrl(String imageUrl) { }
        public void setImageData(Bitmap imageData) { this.imageData = imageData; }
        public void setShareType(int shareType) { }
    }
}
