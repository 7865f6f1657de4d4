/*
 * Robolectric tests of MainActivity, each launching it through the package's own launch intent
 * with `setup()` and reaching the WebView by walking down from the content view. They check that
 * the start page loads and that immersive full screen comes back on focus gain and on resume but
 * not on focus loss. They also check that the keep-screen-on flag is set and that a background
 * start happens only with the extra. On large screens the WebView must sit centered in a fixed box
 * on black; on the default configuration it fills the parent.
 */
package com.dorvaria.smartenglish;

import static android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN;
import static android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * `fullScreen` masks with this and compares for equality, so all six flags must be set; any
     * one missing counts as not full screen.
     */
    private static final int IMMERSIVE = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;

    private static ActivityController<MainActivity> start(boolean inBackground) {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The extra is added only for the background case, so the other tests start in the
        // foreground.
        if (inBackground) {
            intent.putExtra("cdvStartInBackground", true);
        }
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    private static WebView webView(MainActivity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // This relies on the content view's first child being a ViewGroup whose first child is the
        // WebView; any other layout fails with a ClassCastException here.
        return (WebView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
    }

    /**
     * Both checks must hold: the decor view's system UI flags and the window's FLAG_FULLSCREEN.
     */
    private static boolean fullScreen(Window window) {
        return (window.getDecorView().getSystemUiVisibility() & IMMERSIVE) == IMMERSIVE
                && (window.getAttributes().flags & FLAG_FULLSCREEN) != 0;
    }

    /**
     * Clearing both settings means a later `true` from `fullScreen` can only come from the
     * activity setting them again.
     */
    private static void leaveFullScreen(Window window) {
        window.getDecorView().setSystemUiVisibility(0);
        window.clearFlags(FLAG_FULLSCREEN);
    }

    @Test
    public void launchLoadsStartPage() {
        assertEquals("https://localhost/index.html", shadowOf(webView(start(false).get())).getLastLoadedUrl());
    }

    @Test
    public void fullScreenReturnsOnFocusAndResume() {
        ActivityController<MainActivity> controller = start(false);
        MainActivity activity = controller.get();
        Window window = activity.getWindow();
        assertTrue(fullScreen(window));
        leaveFullScreen(window);
        // Losing focus must not restore full screen, which the next assertion checks.
        activity.onWindowFocusChanged(false);
        assertFalse(fullScreen(window));
        activity.onWindowFocusChanged(true);
        assertTrue(fullScreen(window));
        leaveFullScreen(window);
        // A pause and resume alone must restore full screen, with no focus event.
        controller.pause().resume();
        assertTrue(fullScreen(window));
    }

    @Test
    public void screenStaysOn() {
        assertTrue((start(false).get().getWindow().getAttributes().flags & FLAG_KEEP_SCREEN_ON) != 0);
    }

    @Test
    public void startsInBackgroundOnlyWhenAsked() {
        assertTrue(shadowOf(start(true).get()).isTaskMovedToBack());
        assertFalse(shadowOf(start(false).get()).isTaskMovedToBack());
    }

    /**
     * Beyond the size, the box must be centered, with black on both its parent and the decor view.
     */
    private static void assertTabletBox(int width, int height) {
        MainActivity activity = start(false).get();
        WebView webView = webView(activity);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) webView.getLayoutParams();
        assertEquals(width, params.width);
        assertEquals(height, params.height);
        assertEquals(Gravity.CENTER, params.gravity);
        assertEquals(Color.BLACK, ((ColorDrawable) ((View) webView.getParent()).getBackground()).getColor());
        assertEquals(Color.BLACK, ((ColorDrawable) activity.getWindow().getDecorView().getBackground()).getColor());
    }

    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp")
    public void tabletBoxFitsHeight() {
        // A 16:9 box at the full width of 1280 is 1280 × 9 / 16 = 720 high, which fits under the
        // 800 height.
        assertTabletBox(1280, 720);
    }

    @Test
    @Config(qualifiers = "sw1080dp-w2400dp-h1080dp")
    public void wideTabletBoxIsBoundByHeight() {
        // At the full width of 2400 the box would be 1350 high, more than 1080, so height binds:
        // 1080 × 16 / 9 = 1920.
        assertTabletBox(1920, 1080);
    }

    @Test
    public void phoneKeepsWholeScreenWebView() {
        WebView webView = webView(start(false).get());
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, webView.getLayoutParams().width);
        // On the default configuration the parent has no background at all, not even a black one.
        assertNull(((View) webView.getParent()).getBackground());
    }
}
