/*
 * Robolectric tests of the no-network alert that each screen keeps in a static field. open sets a
 * screen up and then reports the network online. check then switches the network off and on and
 * asserts three things: the alert shows while offline, its No button does what the screen needs,
 * and the alert hides once back online. The screens are opened one after another, so each becomes
 * the current screen in turn.
 */
package com.example.jsquare.selfieposecategories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The no-network alert of every screen, driven through MainActivity.currscreen.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkTest {
    /**
     * Reporting online only after setup makes check's switch to offline a real change for the new
     * screen.
     */
    static <T extends Activity> T open(Class<T> type, Intent intent) {
        T screen = Robolectric.buildActivity(type, intent).setup().get();
        Device.network(true);
        return screen;
    }

    /**
     * The alert's layout is the first child of its content view, and that layout's second child is
     * clicked as No; idling then lets any start or finish be recorded.
     */
    static void pressNo(Dialog alert) {
        ViewGroup layout = (ViewGroup) ((ViewGroup) alert.findViewById(android.R.id.content)).getChildAt(0);
        layout.getChildAt(1).performClick();
        Device.idle();
    }

    /** Offline shows the alert; its "No" keeps it (leave null) or leaves for that screen; online hides it. */
    static void check(Activity screen, Dialog alert, Class<?> leave) {
        Device.network(false);
        assertTrue(alert.isShowing());
        pressNo(alert);
        // A null leave means No must keep the alert up and start nothing.
        if (leave == null) {
            assertTrue(alert.isShowing());
            assertNull(Device.started());
        } else {
            assertEquals(leave.getName(), Device.started().getComponent().getClassName());
            assertTrue(screen.isFinishing());
        }
        Device.network(true);
        assertFalse(alert.isShowing());
    }

    @Test
    public void everyScreensAlertFollowsTheNetworkAndItsNoDoesWhatTheScreenSays() {
        MainActivity main = open(MainActivity.class, new Intent());
        // Takes the intent MainActivity starts on launch, so that check sees only what No starts.
        Device.started();
        check(main, MainActivity.mAlert, null);

        Categories categories = Device.launch();
        Device.network(false);
        // Once Categories is current, going offline no longer shows MainActivity's alert.
        assertFalse(MainActivity.mAlert.isShowing());
        check(categories, Categories.mAlert1, null);

        check(open(Categoriesboyselfie.class, new Intent().putExtra("category", "Krishna Video status")),
                Categoriesboyselfie.mAlert2, null);
        // a list seen before, then this one opened while its fetch fails
        Video_list_Activity.videolist1.add("http://media-host.example/seen.mp4");
        // Here No leaves for Categoriesboyselfie and finishes the list screen.
        check(open(Video_list_Activity.class, new Intent().putExtra("status", "2")),
                Video_list_Activity.mAlert3, Categoriesboyselfie.class);
        check(open(Video_favourite_Activity.class, new Intent()),
                Video_favourite_Activity.mAlert4, Categoriesboyselfie.class);
        // VideoActivity reads videos by index, so position 0 needs an entry.
        Video_list_Activity.videos.addAll(Arrays.asList("http://media-host.example/v.mp4"));
        check(open(VideoActivity.class, new Intent().putExtra("position", 0)),
                VideoActivity.mAlert, Categoriesboyselfie.class);
        // "[]" passes an empty array; No on these last two screens leads back to Categories.
        check(open(MainPageActivity.class, new Intent().putExtra("Array", "[]").putExtra("status", "2")),
                MainPageActivity.mAlert6, Categories.class);
        check(open(favourite_Activity.class, new Intent()), favourite_Activity.mAlert7, Categories.class);
    }

    @Test
    public void whileOnlineNoClosesTheCategoryAlertsAndTheOthersStay() {
        Device.launch();
        // While online, No closes the Categories alert, but the MainPageActivity alert stays up
        // and that screen neither finishes nor starts another.
        Categories.mAlert1.show();
        pressNo(Categories.mAlert1);
        assertFalse(Categories.mAlert1.isShowing());

        MainPageActivity page = open(MainPageActivity.class, new Intent().putExtra("Array", "[]"));
        MainPageActivity.mAlert6.show();
        pressNo(MainPageActivity.mAlert6);
        assertTrue(MainPageActivity.mAlert6.isShowing());
        assertFalse(page.isFinishing());
        assertNull(Device.started());
    }
}
