package com.example.jsquare.selfieposecategories;

import static org.junit.Assert.assertEquals;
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

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launcherOpensCategoriesWithTheThreeCategories() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = shadowOf(main).getNextStartedActivity();
        Categories categories = Robolectric.buildActivity(Categories.class, next).setup().get();
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = categories.findViewById(R.id.gridview);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.txtcatname);
            if (name != null) shown.append(name.getText()).append(';');
        }
        assertEquals("Krishna Video status;Krishna Wallpapers;Krishna Tattoo;", shown.toString());
        System.out.println(categories.isFinishing() + " alert " + Categories.mAlert1.isShowing());
    }
}
