package com.example.jsquare.selfieposecategories;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: Robolectric is the device that hosts the app. It launches MainActivity and opens the
 * screen that MainActivity starts, sending each the connectivity broadcast a device sends, and
 * prints the rows that Categories shows. README: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Without this broadcast the network receiver does not run, so nothing starts.
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Runs the posted work, including the start of the next screen.
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(main).getNextStartedActivity();
        // The started intent is reused, so Categories gets the extras MainActivity gave it.
        Categories categories = Robolectric.buildActivity(Categories.class, opened).setup().get();
        categories.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = categories.findViewById(R.id.gridview);
        // Only rows laid out on screen are children, so rows beyond the screen are not printed.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.txtcatname);
            // A row without txtcatname is the native ad; its title is printed after "(ad)".
            System.out.println(name == null ? "(ad) " + ((TextView) list.getChildAt(i)
                    .findViewById(R.id.tvAdTitle)).getText() : name.getText());
        }
    }
}
