package com.fennovo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.chartboost.sdk.Chartboost;
import com.cocos2dx.lib.l;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * GameActivity as Android starts it, on a 1400 x 900 screen, read through the engine stand-in l.
 * com.fennovo is instrumented so that its System.currentTimeMillis follows Robolectric's clock.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w700dp-h450dp-xhdpi", instrumentedPackages = "com.fennovo")
public class GameActivityTest {

    /**
     * The controller is kept so a test can drive later lifecycle steps such as pause and resume.
     */
    private ActivityController<GameActivity> controller;
    private GameActivity activity;
    /**
     * Id given to the first pointer in touch(). It starts at 0 and is moved to 1 once pointer 0
     * has lifted in virtualPadKeys.
     */
    private int firstPointerId;

    @After
    public void resetModes() {
        GameActivity.autoStart = true;
        GameActivity.longPressMode = false;
        GameActivity.altTouchMode = false;
        GameActivity.virtualPadEnabled = true;
    }

    /** Launches with the given config params (key, value, ...) and closes the start ad that it shows. */
    private void launch(String... params) {
        // Params come as key, value pairs; commit writes them synchronously, so they are in place
        // before the activity reads them.
        SharedPreferences.Editor config = RuntimeEnvironment.getApplication().getSharedPreferences("analytics_config", Context.MODE_PRIVATE).edit();
        for (int n = 0; n < params.length; n += 2) {
            config.putString(params[n], params[n + 1]);
        }
        config.commit();
        // setup() runs create, start and resume.
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        activity = controller.get();
        // Idling runs the posted setupViews and the start ad's load result; closeAd then needs
        // that ad to be the latest dialog.
        idle();
        closeAd();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean adShowing() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The exit prompt is an AlertDialog, so it is excluded here.
        return dialog != null && dialog.isShowing() && !(dialog instanceof AlertDialog);
    }

    private static void closeAd() {
        ShadowDialog.getLatestDialog().dismiss();
        idle();
    }

    private static int dialogsShown() {
        return ShadowDialog.getShownDialogs().size();
    }

    private void back() {
        // Only a down event is sent, with no matching up.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
    }

