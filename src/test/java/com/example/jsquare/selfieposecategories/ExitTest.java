/*
 * Robolectric tests of the back button on Categories. Back shows an exit panel that blocks the
 * category list. The panel's No hides it and frees the list, and its Yes leads to Exit. With ads
 * off, Yes opens Exit directly. With ads on, Yes first shows the interstitial chosen by
 * MainActivity.adtype, opens Exit when that ad reports closing, and retries after a delay while
 * the ad is not loaded.
 */
package com.example.jsquare.selfieposecategories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Back on Categories, the exit panel, and Exit.
 */
@RunWith(RobolectricTestRunner.class)
public class ExitTest {
    /**
     * Reads the interstitial that MainActivity.adtype selects: "facebook" reads interstitialAd,
     * and any other value reads interstitialAd1.
     */
    static boolean loaded(String adtype) {
        return adtype.equals("facebook") ? MainActivity.interstitialAd.isAdLoaded() : MainActivity.interstitialAd1.isLoaded();
    }

    @Test
    public void backShowsTheExitPanelOverTheListAndNoHidesItAndFreesTheList() {
        Categories categories = Device.launch();
        View list = categories.findViewById(R.id.gridview);
        categories.onBackPressed();
        // the next frame lays the panel out over the list
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(View.VISIBLE, categories.findViewById(R.id.rlexit).getVisibility());
        assertFalse(list.isEnabled());
        // Row 1 is the first category after the ad row; while the panel is up, this tap must start
        // no screen.
        Device.tapRow(categories, R.id.gridview, 1);
        assertNull(Device.started());

        categories.findViewById(R.id.btnno).performClick();
        assertEquals(View.GONE, categories.findViewById(R.id.rlexit).getVisibility());
        assertTrue(list.isEnabled());
        Device.tapRow(categories, R.id.gridview, 1);
        // With the panel gone, the same tap opens the category screen.
        assertEquals(Categoriesboyselfie.class.getName(), Device.started().getComponent().getClassName());
    }

    @Test
    public void yesWithAdsOffOpensExitWhichClosesTheApp() {
        Categories categories = Device.launch();
        // Cleared before back so that Yes takes the path with no interstitial.
        MainActivity.ads = false;
        categories.onBackPressed();
        categories.findViewById(R.id.btnyes).performClick();
        // Exit is expected to be finishing as soon as it is set up.
        assertTrue(Device.next(Exit.class).isFinishing());
    }

    @Test
    public void yesWithAdsOnShowsTheInterstitialAndOpensExitWhenItCloses() {
        for (String adtype : new String[]{"facebook", "admob"}) {
            Categories categories = Device.launch();
            MainActivity.adtype = adtype;
            categories.onBackPressed();
            categories.findViewById(R.id.btnyes).performClick();
            // Once the ad has shown and closed, it is expected to report not loaded.
            assertFalse(adtype, loaded(adtype));
            assertEquals(Exit.class.getName(), Device.started().getComponent().getClassName());
            // The exit flag is expected to be cleared again once Exit has opened.
            assertFalse(Categories.isexit);
        }
    }

    @Test
    public void yesWaitsForTheInterstitialToLoad() {
        Categories categories = Device.launch();
        // Showing the ad first leaves it unloaded, so Yes finds no loaded ad and has to wait.
        MainActivity.interstitialAd.show();
        categories.onBackPressed();
        categories.findViewById(R.id.btnyes).performClick();
        assertNull(Device.started());
        assertTrue(MainActivity.interstitialAd.isAdLoaded());

        // the retry, 500 ms on, shows the loaded interstitial, and its closing opens Exit
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(Exit.class.getName(), Device.started().getComponent().getClassName());
    }
}
