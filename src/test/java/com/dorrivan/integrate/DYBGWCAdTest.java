/*
 * Robolectric tests drive DYBGWCAd through init and through banner, insert and video shows, using
 * the SDK parameters held by SDKDYB. Every callback is recorded as a string, so each test checks
 * the exact order of events. The tests edit the shared SDKConfigData in place, so setUp snapshots
 * it into shipped and restoreSettings puts it back. Rendering and showing run on the main looper,
 * so checks made before idle() see the state before rendering.
 */
package com.dorrivan.integrate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.dorrivan.integrate.api.SDKDYB;
import com.dorrivan.integrate.bean.SDKConfigData;
import com.dorrivan.integrate.callback.DybAdInitCallback;
import com.dorrivan.integrate.callback.DybBannerAdCallback;
import com.dorrivan.integrate.callback.DybInsertAdCallback;
import com.dorrivan.integrate.callback.DybVideoAdCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

@RunWith(RobolectricTestRunner.class)
public class DYBGWCAdTest {

    private static final String VIDEO_ERROR = "广告播放失败,请稍后重试";

    /**
     * This is the shared singleton's parameter set, so any edit made here outlives the test unless
     * it is undone.
     */
    private final SDKConfigData params = SDKDYB.getInstance().getSDKParams();
    private final Properties shipped = new Properties();
    private final Recorder recorder = new Recorder();
    private Activity activity;
    private DYBGWCAd ad;

    @Before
    public void setUp() {
        // Taken before any test edits the parameters, so restoreSettings can rebuild the original
        // set from it.
        shipped.putAll(params);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ad = new DYBGWCAd(activity);
    }

    @After
    public void restoreSettings() {
        // Clearing first drops keys a test added, and putAll then brings back any keys a test
        // removed.
        params.clear();
        params.putAll(shipped);
    }

    @Test
    public void initStartsTheSdkAndAShowFromOnSuccessWorks() {
        activity.getApplicationInfo().nonLocalizedLabel = "Tower Game";
        // The init callback itself calls showInsertAd, which proves a show started from onSuccess
        // works; the recorder never sees "success" here because the lambda takes its place.
        ad.init(activity, () -> ad.showInsertAd(activity, recorder));

        // The app id comes from the shipped parameters, and the app name comes from the
        // application label set above.
        assertEquals("5001121", TTAdSdk.getConfig().getAppId());
        assertEquals("Tower Game", TTAdSdk.getConfig().getAppName());
        idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(List.of("show"), recorder.events);
    }

    @Test
    public void withoutAnAppIdThereIsNoCallbackAndNoAd() {
        // Without ad_app_id, init reports neither success nor failure, and later shows produce no
        // events and no views.
        params.remove("ad_app_id");
        ad.init(activity, recorder);
        showAll();

        assertEquals(List.of(), recorder.events);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(0, bannerContainers().size());
    }

    @Test
    public void emptyAdIdsShowNothing() {
        // With empty ids, init still succeeds but every show is skipped without any callback.
        params.setProperty("ad_banner_id", "");
        params.setProperty("ad_insert_id", "");
        params.setProperty("ad_video_id", "");
        ad.init(activity, recorder);
        showAll();

        assertEquals(List.of("success"), recorder.events);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(0, bannerContainers().size());
    }

    @Test
    public void bannerShowsAtTheBottomCentreOnceRenderedAndHidesOnClose() {
        init();
        ad.showBannerAd(activity, recorder);
        // The container is added as a window at once but stays GONE until rendering succeeds on
        // the looper.
        RelativeLayout container = bannerContainers().get(0);
        WindowManager.LayoutParams layout = (WindowManager.LayoutParams) container.getLayoutParams();
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, layout.gravity);
        assertEquals(View.GONE, container.getVisibility());

        idle();
        assertEquals(View.VISIBLE, container.getVisibility());
        ViewGroup adView = (ViewGroup) container.getChildAt(0);
        // Child 0 of the ad view is the label and child 1 is the Close button. Clicking Close
        // hides the container, removes the ad view and reports closed with type 1.
        adView.performClick();
        adView.getChildAt(1).performClick();
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(0, container.getChildCount());
        assertEquals(List.of("show", "clicked", "closed 1"), recorder.events);

