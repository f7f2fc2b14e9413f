/*
 * Robolectric tests of the ad, no-ads purchase and rating-prompt behaviour of MainActivity.
 * bindStore makes binding the billing intent return the in-process store, and start builds the
 * activity and drains the main looper so connection and ad-load work has run before any assert.
 * The tests read banner and button visibility, the toast text and started intents, and the
 * interstitial's loaded flag through reflection. The rating test cycles one activity through
 * restarts and checks when the prompt appears.
 */
package org.milara.degrees;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;

import com.android.vending.billing.InAppBillingService;
import com.github.fernandodev.easyratingdialog.library.EasyRatingDialog;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * getPurchases copies the owned list at call time, so markOwned must run before the activity
     * connects for it to count.
     */
    private final InAppBillingService store = new InAppBillingService(app);

    private void bindStore() {
        // Without this mapping no store answers the bind, which is the case
        // purchaseErrorWithNoBillingService relies on.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
                new ComponentName("com.android.vending", "InAppBillingService"), store);
    }

    private static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static int visibility(Activity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    private static InterstitialAd interstitial() throws Exception {
        // field.get(null) reads a static field, so one interstitial is shared by every
        // MainActivity instance. setAccessible lets the test read it whatever its access modifier.
        Field field = MainActivity.class.getDeclaredField("interstitial");
        field.setAccessible(true);
        return (InterstitialAd) field.get(null);
    }

    @Test
    public void completedPurchaseTurnsAdsOffForGood() throws Exception {
        bindStore();
        MainActivity activity = start();
        activity.findViewById(R.id.noads_button).performClick();
        // The click launched the buy intent's IntentSender with request code 1001, the same code
        // the simulated result below is delivered under.
        assertEquals(1001, shadowOf(activity).getLastIntentSenderRequest().requestCode);
        assertEquals(activity.getString(R.string.noads_purchase_key),
                shadowOf(app).getNextStartedActivity().getStringExtra("ITEM_ID"));
        assertEquals(View.VISIBLE, visibility(activity, R.id.adViewBottom));

        // The store never finishes a purchase, so the test delivers the result the store would
        // send: RESULT_OK with RESPONSE_CODE 0.
        shadowOf(activity).callOnActivityResult(1001, Activity.RESULT_OK, new Intent().putExtra("RESPONSE_CODE", 0));
        assertEquals(View.GONE, visibility(activity, R.id.adViewBottom));
        assertEquals("Purchase is complete!", ShadowToast.getTextOfLatestToast());

        // The store still reports nothing owned, so this fresh activity can only hide its ads
        // through what the first one saved.
        MainActivity next = start();
        assertEquals(View.GONE, visibility(next, R.id.adViewBottom));
        assertEquals(View.GONE, visibility(next, R.id.noads_button));
        next.findViewById(R.id.calculate).performClick();
        // After the click the flag is still true, so the interstitial was not shown, because show
        // would have cleared it at once.
        assertTrue(interstitial().isLoaded());
    }

    @Test
    public void purchaseErrorWithNoBillingService() {
        start().findViewById(R.id.noads_button).performClick();
        // No store is bound here, so the click ends in this error toast rather than a buy intent.
        assertEquals("Purchase error #0", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ownedPurchaseTurnsAdsOffOnConnect() {
        store.markOwned(app.getString(R.string.noads_purchase_key));
        bindStore();
        MainActivity activity = start();
        // On connecting, the activity caches the owned purchase as true under noads_cache_key in
        // its private preferences.
        assertTrue(activity.getPreferences(Context.MODE_PRIVATE)
                .getBoolean(activity.getString(R.string.noads_cache_key), false));
        ((Spinner) activity.findViewById(R.id.spinner)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, visibility(activity, R.id.adViewBottom));
    }

    @Test
    public void adsShowOnEachScreenAndInterstitialOnEachCalculate() throws Exception {
        MainActivity activity = start();
        Spinner spinner = activity.findViewById(R.id.spinner);
        // Each drop-down entry is checked for a visible banner and button and for a full
        // interstitial cycle.
        for (int i = 0; i < spinner.getCount(); i++) {
            spinner.setSelection(i);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.VISIBLE, visibility(activity, R.id.adViewBottom));
            assertEquals(View.VISIBLE, visibility(activity, R.id.noads_button));
            assertTrue(interstitial().isLoaded());
            activity.findViewById(R.id.calculate).performClick();
            // show clears the flag and calls onAdClosed synchronously.
            assertFalse(interstitial().isLoaded());
            shadowOf(Looper.getMainLooper()).idle();
            // Only loadAd's posted task sets the flag, so its return after idling shows that the
            // close path loaded a new ad.
            assertTrue(interstitial().isLoaded());
        }
    }

    /**
     * Idles first, then runs times full pause, stop, restart and resume cycles. It returns the
     * latest dialog only while it is showing, because a dismissed one would otherwise still be
     * returned.
     */
    private static AlertDialog restart(ActivityController<MainActivity> controller, int times) {
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < times; i++) {
            controller.pause().stop().restart().resume();
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    @Test
    public void ratingPromptAtTheSetNumberOfStarts() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // With setup counting as the first start, LAUNCHES_BEFORE_ASKING - 2 restarts give 4 of 5
        // starts, so no prompt. One more restart reaches 5, and Later resets the count to 0.
        assertNull(restart(controller, EasyRatingDialog.LAUNCHES_BEFORE_ASKING - 2));
        restart(controller, 1).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Counting from 0 after Later, 4 restarts give 4 starts and no prompt, and the next
        // restart prompts again.
        assertNull(restart(controller, EasyRatingDialog.LAUNCHES_BEFORE_ASKING - 1));
        restart(controller, 1).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets work the click posted to the main thread run before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=org.milara.degrees",
                shadowOf(app).getNextStartedActivity().getDataString());
        // Rate now set the rated flag, so even 5 further starts bring no prompt.
        assertNull(restart(controller, EasyRatingDialog.LAUNCHES_BEFORE_ASKING));
    }
}
