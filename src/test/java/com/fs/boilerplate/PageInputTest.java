/*
 * Feeds the page what comes from outside its own calls and checks what it receives. A file picked
 * in the file chooser arrives recompressed, a keyboard change arrives as a keyboard_toggle call,
 * and a remote notification arrives as receive_push. Each is seen through the WebView's last
 * evaluated JavaScript or the file chooser callback. setUp waits for MainActivity's first page
 * load before each test, and a last test checks that the test ad's rewarded provider closes after
 * five seconds of looper time.
 */
package com.fs.boilerplate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.fs.advertising.FsAdProvider;
import com.fs.boilerplate.ui.activity.MainActivity;
import com.fs.boilerplate.utils.TestAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** What reaches the page besides its own calls: the file input's pick, the keyboard, a remote notification; and the ad test. */
@RunWith(RobolectricTestRunner.class)
public class PageInputTest {

    private final App app = (App) RuntimeEnvironment.getApplication();
    private MainActivity main;
    private ShadowWebView page;

    @Before
    public void setUp() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        page = shadowOf(main.webView);
        AppTest.await(() -> page.getLastLoadedUrl() != null);
    }

    /** The page's file input asks for a file; the picker answers; what the input gets back. */
    private Uri[] pick(int resultCode, Intent result) {
        // Starts as Uri.EMPTY rather than null, so a null answer can be told apart from a callback
        // that never ran.
        Uri[][] got = {{Uri.EMPTY}};
        page.getWebChromeClient().onShowFileChooser(main.webView, value -> got[0] = value, null);
        ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getAction());
        shadowOf(main).receiveResult(picker.intent, resultCode, result);
        return got[0];
    }

    @Test
    public void thePickedImageReachesTheFileInputCompressed() throws Exception {
        File photo = new File(app.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 3000 by 1500 PNG comes back as a smaller JPEG of 1024 by 512. The width is scaled
            // to 1024 and the height to 1500 times 1024 over 3000, which is 512, keeping the 2:1
            // ratio.
            Bitmap.createBitmap(3000, 1500, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Uri[] files = pick(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        assertEquals(1, files.length);
        assertTrue(files[0].getPath().endsWith(".jpg") && new File(files[0].getPath()).length() < photo.length());
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(files[0].getPath(), size);
        assertEquals(1024, size.outWidth);
        assertEquals(512, size.outHeight);
    }

    @Test
    public void aCanceledOrFailedPickGivesTheFileInputNull() {
        // A canceled pick, and a result pointing at a file that does not exist, both hand the
        // input null.
        assertNull(pick(Activity.RESULT_CANCELED, null));
        assertNull(pick(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(app.getCacheDir(), "gone.png")))));
    }

    @Test
    public void theKeyboardTogglesReachThePage() {
        View content = main.findViewById(android.R.id.content);
        View window = (View) content.getParent();
        // Bottom padding on the content's parent stands for the keyboard inset that adjustResize
        // applies.
        int screen = content.getRootView().getHeight();
        // The keyboard opens over half the screen: adjustResize keeps the content above it.
        window.setPadding(0, 0, 0, screen / 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(String.format("window.webviewBridgeJs.invokeMethod('keyboard_toggle', { visible: true, height: %d });",
                screen / 2), page.getLastEvaluatedJavascript());

        window.setPadding(0, 0, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("window.webviewBridgeJs.invokeMethod('keyboard_toggle', { visible: false, height: 0 });",
                page.getLastEvaluatedJavascript());
    }

    @Test
    public void aRemoteNotificationReachesThePage() {
        main.receiveRemoteNotification("{\"type\":\"news\"}");
        shadowOf(Looper.getMainLooper()).idle();
        // The notification's JSON is passed through unchanged as the receive_push argument.
        assertEquals("window.webviewBridgeJs.invokeMethod('receive_push', {\"type\":\"news\"});", page.getLastEvaluatedJavascript());
    }

    @Test
    public void theTestAdLoadsAndShowsARewardedAdAfterFiveSeconds() {
        // Place 666 stays VIRGIN until five seconds of looper time pass; the extra idle runs the
        // work those timers post, after which the provider is CLOSED.
        TestAd.testShow(main, app.adRepository);
        FsAdProvider provider = app.adRepository.getAd().getPlace(666).getCurrentProvider();
        assertEquals(FsAdProvider.ProviderStatus.VIRGIN, provider.getStatus());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(FsAdProvider.ProviderStatus.CLOSED, provider.getStatus());
    }
}
