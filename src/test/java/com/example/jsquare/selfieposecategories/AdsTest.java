/*
 * Checks the native ad rows of the lists and the interstitial pacing of openings, through screens
 * that Device opens as the app asks. Every test starts from Device.launch, which resets ads,
 * adtype, increment and Categories.isexit, then sets those static MainActivity fields directly for
 * its own case. Openings are seen as the intents the app asked for, read with Device.started
 * without opening the screen.
 */
package com.example.jsquare.selfieposecategories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Native ad rows in the lists, and the interstitial pacing of openings.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * Opening Categoriesboyselfie from a Categories row counts as an opening: right after launch
     * it moves increment from 1 to 2.
     */
    static Categoriesboyselfie videoCategories(Categories categories, int row) {
        Device.tapRow(categories, R.id.gridview, row);
        return Device.next(Categoriesboyselfie.class);
    }

    /**
     * Returns the status that a tap on this row hands to Video_list_Activity without opening it;
     * each call is one more opening for the pacing.
     */
    static String status(Categoriesboyselfie videoCategories, int row) {
        Device.tapRow(videoCategories, R.id.gridview, row);
        Intent opened = Device.started();
        assertEquals(Video_list_Activity.class.getName(), opened.getComponent().getClassName());
        return opened.getStringExtra("status");
    }

    @Test
    public void facebookNativeAdRowsShiftTheListsAndTapsStillReachTheirItems() throws Exception {
        Categories categories = Device.launch();
        // Turned off only once Categoriesboyselfie is open: its ad row stays at position 0, while
        // the status taps below skip the interstitials.
        MainActivity.ads = false;
        Categoriesboyselfie videoCategories = videoCategories(categories, 1);
        assertTrue(((RecyclerView) videoCategories.findViewById(R.id.gridview)).getAdapter().getItemViewType(0) == 1);
        assertEquals("2", status(videoCategories, 1));
        assertEquals("3", status(videoCategories, 2));
        assertEquals("1", status(videoCategories, 3));

        List<String> urls = new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            urls.add("http://api.example/" + i + ".png");
        }
        MainPageActivity page = Robolectric.buildActivity(MainPageActivity.class, new Intent()
                .putExtra("Array", new JSONArray(urls).toString()).putExtra("status", "2")).setup().get();
        Device.idle();
        RecyclerView grid = page.findViewById(R.id.gridview_imagetext);
        // ads at 0 and 7: the image at position 8 is the seventh
        assertEquals(11, grid.getAdapter().getItemCount());
        // Nine images plus ad rows at 0 and 7 make 11, so positions 1 to 6 hold images 0 to 5.
        assertTrue(grid.getAdapter().getItemViewType(7) == 1);
        grid.scrollToPosition(8);
        Device.waitFor(() -> grid.findViewHolderForAdapterPosition(8) != null);
        grid.findViewHolderForAdapterPosition(8).itemView.findViewById(R.id.gridview_image).performClick();
        details details = Device.next(details.class);
        assertEquals(8, ((ViewPager) details.findViewById(R.id.wallpager)).getCurrentItem());
        // details pages MainPageActivity.images, which keeps a placeholder for each ad row, so the
        // pager opens at adapter position 8 and finds urls.get(6) there.
        assertEquals(urls.get(6), details.list().get(8));
    }

    @Test
    public void withoutNativeAdsTheRowsStartAtTheTop() {
        Categories categories = Device.launch();
        MainActivity.adtype = "admob";
        // A fresh Categories is built after adtype changes, because the one that launch opened
        // laid out its rows under facebook, with the ad row at 0.
        categories = Robolectric.buildActivity(Categories.class).setup().get();
        Device.idle();
        assertEquals(3, ((RecyclerView) categories.findViewById(R.id.gridview)).getAdapter().getItemCount());
        Categoriesboyselfie videoCategories = videoCategories(categories, 0);
        assertEquals("2", status(videoCategories, 0));
        assertEquals("3", status(videoCategories, 1));
        assertEquals("1", status(videoCategories, 2));
    }

    @Test
    public void everyCounterthOpeningShowsTheInterstitialOfItsService() {
        for (String adtype : new String[]{"facebook", "admob"}) {
            Categoriesboyselfie videoCategories = videoCategories(Device.launch(), 1);
            MainActivity.adtype = adtype;
            assertEquals(2, MainActivity.increment);
            status(videoCategories, 1);
            assertEquals(3, MainActivity.increment);
            assertTrue(ExitTest.loaded(adtype));
            // This opening, at increment 3 which equals counter, is due: it uses up only the
            // chosen service's interstitial, leaves the other loaded, resets increment to 1 and
            // still hands over the list intent.
            Device.tapRow(videoCategories, R.id.gridview, 1);
            assertFalse(adtype, ExitTest.loaded(adtype));
            assertTrue(ExitTest.loaded(adtype.equals("facebook") ? "admob" : "facebook"));
            assertEquals(1, MainActivity.increment);
            assertEquals("2", Device.started().getStringExtra("status"));
        }
    }

    @Test
    public void withAdsOffEveryOpeningGoesStraightThrough() {
        Categoriesboyselfie videoCategories = videoCategories(Device.launch(), 1);
        MainActivity.ads = false;
        // Set so the next opening would be due; with ads off all three go straight through,
        // increment stays at counter and the interstitial is never shown.
        MainActivity.increment = MainActivity.counter;
        for (int i = 0; i < 3; i++) {
            assertEquals("2", status(videoCategories, 1));
        }
        assertEquals(MainActivity.counter, MainActivity.increment);
        assertTrue(MainActivity.interstitialAd.isAdLoaded());
    }

    @Test
    public void aDueOpeningWaitsForTheInterstitialToLoad() {
        Categoriesboyselfie videoCategories = videoCategories(Device.launch(), 1);
        MainActivity.increment = MainActivity.counter;
        MainActivity.interstitialAd.show();
        // The interstitial was already shown and is not loaded, so these two due taps start
        // nothing at once; half a second of looper time then lets exactly one list open.
        Device.tapRow(videoCategories, R.id.gridview, 1);
        Device.tapRow(videoCategories, R.id.gridview, 1);
        assertNull(shadowOf(Device.app()).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("2", Device.started().getStringExtra("status"));
        // the second tap waits in place of the first and opens the list once
        assertNull(Device.started());
        assertEquals(1, MainActivity.increment);
    }

    @Test
    public void theVideoListsThirdTapIsPacedThroughTheAdmobInterstitial() throws Exception {
        byte[] png = Device.serve();
        try {
            Device.file("media-host.example", FavouritesTest.KRISHNA + "v.mp4", png);
            Categoriesboyselfie videoCategories = videoCategories(Device.launch(), 1);
            MainActivity.adtype = "admob";
            Video_list_Activity list = ContentTest.videoList(videoCategories, 1);
            MainActivity.increment = MainActivity.counter;
            RecyclerView rows = list.findViewById(R.id.gridview_imagetext1);
            // With increment at counter, the first two image taps open the player at position 0
            // and change neither increment nor either interstitial; the third shows the admob
            // interstitial and resets increment to 1.
            for (int i = 0; i < 3; i++) {
                rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.gridview_image).performClick();
                assertEquals(i < 2, MainActivity.interstitialAd1.isLoaded());
                assertTrue(MainActivity.interstitialAd.isAdLoaded());
                assertEquals(0, Device.started().getIntExtra("position", -1));
                assertEquals(i < 2 ? 3 : 1, MainActivity.increment);
            }
            // two due taps while the interstitial loads: the later waits in place of the earlier
            MainActivity.increment = MainActivity.counter;
            MainActivity.interstitialAd1.show();
            View image = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.gridview_image);
            // With the admob interstitial unloaded, four of these six taps open the player at once
            // and two are held; 500 ms later the held two yield a single opening.
            for (int i = 0; i < 6; i++) {
                image.performClick();
            }
            for (int i = 0; i < 4; i++) {
                assertEquals(0, shadowOf(Device.app()).getNextStartedActivity().getIntExtra("position", -1));
            }
            assertNull(shadowOf(Device.app()).getNextStartedActivity());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            assertEquals(0, Device.started().getIntExtra("position", -1));
            assertNull(Device.started());
        } finally {
            // Stops the server even when an assertion fails, so the next serve can bind port 80
            // again.
            Device.stopServing();
        }
    }
}