        // A second show reuses the existing window container instead of adding another one.
        ad.showBannerAd(activity, recorder);
        idle();
        assertEquals(1, bannerContainers().size());
    }

    @Test
    public void insertShowsInADialogOverTheGivenActivity() {
        init();
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        ad.showInsertAd(game, recorder);
        idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog is built on the activity passed to showInsertAd, not the one given to the
        // constructor.
        assertSame(game, ((ContextWrapper) dialog.getContext()).getBaseContext());
        ViewGroup adView = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        adView.performClick();
        adView.getChildAt(1).performClick();
        idle();
        assertEquals(List.of("show", "clicked", "closed 1"), recorder.events);
    }

    @Test
    public void refusedOrEmptyBannerAndInsertLoadsReportTheMessage() {
        params.setProperty("ad_banner_id", "banner");
        params.setProperty("ad_insert_id", "insert");
        init();
        ad.showBannerAd(activity, recorder);
        ad.showInsertAd(activity, recorder);
        idle();
        // "0" is a numeric id that loads no ad, so it gives "no ad". Passing a null init callback
        // keeps a second "success" out of the record.
        params.setProperty("ad_insert_id", "0");
        ad.init(activity, null);
        ad.showInsertAd(activity, recorder);
        idle();

        // After a failed load the banner container is left in place but GONE.
        assertEquals(View.GONE, bannerContainers().get(0).getVisibility());
        assertEquals(List.of("failed code id is not a number: banner", "failed code id is not a number: insert",
                "failed no ad"), recorder.events);
    }

    @Test
    public void videoPlaysToTheEndAndCloses() {
        init();
        ad.showVideoAd(activity, recorder);
        idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0).performClick();
        // Advancing the looper clock by the play time produces "complete" before dismissing the
        // dialog produces "closed 1".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(TTRewardVideoAd.PLAY_MILLIS));
        dialog.dismiss();
        idle();
        assertEquals(List.of("show", "clicked", "complete", "closed 1"), recorder.events);
    }

    @Test
    public void videoFailuresAreReported() {
        params.setProperty("ad_video_id", "video");
        init();
        ad.showVideoAd(activity, recorder);
        idle();
        // This id is numeric, but the activity finishes before the looper runs the show.
        params.setProperty("ad_video_id", "945012347");
        ad.init(activity, null);
        ad.showVideoAd(activity, recorder);
        activity.finish();
        idle();

        // The first message keeps the SDK's "400_" code prefix in front of its text.
        assertEquals(List.of("failed 400_code id is not a number: video", "failed " + VIDEO_ERROR),
                recorder.events);
    }

    @Test
    public void videoPositionPicksItsIdAndKeepsIt() {
        // "a#b" holds two ids. Position 2 picks b; positions 1, 0 and 3 give a. The final show has
        // no position and, as the test expects, keeps the last pick, b.
        params.setProperty("ad_video_id", "a#b");
        init();
        for (int position : new int[] {2, 1, 0, 3}) {
            ad.showVideoAd(activity, position, recorder);
        }
        ad.showVideoAd(activity, 2, recorder);
        ad.showVideoAd(activity, recorder);
        idle();

        List<String> ids = new ArrayList<>();
        for (String event : recorder.events) {
            // Non-numeric ids fail with the id at the end of the message, so the last character of
            // each event names the id that was used.
            ids.add(event.substring(event.length() - 1));
        }
        assertEquals(Arrays.asList("b", "a", "a", "a", "b", "b"), ids);
    }

    private void init() {
        ad.init(activity, recorder);
        // Drops the init "success" event so the tests compare only show events.
        recorder.events.clear();
    }

    /**
     * Touches every show path, including a positioned video, so tests can check that nothing at
     * all appears.
     */
    private void showAll() {
        ad.showBannerAd(activity, recorder);
        ad.showInsertAd(activity, recorder);
        ad.showVideoAd(activity, recorder);
        ad.showVideoAd(activity, 1, recorder);
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Banner containers are found as window roots that are RelativeLayouts; the dialog windows'
     * roots are not RelativeLayouts.
     */
    private static List<RelativeLayout> bannerContainers() {
        List<RelativeLayout> containers = new ArrayList<>();
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            if (windows.getRootView(name) instanceof RelativeLayout) {
                containers.add((RelativeLayout) windows.getRootView(name));
            }
        }
        return containers;
    }

    /**
     * One instance implements all four callback interfaces, so init events and the events of every
     * ad type land in a single ordered list.
     */
    private static class Recorder implements DybAdInitCallback, DybBannerAdCallback, DybInsertAdCallback,
            DybVideoAdCallback {

        final List<String> events = new ArrayList<>();

        public void onSuccess() {
            events.add("success");
        }

        public void onAdShow() {
            events.add("show");
        }

        public void onAdClicked() {
            events.add("clicked");
        }

        /**
         * The close type is appended so tests can check it; every close in these tests reports 1.
         */
        public void onAdClosed(int type) {
            events.add("closed " + type);
        }

        public void onAdFailed(String message) {
            events.add("failed " + message);
        }

        public void onAdComplete() {
            events.add("complete");
        }
    }
}
