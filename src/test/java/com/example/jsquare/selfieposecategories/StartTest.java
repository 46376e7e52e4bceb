package com.example.jsquare.selfieposecategories;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launcherOpensCategoriesWithEachCategoryAndItsImage() {
        RecyclerView list = Device.launch().findViewById(R.id.gridview);
        String[] names = {"Krishna Video status", "Krishna Wallpapers", "Krishna Tattoo"};
        int[] images = {R.drawable.video, R.drawable.al5, R.drawable.girlstattoo};
        // row 0 is the native ad
        assertEquals(4, list.getAdapter().getItemCount());
        for (int i = 0; i < 3; i++) {
            android.view.View row = list.findViewHolderForAdapterPosition(i + 1).itemView;
            assertEquals(names[i], ((TextView) row.findViewById(R.id.txtcatname)).getText().toString());
            ImageView image = row.findViewById(R.id.imageView);
            assertEquals(images[i], shadowOf(image.getDrawable()).getCreatedFromResId());
        }
    }
}
