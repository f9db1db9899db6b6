/*
 * Launches the splash screen as the launcher would, after checking that the package's launch
 * intent names it. The tests cover ad initialisation, the native ad binding, the start flow, and
 * the rate and share buttons. Online and offline cases differ only by switching off the active
 * network before launch, which the ad loads read when they run. Started intents and dialogs are
 * read back through Robolectric shadows.
 */
package com.Melmemex.Limited.ThankYouGIF;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.Melmemex.Limited.ThankYouGIF.TY_ui.TY_SplashActivity;
import com.Melmemex.Limited.ThankYouGIF.TY_ui.TY_StartActivity;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AudienceNetworkAds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import lal.adhish.gifprogressbar.GifView;

/** The launcher's splash screen, its native ad and its three buttons. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * Must run before launch(), because each ad load reads the active network at the time it runs.
     */
    private static void goOffline() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    private static TY_SplashActivity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Fails early if the manifest's launcher activity is anything other than the splash
        // screen.
        assertEquals(TY_SplashActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(TY_SplashActivity.class, launcher).setup().get();
    }

    private static Intent click(TY_SplashActivity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void appStartInitialisesAdsThenShowsSplash() {
        TY_SplashActivity activity = launch();
        // Holds only if the manifest names TY_YourApplication as the application class.
        assertTrue(activity.getApplication() instanceof TY_YourApplication);
        assertTrue(AudienceNetworkAds.isInitialized(activity));
        // isShown also requires every ancestor to be visible and the view attached to a window.
        assertTrue(activity.findViewById(R.id.start).isShown());
    }

    @Test
    public void nativeAdIsBoundOnlineAndHiddenOffline() {
        TY_SplashActivity activity = launch();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bottom).getVisibility());
        ViewGroup container = activity.findViewById(R.id.native_ad_container);
        // The ad layout must be put into the container exactly once, as its only child.
        assertEquals(1, container.getChildCount());
        // Each text view must show the text of the matching NativeAd getter, so these checks fail
        // if the splash skips any field.
        assertEquals(activity.nativeAd.getAdvertiserName(), ((TextView) activity.findViewById(R.id.native_ad_title)).getText().toString());
        assertEquals(activity.nativeAd.getAdBodyText(), ((TextView) activity.findViewById(R.id.native_ad_body)).getText().toString());
        assertEquals(activity.nativeAd.getAdSocialContext(), ((TextView) activity.findViewById(R.id.native_ad_social_context)).getText().toString());
        assertEquals(activity.nativeAd.getSponsoredTranslation(), ((TextView) activity.findViewById(R.id.native_ad_sponsored_label)).getText().toString());
        TextView callToAction = activity.findViewById(R.id.native_ad_call_to_action);
        assertEquals(activity.nativeAd.getAdCallToAction(), callToAction.getText().toString());
        // Visible because hasCallToAction returns true for every ad here.
        assertEquals(View.VISIBLE, callToAction.getVisibility());
        // The ad options view must be added as the first child of ad_choices_container.
        assertTrue(((ViewGroup) activity.findViewById(R.id.ad_choices_container)).getChildAt(0) instanceof AdOptionsView);

        goOffline();
        // A fresh launch with no network must hide bottom and leave the nativeAd field null.
        TY_SplashActivity offline = launch();
        assertEquals(View.GONE, offline.findViewById(R.id.bottom).getVisibility());
        assertNull(offline.nativeAd);
    }

    @Test
    public void startShowsLoadingDialogThenInterstitialThenStartScreen() {
        TY_SplashActivity activity = launch();
        // When online, start shows a dialog first and starts nothing at once.
        assertNull(click(activity, R.id.start));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The loading dialog must not close on back or on touches outside it.
        assertFalse(shadowOf(dialog).isCancelable());
        assertNotNull(((GifView) dialog.findViewById(R.id.gifView)).getDrawable());
        assertTrue(dialog.findViewById(R.id.gifView).isShown());

        // Running the main looper 3 s ahead lets the splash's delayed steps finish; InterstitialAd
        // here reports displayed and dismissed inside show(), so no further wait is needed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertFalse(dialog.isShowing());
        assertEquals(TY_StartActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void startWithoutInterstitialOpensStartScreenAtOnce() {
        // When offline, the interstitial never loads, so start must open the start screen directly
        // with no dialog shown.
        goOffline();
        TY_SplashActivity activity = launch();
        assertEquals(TY_StartActivity.class.getName(), click(activity, R.id.start).getComponent().getClassName());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void rateOpensTheStoreListing() {
        Intent intent = click(launch(), R.id.rate);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The market scheme opens the store app's listing for this package.
        assertEquals("market://details?id=com.Melmemex.Limited.ThankYouGIF", intent.getDataString());
    }

    @Test
    public void shareSendsTheAppLink() {
        Intent intent = click(launch(), R.id.share);
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        assertEquals("text/plain", intent.getType());
        // Exact text, unlike the pager check, which allows any number of spaces after "Created
        // By".
        assertEquals("Created By Thank You GIF - https://play.google.com/store/apps/details?id=com.Melmemex.Limited.ThankYouGIF", intent.getStringExtra(Intent.EXTRA_TEXT));
    }
}
