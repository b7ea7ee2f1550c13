/*
 * Robolectric tests for GameActivity. Each test clears the static active Facebook Session, then
 * builds and sets up a new activity. The tests check the layout, how lifecycle calls reach the ad
 * banner and the Facebook helper, sharing a result from a background thread, the offline toast and
 * the busy dialog. Private state of the AdView, the Session and the activity is read by
 * reflection, and the shadow graphics class lets libGDX's view start without a GPU.
 */
package com.talvoro.spider_catch;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.Session;
import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class)
public class GameActivityTest {

    private ActivityController<GameActivity> controller;
    private GameActivity activity;

    @Before
    public void start() {
        // Session keeps its active instance in a static field, so without this reset a session
        // opened in one test would carry over into the next.
        ReflectionHelpers.setStaticField(Session.class, "sActiveSession", null);
        // setup runs create, start, postCreate, resume and visible in turn.
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        activity = controller.get();
    }

    private SpiderHookGame game() {
        return (SpiderHookGame) activity.getApplicationListener();
    }

    private <T> T banner(String state) {
        return ReflectionHelpers.getField(activity.findViewById(R.id.ad_View), state);
    }

    private Dialog latestDialog() {
        // Runs the queued main-thread work, such as a dialog posted from the game thread, before
        // the newest dialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    /** The game calls its Android listener from its render thread, which has no looper. */
    private void shareFromGameThread(final String text) throws Exception {
        final Throwable[] failure = new Throwable[1];
        Thread render = new Thread(() -> {
            try {
                game().shareGameResult(text);
            } catch (Throwable t) {
                failure[0] = t;
            }
        });
        render.start();
        render.join();
        // A failure inside the spawned thread would not fail the test on its own, so it is
        // rethrown here on the test thread.
        if (failure[0] != null) throw new AssertionError(failure[0]);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String feedText() {
        Dialog dialog = latestDialog();
        assertTrue(dialog.isShowing());
        // The feed dialog keeps its text in the platform's standard message view.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void startShowsBannerWithRequestAndGameInItsContainerWithScreenKeptOn() {
        assertTrue(activity.findViewById(R.id.ad_View) instanceof AdView);
        assertNotNull(banner("mRequest"));
        FrameLayout container = (FrameLayout) activity.findViewById(R.id.game_conteiner);
        assertEquals(1, container.getChildCount());
        assertSame(((com.badlogic.gdx.backends.android.AndroidGraphics) activity.getGraphics()).getView(), container.getChildAt(0));
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
    }

    @Test
    public void lifecycleReachesBannerAndFacebookHelperOnceItExists() throws Exception {
        // A save before any share must not touch the Facebook helper, which does not exist yet:
        // mFB is still null.
        controller.saveInstanceState(new Bundle());
        assertNull(ReflectionHelpers.getField(activity, "mFB"));
        // Sharing creates the helper and opens the session, so the pause, save, stop and resume
        // calls that follow now reach it.
        shareFromGameThread("result");
        Session session = Session.getActiveSession();
        controller.pause();
        assertTrue((Boolean) banner("mPaused"));
        Bundle saved = new Bundle();
        controller.saveInstanceState(saved);
        assertTrue(saved.getBoolean("com.facebook.Session.opened"));
        controller.stop();
        // Once stopped, the helper has taken its status callback off the session.
        assertTrue(((List<?>) ReflectionHelpers.getField(session, "mCallbacks")).isEmpty());
        controller.restart().resume();
        assertFalse((Boolean) banner("mPaused"));
        controller.destroy();
        assertTrue((Boolean) banner("mDestroyed"));
    }

    @Test
    public void shareLogsInThenOpensFeedDialogWithAppNameAndText() throws Exception {
        assertNull(Session.getActiveSession());
        shareFromGameThread("My game result Score : 7");
        assertTrue(Session.getActiveSession().isOpened());
        assertEquals("Spider Catch\nMy game result Score : 7", feedText());
    }

    @Test
    public void shareWithSessionOpenPostsTheDialogStraightAway() throws Exception {
        shareFromGameThread("first");
        Dialog first = latestDialog();
        first.dismiss();
        shareFromGameThread("second");
        // A different dialog shows that the second share, made with the session already open,
        // posted a new feed dialog instead of logging in again.
        assertTrue(latestDialog() != first);
        assertTrue(feedText().endsWith("\nsecond"));
    }

    @Test
    public void shareWithoutNetworkShowsToastInstead() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the share neither opens a session nor shows a dialog; only the
        // toast appears.
        shadowOf(manager).setActiveNetworkInfo(null);
        shareFromGameThread("result");
        assertEquals("Network not available", ShadowToast.getTextOfLatestToast());
        assertNull(Session.getActiveSession());
        assertNull(latestDialog());
    }

    @Test
    public void assetLoadingShowsThenHidesTheBusyDialog() {
        // Drives the busy dialog through the listener that Assets holds statically. true shows a
        // progress dialog, and false hides it once the main looper has run.
        Assets.mListener.load(true);
        Dialog dialog = latestDialog();
        assertTrue(dialog instanceof ProgressDialog);
        assertTrue(dialog.isShowing());
        Assets.mListener.load(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }
}
