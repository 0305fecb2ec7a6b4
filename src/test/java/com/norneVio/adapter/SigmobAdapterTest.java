/*
 * Drives SigmobAdapter as the host framework would, on a Robolectric activity, and checks what
 * comes back: the statuses and data on each ADParam, the views added to host layouts and ADParam's
 * static splash events. WindAds answers every load by posting to the main looper, so each step
 * idles that looper before asserting. SDKManager and the splash event list live for the whole
 * process, so state carries across tests. setUp gives each test a fresh activity, which also drops
 * the named layers SDKManager made for the previous one, and then runs init again.
 */
package com.norneVio.adapter;

import static com.norneVio.adapter.SigmobExample.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.norneVio.ADAgents.SigmobSplashAgent;
import com.sigmob.windad.R;
import com.sigmob.windad.natives.WindNativeAdContainer;
import com.vimedia.ad.common.ADContainer;
import com.vimedia.ad.common.ADParam;
import com.vimedia.ad.common.SDKManager;
import com.vimedia.ad.nat.NativeAdData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SigmobAdapterTest {

    private Activity activity;
    private SigmobAdapter adapter;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The activity must be set before init, because init asks SDKManager for the application
        // and SDKManager takes it from this activity.
        SDKManager.getInstance().setCurrentActivity(activity);
        adapter = new SigmobAdapter();
        adapter.init(SigmobExample.APP_ID, SigmobExample.APP_KEY);
    }

    private ADParam load(String type, String code) {
        // The hash of the code serves as the id, so two loads of one placement share an id; in
        // ADParam the id only labels log lines.
        ADParam param = new ADParam(code.hashCode(), type, code);
        adapter.loadAD(param);
        // Runs the posted SDK answer, so the returned param already holds its load result.
        idle();
        return param;
    }

    /** Loads a native ad, renders the host's layout into the activity and registers it. */
    private FrameLayout register(ADParam param) {
        NativeAdData data = param.getNativeData();
        FrameLayout layout = SigmobExample.hostNativeLayout(activity, data);
        activity.setContentView(layout);
        // The layout serves as the host view and as the only click view; the tests below show that
        // taps count through mix_tv_btn1 and that a layout without that button fails the open.
        data.registerView(layout, Collections.singletonList(layout), new FrameLayout.LayoutParams(-1, -1));
        idle();
        return layout;
    }

    private static String lastEvent() {
        List<String> events = ADParam.getSplashEvents();
        // Only the newest entry is compared because the static list keeps growing across tests; an
        // empty list would throw here.
        return events.get(events.size() - 1);
    }

    @Test
    public void nativeLoadHandsOverTheAdOrFails() {
        ADParam param = new ADParam(1, "msg", "native_image");
        adapter.loadAD(param);
        // A second load starts before the first one's answer.
        load("msg", "native_video");
        // Idling the second load also delivered the first one's answer, so this checks that the
        // first param got exactly one loadSuccess and its own native data despite the overlapping
        // loads.
        NativeAdData data = param.getNativeData();
        assertEquals(Arrays.asList("loadSuccess"), param.getStatuses());
        assertEquals("Trail Shoes", data.getTitle());
        assertEquals("Light shoes for long runs", data.getDesc());
        assertEquals(Arrays.asList("https://ads.example/shoes/icon.png"), data.getImageList());
        assertEquals("video", data.getRenderType());
        assertNotNull(data.getAdLogo());

        // Expects the no-fill code 600200, which WindAds reports for a placement with no ad, and
        // no native data on the param.
        ADParam unknown = load("msg", "no_such_placement");
        assertNull(unknown.getNativeData());
        assertEquals("600200", unknown.getErrorCode());
    }

    @Test
    public void nativeRegisterBindsTapsMediaAndAttachesTheSdkContainer() {
        ADParam image = load("msg", "native_image");
        FrameLayout layout = register(image);
        // The image ad puts a drawable on img_big, and one tap on the host button counts one
        // click.
        assertNotNull(((ImageView) layout.findViewById(R.id.img_big)).getDrawable());
        layout.findViewById(R.id.mix_tv_btn1).performClick();
        assertEquals(1, image.getClicks());
        // The host layout keeps its own column at index 0 and gains one WindNativeAdContainer
        // after it, pinned to the bottom centre.
        assertEquals(2, layout.getChildCount());
        View container = layout.getChildAt(1);
        assertTrue(container instanceof WindNativeAdContainer);
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) container.getLayoutParams()).gravity);

        FrameLayout video = register(load("msg", "native_video"));
        // A video ad instead puts exactly one view into fl_mediaViewContainer and leaves img_big
        // without a drawable.
        assertEquals(1, ((ViewGroup) video.findViewById(R.id.fl_mediaViewContainer)).getChildCount());
        assertNull(((ImageView) video.findViewById(R.id.img_big)).getDrawable());
    }

    @Test
    public void nativeRegisterWithoutButtonFailsTheOpen() {
        ADParam param = load("msg", "native_image");
        FrameLayout layout = new FrameLayout(activity);
        activity.setContentView(layout);
        // A bare FrameLayout has no mix_tv_btn1, so the open is expected to fail with -19, add no
        // SDK container, and leave taps on the layout uncounted.
        param.getNativeData().registerView(layout, Collections.singletonList(layout), new FrameLayout.LayoutParams(-1, -1));
        idle();
        assertEquals("-19", param.getErrorCode());
        assertEquals(0, layout.getChildCount());
        layout.performClick();
        assertEquals(0, param.getClicks());
    }

    @Test
    public void nativeDislikeRemovesTheHostViewAndCloses() {
        ADParam param = load("msg", "native_image");
        FrameLayout layout = register(param);
        // The dislike control is the one NativeADData.connectAdToView tags; picking the first
        // reason in its dialog must detach the host layout and report closed right after
        // loadSuccess.
        layout.findViewWithTag("dislike").performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertNull(layout.getParent());
        assertEquals(Arrays.asList("loadSuccess", "closed"), param.getStatuses());
    }

    @Test
    public void splashLoadOpenTapAndSkip() {
        ADParam param = new ADParam(1, "splash", "splash_1");
        adapter.loadAD(param);
        // A second load starts before the first one's answer.
        load("splash", "splash_1");
        // Both loads used splash_1 through the one shared splash agent, yet the first param must
        // see a single loadSuccess.
        assertEquals(Arrays.asList("loadSuccess"), param.getStatuses());
        FrameLayout host = new FrameLayout(activity);
        adapter.openAD(param, new ADContainer(host));
        // The opened splash is expected as a RelativeLayout added to the host, with the SDK's ad
        // view inside splash_container.
        RelativeLayout splash = (RelativeLayout) host.getChildAt(0);
        assertNotNull(((ViewGroup) splash.findViewById(R.id.splash_container)).findViewWithTag("ad"));
        splash.findViewWithTag("ad").performClick();
        assertEquals(1, param.getClicks());
        // Skip must report closed after show and openSuccess and leave the host empty;
        // WindSplashAD here never removes its own views, so the agent has to remove them.
        splash.findViewWithTag("skip").performClick();
        assertEquals(Arrays.asList("loadSuccess", "show", "openSuccess", "closed"), param.getStatuses());
        assertEquals(0, host.getChildCount());
    }

    @Test
    public void splashErrorPaths() {
        FrameLayout host = new FrameLayout(activity);
        ADParam notLoaded = new ADParam(404, "splash", "splash_1");
        // A param that was never loaded must add no view and record no status when opened.
        adapter.openAD(notLoaded, new ADContainer(host));
        assertEquals(0, host.getChildCount());
        assertTrue(notLoaded.getStatuses().isEmpty());

        assertEquals("600200", load("splash", "no_such_placement").getErrorCode());
        // A reward request fails in the adapter itself with -1, even for a placement that would
        // fill.
        assertEquals("-1", load("reward", "splash_1").getErrorCode());
    }

    @Test
    public void coldStartSplashTracksAndCloses() {
        // The cold-start splash shows in SDKManager's splash layer rather than in a host
        // container, and it reports only through ADParam.splashTrack.
        FrameLayout layer = SDKManager.getInstance().getLayout("splash");
        SigmobSplashAgent.getInstance().initAndShowSplash("splash_1", "app", "key");
        idle();
        assertEquals("sigmob LOADSUCC splash_1", lastEvent());
        assertEquals(1, layer.getChildCount());
        // Five seconds in, the splash is still up; one second later it has closed itself, tracked
        // CLOSE and emptied the layer, so its timeout falls after 5 s and no later than 6 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(1, layer.getChildCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("sigmob CLOSE splash_1", lastEvent());
        assertEquals(0, layer.getChildCount());

        SigmobSplashAgent.getInstance().initAndShowSplash("splash_1", "app", "key");
        idle();
        // On the second run, a tap tracks CLICKED, and skip tracks CLOSE and empties the layer
        // without waiting for the timeout.
        layer.findViewWithTag("ad").performClick();
        assertEquals("sigmob CLICKED splash_1", lastEvent());
        layer.findViewWithTag("skip").performClick();
        assertEquals("sigmob CLOSE splash_1", lastEvent());
        assertEquals(0, layer.getChildCount());

        SigmobSplashAgent.getInstance().initAndShowSplash("no_such_placement", "app", "key");
        idle();
        assertEquals("sigmob LOADFAIL no_such_placement", lastEvent());
    }
}
