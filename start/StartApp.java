/*
 * A Robolectric run that shows the app as a first-time user sees it, on a 360x640 dp xhdpi screen
 * with native graphics so that drawing yields real pixels. It serves the stub news, launches
 * MainActivity with the first-launch flag, and waits for the first title and for every visible
 * cover image. It then prints the header text, the privacy dialog's message when one shows, and
 * each row title, and writes the whole window to target/start.png.
 */
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorsanex.xinhua_ja.AppTestSupport;
import com.lorsanex.xinhua_ja.MainActivity;
import com.lorsanex.xinhua_ja.R;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: the app as a new user first sees it, against the stub news server on 127.0.0.1.
 * Prints the screen and writes it to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        System.out.println("news server: " + AppTestSupport.serve(null).baseUrl());
        MainActivity activity = AppTestSupport.launch(true).get();
        AppTestSupport.waitFor(() -> activity.findViewById(R.id.item_title) != null);
        ViewGroup list = activity.findViewById(R.id.home_recyclerView);
        AppTestSupport.waitFor(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                // Row 0 holds its image in home_im_xi and the others in item_cover; rows lacking
                // that view are skipped, so the wait ends once every present cover has a drawable.
                ImageView cover = list.getChildAt(i).findViewById(i == 0 ? R.id.home_im_xi : R.id.item_cover);
                if (cover != null && cover.getDrawable() == null) {
                    return false;
                }
            }
            return true;
        });
        System.out.println("bar: " + ((TextView) activity.findViewById(R.id.htext)).getText());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The message is printed only for a showing AlertDialog, because the latest dialog may be
        // of another kind or already dismissed.
        if (dialog instanceof AlertDialog && dialog.isShowing()) {
            System.out.println("dialog: " + ((TextView) dialog.findViewById(android.R.id.message)).getText());
        }
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.item_title);
            if (title != null) {
                System.out.println("row: " + title.getText());
            }
        }
        View root = activity.getWindow().getDecorView().getRootView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // FileOutputStream fails if the target folder does not exist; the quality value 100 is
        // ignored for PNG, which is lossless.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: target/start.png");
    }
}