    /** Sends a touch through the window; xy holds each pointer's x and y, the ids counting from firstPointerId. */
    private void touch(int action, int... xy) {
        // Each pair in xy is one pointer, so xy.length / 2 pointers are built.
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xy.length / 2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xy.length / 2];
        for (int n = 0; n < properties.length; n++) {
            properties[n] = new MotionEvent.PointerProperties();
            properties[n].id = firstPointerId + n;
            coords[n] = new MotionEvent.PointerCoords();
            coords[n].x = xy[2 * n];
            coords[n].y = xy[2 * n + 1];
        }
        long time = SystemClock.uptimeMillis();
        // Down time and event time are the same, and the source is a touchscreen, so the event is
        // handled as a touch.
        activity.dispatchTouchEvent(MotionEvent.obtain(time, time, action, properties.length, properties, coords, 0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0));
        idle();
    }

    private static void assertTouch(int x, int y, int pointer, int touchType, int gestureType) {
        // All five fields are joined into one string so that a failure shows every field at once.
        assertEquals(x + "," + y + "," + pointer + "," + touchType + "," + gestureType,
                l.touchX + "," + l.touchY + "," + l.touchPointer + "," + l.touchType + "," + l.gestureType);
    }

    private static void assertExitDialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Are you sure to exit this game?", shadowOf(dialog).getMessage().toString());
    }

    private static void press(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle();
    }

    @Test
    public void launchStartsEngineScreenAndStartAd() {
        launch();
        // w700dp-h450dp at xhdpi (density 2) gives 1400 x 900 pixels.
        assertEquals(1400, l.width);
        assertEquals(900, l.height);
        assertEquals(0.5f, l.scaleX, 0);
        assertEquals(0.5f, l.scaleY, 0);
        assertEquals(0.5f, l.uiScale, 0);
        assertTrue(GameActivity.gameView.isAttachedToWindow());
        // Only one dialog has shown at this point: the start ad.
        assertEquals(1, dialogsShown()); // the start ad, action 0
    }

    @Test
    public void configParamsChangeTheActions() {
        // These params hide the banner and change what message 7 and the exit flow do.
        launch("param_start", "none", "param_end", "1", "param_prob", "-1", "param_banner", "0");
        assertEquals(1, dialogsShown()); // a non-numeric param_start keeps action 0
        assertEquals(View.INVISIBLE, activity.bannerAd.getVisibility());
        // With these params message 7 opens no dialog, so the count stays at 1.
        GameActivity.messageHandler.sendEmptyMessage(7);
        idle();
        assertEquals(1, dialogsShown());
        back();
        // Back shows an ad, and hasInterstitial is false afterwards because the stub uses up a
        // cached interstitial when it is shown.
        assertTrue(adShowing());
        assertFalse(Chartboost.hasInterstitial("Default"));
        closeAd();
        assertExitDialog();
        // The positive button shows the more-apps ad, and the exit prompt comes back once that ad
        // closes.
        press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(adShowing());
        assertFalse(Chartboost.hasMoreApps("Default"));
        closeAd();
        assertExitDialog();
        press(AlertDialog.BUTTON_NEGATIVE);

        back(); // no interstitial is cached: nothing shows and the flags clear
        assertFalse(adShowing());
        // Caching posts its result to the main looper, so the looper is idled before back can find
        // the interstitial.
        Chartboost.cacheInterstitial("Default");
        idle();
        back();
        assertTrue(adShowing());
    }

    @Test
    public void gameScreen() {
        GameActivity.autoStart = false;
        launch();
        assertSame(activity.rootLayout, GameActivity.gameView.getParent());
        assertSame(activity.rootLayout, activity.bannerAd.getParent());
        assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.TOP, ((FrameLayout.LayoutParams) activity.bannerAd.getLayoutParams()).gravity);
        assertEquals(View.VISIBLE, activity.bannerAd.getVisibility());
        // Eight keys are built, and they stay invisible until message 100 calls show().
        assertEquals(8, GameActivity.virtualPad.keys.size());
        assertEquals(View.INVISIBLE, GameActivity.virtualPad.keys.get(0).getVisibility());
        GameActivity.messageHandler.sendEmptyMessage(100);
        idle();
        assertTrue(GameActivity.virtualPad.visible);
        assertEquals(View.VISIBLE, GameActivity.virtualPad.keys.get(7).getVisibility());

        // gameType 1 puts an AltGameView in the root layout.
        activity.setupViews(1);
        assertSame(activity.rootLayout, GameActivity.altView.getParent());

        GameActivity.autoStart = true;
        // With the pad disabled, setupViews(0) builds no pad.
        GameActivity.virtualPadEnabled = false;
        GameActivity.virtualPad = null;
        activity.setupViews(0);
        assertEquals(null, GameActivity.virtualPad);
    }

    @Test
    public void touchesReachTheEngine() {
        launch();
        // By default touchType is 0, and gestureType is 0 on down, 2 on move and 1 on up.
        touch(MotionEvent.ACTION_DOWN, 700, 400);
        assertTouch(700, 400, 0, 0, 0);
        touch(MotionEvent.ACTION_MOVE, 760, 420);
        assertTouch(760, 420, 0, 0, 2);
        touch(MotionEvent.ACTION_UP, 760, 420);
        assertTouch(760, 420, 0, 0, 1);

        // altTouchMode alone gives touchType 2; with longPressMode also set the type is 1, so
        // longPressMode wins.
        GameActivity.altTouchMode = true;
        touch(MotionEvent.ACTION_DOWN, 700, 400);
        assertTouch(700, 400, 0, 2, 0);
        GameActivity.longPressMode = true;
        touch(MotionEvent.ACTION_DOWN, 700, 400);
        assertTouch(700, 400, 0, 1, 0);
        touch(MotionEvent.ACTION_MOVE, 760, 420);
        touch(MotionEvent.ACTION_UP, 760, 420);
        assertTouch(760, 420, 0, 1, 1);
    }

    @Test
    public void tapsWithin500msAreDropped() {
        launch();
        // Waiting 1 s puts the first tap well past any earlier one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        String sent = "";
        for (int n = 0; n < 3; n++) {
            touch(MotionEvent.ACTION_DOWN, 600, 300);
            touch(MotionEvent.ACTION_UP, 600, 300);
            sent += l.gestureType;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
        // Taps come at 0, 300 and 600 ms. The first up gives 1. The second tap is 300 ms after the
        // first and gives 3. The third is 600 ms after the first counted tap and gives 1 again, so
        // the window is measured from the counted tap.
        assertEquals("313", sent);
    }

    @Test
    public void virtualPadKeys() {
        launch();
        VirtualPad.KeyLayout first = GameActivity.virtualPad.keys.get(0);
        VirtualPad.KeyLayout second = GameActivity.virtualPad.keys.get(1);
        VirtualPad.KeyLayout third = GameActivity.virtualPad.keys.get(2);
        // At x = getLeft() the touch misses the key and reaches the engine as a plain touch; ten
        // pixels further in it lands on the key.
        touch(MotionEvent.ACTION_DOWN, first.getLeft(), first.getTop() + 10);
        assertTouch(first.getLeft(), first.getTop() + 10, 0, 0, 0);
        touch(MotionEvent.ACTION_UP, first.getLeft(), first.getTop() + 10);
        assertEquals(0, l.padUpdates);

        // Set to -1 so the last assert can show that no touch on a key reached the engine.
        l.gestureType = -1;
        touch(MotionEvent.ACTION_DOWN, first.getLeft() + 10, first.getTop() + 10);
        assertEquals(0, first.pointerId);
        assertEquals(1, l.padUpdates);
        // The pointer index is shifted into the action's index bits; here pointer 1 goes down.
        touch(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT,
                first.getLeft() + 10, first.getTop() + 10, second.getLeft() + 10, second.getTop() + 10);
        assertEquals(1, second.pointerId);
        touch(MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT,
                first.getLeft() + 10, first.getTop() + 10, second.getLeft() + 10, second.getTop() + 10);
        assertEquals(-1, second.pointerId);
        assertEquals(0, first.pointerId);
        // Three pad updates so far: one for each key press and one for the release.
        assertEquals(3, l.padUpdates);

        // Three fingers; once the first lifts, the third is at index 1 and the second at index 0.
        touch(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT,
                first.getLeft() + 10, first.getTop() + 10, second.getLeft() + 10, second.getTop() + 10);
        touch(MotionEvent.ACTION_POINTER_DOWN | 2 << MotionEvent.ACTION_POINTER_INDEX_SHIFT,
                first.getLeft() + 10, first.getTop() + 10, second.getLeft() + 10, second.getTop() + 10, third.getLeft() + 10, third.getTop() + 10);
        // With no index bits the index is 0, so the first finger lifts; the third finger moves
        // down to index 1.
        touch(MotionEvent.ACTION_POINTER_UP,
                first.getLeft() + 10, first.getTop() + 10, second.getLeft() + 10, second.getTop() + 10, third.getLeft() + 10, third.getTop() + 10);
        // Id 0 is gone, so the remaining pointers are given ids 1 and 2.
        firstPointerId = 1;
        touch(MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT,
                second.getLeft() + 10, second.getTop() + 10, third.getLeft() + 10, third.getTop() + 10);
        assertEquals(-1, first.pointerId);
        assertEquals(1, second.pointerId);
        assertEquals(-1, third.pointerId);
        assertEquals(-1, l.gestureType);
    }

    @Test
    public void ticks() {
        launch();
        l.ticks = 0;
        // Two zero-delay requests give a single tick, so a second request before the first runs
        // adds no tick.
        GameActivity.loopHandler.scheduleTick(0);
        GameActivity.loopHandler.scheduleTick(0);
        idle();
        assertEquals(1, l.ticks);
        // A 100 ms tick runs only after the clock moves on by 100 ms.
        GameActivity.loopHandler.scheduleTick(100);
        idle();
        assertEquals(1, l.ticks);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(2, l.ticks);

        GameActivity.loopHandler.scheduleTick(0);
        GameActivity.loopHandler.scheduleTick(100);
        // cancelTick drops the pending tick even though two requests were made.
        GameActivity.loopHandler.cancelTick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(2, l.ticks);
    }

    @Test
    public void engineMessagesRunAdActions() {
        launch();
        GameActivity.messageHandler.sendEmptyMessage(101);
        idle();
        assertTrue(adShowing());
        assertFalse(Chartboost.hasMoreApps("Default"));
        closeAd();
        GameActivity.messageHandler.sendEmptyMessage(102);
        idle();
        assertTrue(adShowing());
        closeAd();
        GameActivity.messageHandler.sendEmptyMessage(7);
        idle();
        assertTrue(adShowing());
    }

    @Test
    public void exitFlow() {
        launch();
        // A second back while the exit ad is showing opens no new dialog.
        back();
        int shown = dialogsShown();
        back();
        assertEquals(shown, dialogsShown());
        closeAd();
        assertExitDialog();
        press(AlertDialog.BUTTON_NEGATIVE);

        back();
        assertTrue(adShowing());
        closeAd();
        press(AlertDialog.BUTTON_POSITIVE); // More: the more-apps ad, then the dialog again
        assertTrue(adShowing());
        closeAd();
        assertExitDialog();
        press(AlertDialog.BUTTON_NEUTRAL);
        // The neutral button finishes the activity and tells the engine to exit through l.o().
        assertTrue(activity.isFinishing());
        assertTrue(l.exited);
    }

    @Test
    public void failedExitAdClearsTheFlags() {
        launch();
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        back();
        assertFalse(adShowing());
        shadowOf(connectivity).setActiveNetworkInfo(network);
        back();
        assertTrue(adShowing());
    }

    @Test
    public void lifecycleReachesTheEngine() {
        launch();
        // Pause and resume reach the engine through l.h() and l.j().
        controller.pause();
        assertTrue(l.paused);
        controller.resume();
        assertFalse(l.paused);
    }
}
