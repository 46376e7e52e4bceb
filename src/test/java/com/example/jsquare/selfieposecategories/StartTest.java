/*
 * Checks the rows of the category list: first in Categories as launched, then in the list that its
 * row 1 opens. assertRows expects one extra row ahead of the named ones, and compares each row's
 * name and the drawable resource of its image.
 */
package com.example.jsquare.selfieposecategories;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * names and images are parallel arrays, and names[i] sits at adapter position i + 1, so three
     * names need an item count of four.
     */
    static void assertRows(RecyclerView list, String[] names, int[] images) {
        // row 0 is the native ad
        assertEquals(names.length + 1, list.getAdapter().getItemCount());
        for (int i = 0; i < names.length; i++) {
            View row = list.findViewHolderForAdapterPosition(i + 1).itemView;
            assertEquals(names[i], ((TextView) row.findViewById(R.id.txtcatname)).getText().toString());
            ImageView image = row.findViewById(R.id.imageView);
            assertEquals(images[i], shadowOf(image.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void launcherOpensCategoriesWithEachCategoryAndItsImage() {
        assertRows(Device.launch().findViewById(R.id.gridview),
                new String[]{"Krishna Video status", "Krishna Wallpapers", "Krishna Tattoo"},
                new int[]{R.drawable.video, R.drawable.al5, R.drawable.girlstattoo});
    }

    @Test
    public void theVideoStatusRowOpensTheThreeVideoCategories() {
        // Opens row 1, "Krishna Video status", from the launched Categories, then checks the three
        // video categories listed there.
        assertRows(AdsTest.videoCategories(Device.launch(), 1).findViewById(R.id.gridview),
                new String[]{"Krishna Video status", "Birthday Video statas", "Romantic Video Status"},
                new int[]{R.drawable.allgods, R.drawable.s3, R.drawable.mahadev});
    }
}
