package com.fs.boilerplate.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.transition.TransitionManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.fs.advertising.FsAdActivity;
import com.fs.advertising.FsAdPlace;
import com.fs.advertising.FsAdProvider;
import com.fs.advertising.FsAdUnit;
import com.fs.advertising.ui.activity.NativeAdActivity;
import com.fs.boilerplate.utils.FadeAnim;
import com.fs.boilerplate.utils.MyImageCompressor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import org.jetbrains.annotations.NotNull;

/**
 * Base of the app's screens: the ad loader over the screen, native ads, the system bars, the soft
 * keyboard's state and picking an image.
 */
public class BaseActivity extends AppCompatActivity implements FsAdActivity {
    /**
     * Tells this screen's image pick apart from other results in onActivityResult.
     */
    private static final int REQUEST_CODE_CHOOSE_IMAGE = 100;

    /**
     * Exactly one of these is called per pick: a file on success, onError on any failure, onCancel
     * when nothing was chosen.
     */
    public interface FileChooserCallback {
        void onFileSelected(File file);
        void onError();
        void onCancel();
    }

    /**
     * Created on the first showAdLoader and reused after that.
     */
    private View adLoader;
    /**
     * The callback waiting for the pick's result. It is null when no pick is pending.
     */
    private FileChooserCallback fileChooserCallback;
    /**
     * The last state reported, so onKeyboardVisibilityChanged fires only on changes.
     */
    private boolean keyboardVisible;

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        View content = findViewById(android.R.id.content);
        // Runs on every layout pass of the content view.
        content.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            // adjustResize keeps the content above the keyboard: what lies below it is the keyboard.
            int[] location = new int[2];
            content.getLocationInWindow(location);
            int screenHeight = content.getRootView().getHeight();
            // This is the space below the content. For example, with a root 2000 high, content at
            // y 80 and 1000 high, it is 920, which is over 500, so the keyboard is open. With
            // content 1840 high it is 80, so the keyboard is closed.
            int height = screenHeight - location[1] - content.getHeight();
            // The bars cover a little of the screen too; a keyboard covers more than a quarter.
            boolean open = height > screenHeight / 4;
            // Reports only changes, so repeated layouts with the keyboard open call the hook once.
            if (open != keyboardVisible) {
                keyboardVisible = open;
                onKeyboardVisibilityChanged(open, open ? height : 0);
            }
        });
    }

    /**
     * A hook for subclasses. The height is 0 when the keyboard closes.
     */
    protected void onKeyboardVisibilityChanged(boolean visible, int height) {
    }

    @Override
    public void showAdLoader() {
        ViewGroup content = findViewById(android.R.id.content);
        // Built once and added over the whole content view, then reused on later calls.
        if (adLoader == null) {
            FrameLayout loader = new FrameLayout(this);
            loader.setBackgroundColor(Color.argb(160, 0, 0, 0));
            // Takes the touches, so nothing under the loader can be tapped.
            loader.setClickable(true);
            loader.addView(new ProgressBar(this), new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            // Starts GONE so the transition below fades it in.
            loader.setVisibility(View.GONE);
            content.addView(loader, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            adLoader = loader;
        }
        // The transition has to begin before the visibility change it animates.
        TransitionManager.beginDelayedTransition(content, new FadeAnim());
        adLoader.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideAdLoader() {
        // Does nothing if the loader was never shown.
        if (adLoader == null) {
            return;
        }
        // The loader's parent is the content view it was added to.
        TransitionManager.beginDelayedTransition((ViewGroup) adLoader.getParent(), new FadeAnim());
        adLoader.setVisibility(View.GONE);
    }

    @Override
    public void presentNativeAd(@NotNull FsAdPlace place, @NotNull FsAdUnit unit, @NotNull FsAdProvider provider, Bundle params) {
        // Only the place id and params travel in the intent. NativeAdActivity looks up the
        // provider again by id.
        startActivity(NativeAdActivity.newIntent(this, place.getId(), params));
    }

    public void hideUi() {
        // The sticky immersive flag lets a swipe show the bars briefly before they hide again.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    public void showUi() {
        // Clears the hiding flags and brings the bars back.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }

    /**
     * The user picks an image; the callback gets it compressed into a file of the app's cache.
     */
    public void chooseImage(FileChooserCallback callback) {
        // Only one pick can be pending. A second call replaces the first callback, which then
        // never hears back.
        fileChooserCallback = callback;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT)
                .setType("image/*")
                .addCategory(Intent.CATEGORY_OPENABLE);
        // A chooser with no title lets the user pick an app that can open images.
        startActivityForResult(Intent.createChooser(intent, null), REQUEST_CODE_CHOOSE_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes, and results that arrive when no callback is waiting.
        if (requestCode != REQUEST_CODE_CHOOSE_IMAGE || fileChooserCallback == null) {
            return;
        }
        FileChooserCallback callback = fileChooserCallback;
        // Cleared before delivery, so each callback is called at most once.
        fileChooserCallback = null;
        // A cancelled pick, or a result without a uri, counts as cancel, not error.
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            callback.onCancel();
            return;
        }
        try {
            // Uses a fixed name, so each pick overwrites the last copy in the cache.
            File picked = new File(getCacheDir(), "picked_image");
            try (InputStream in = getContentResolver().openInputStream(data.getData());
                 OutputStream out = new FileOutputStream(picked)) {
                byte[] buffer = new byte[8192];
                // read returns -1 at the end of the stream, which ends the loop. Chunks are up to
                // 8192 bytes.
                for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                    out.write(buffer, 0, n);
                }
            }
            // The output name uses the current time in milliseconds, so it differs from one pick
            // to the next.
            callback.onFileSelected(new MyImageCompressor(this)
                    .compressToFile(picked, "image_" + System.currentTimeMillis() + ".jpg"));
        } catch (Throwable e) {
            // Any failure, from opening the uri to compressing, ends here instead of crashing the
            // screen.
            callback.onError();
        }
    }
}
