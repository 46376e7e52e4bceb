/*
 * Robolectric tests of favourites. Images are favourited by a heart on each grid cell, and their
 * URLs are kept in the "user" string set of the "fvrit" preferences. Videos are favourited from
 * the player and keep both their URL in "user" and a number in "pos", and the two sets must stay
 * in step. Each test serves content through Device before it runs and stops serving afterwards.
 * The tests then check the stored sets, the heart drawables, the favourites screens, the details
 * pagers, the downloads and the share intents.
 */
package com.example.jsquare.selfieposecategories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Favourites of images and videos, the image pagers, and sharing.
 */
@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {
    /**
     * Path of the served video folder, under ContentTest.VIDEOS; video URLs are built as host,
     * then this path, then the file name.
     */
    static final String KRISHNA = ContentTest.VIDEOS + "Krishna_VIdeos/Krishna_Videos/";
    /**
     * PNG bytes returned by Device.serve(), used as the body of each served image.
     */
    byte[] png;

    @Before
    public void serve() throws Exception {
        png = Device.serve();
    }

    @After
    public void stop() {
        Device.stopServing();
    }

    /**
     * Reads one string set of the "fvrit" preferences, or null if the key was never written; the
     * tests show an emptied favourite list stays an empty set rather than null.
     */
    static Set<String> stored(String key) {
        return Device.app().getSharedPreferences("fvrit", Context.MODE_PRIVATE).getStringSet(key, null);
    }

    /**
     * Resource id that the view's background drawable was inflated from, so a test can tell the
     * heart outline from the filled heart.
     */
    static int background(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    /**
     * Looks up a child of the holder bound at that adapter position; the position must be laid
     * out, because an unbound position gives a null holder and this throws.
     */
    static View cell(RecyclerView grid, int position, int id) {
        return grid.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void aGridCellsHeartAddsThenRemovesTheImage() throws Exception {
        // Device.file serves the bytes at that host and path and returns the URL the app will
        // store.
        String a = Device.file("api.example", "/desi_girl/goodmorning/a.png", png);
        RecyclerView grid = ContentTest.grid(2).findViewById(R.id.gridview_imagetext);
        View heart = cell(grid, 1, R.id.gridview_sher);
        assertEquals(R.drawable.heart, background(heart));

        // The first click adds a's URL and fills the heart; the second removes it and restores the
        // outline.
        heart.performClick();
        assertEquals(Collections.singleton(a), stored("user"));
        assertEquals(R.drawable.fillshar, background(heart));

        heart.performClick();
        assertEquals(Collections.emptySet(), stored("user"));
        assertEquals(R.drawable.heart, background(heart));
    }

    @Test
    public void aSecondFavouriteImageKeepsTheFirstAndShowsFilledWhenBound() throws Exception {
        String a = Device.file("api.example", "/desi_girl/goodmorning/a.png", png);
        String b = Device.file("api.example", "/desi_girl/goodmorning/b.png", png);
        RecyclerView grid = ContentTest.grid(2).findViewById(R.id.gridview_imagetext);
        cell(grid, 1, R.id.gridview_sher).performClick();
        cell(grid, 2, R.id.gridview_sher).performClick();
        assertEquals(new HashSet<>(Arrays.asList(a, b)), stored("user"));

        // A freshly opened grid reads the stored set while binding, so both hearts start filled.
        grid = ContentTest.grid(2).findViewById(R.id.gridview_imagetext);
        assertEquals(R.drawable.fillshar, background(cell(grid, 1, R.id.gridview_sher)));
        assertEquals(R.drawable.fillshar, background(cell(grid, 2, R.id.gridview_sher)));
    }

    static favourite_Activity favourites(MainPageActivity page) {
        page.findViewById(R.id.favourit).performClick();
        return Device.next(favourite_Activity.class);
    }

    @Test
    public void theFavouritesScreenShowsTheImagesAndRemovesDownloadsAndOpensThem() throws Exception {
        String a = Device.file("api.example", "/desi_girl/goodmorning/a.png", png);
        String b = Device.file("api.example", "/desi_girl/goodmorning/b.png", png);
        MainPageActivity page = ContentTest.grid(2);
        // With nothing stored, the favourites screen shows its data view; once favourites exist,
        // the view is hidden.
        assertEquals(View.VISIBLE, favourites(page).findViewById(R.id.data).getVisibility());
        RecyclerView grid = page.findViewById(R.id.gridview_imagetext);
        cell(grid, 1, R.id.gridview_sher).performClick();
        cell(grid, 2, R.id.gridview_sher).performClick();

        favourite_Activity favourites = favourites(page);
        assertEquals(View.GONE, favourites.findViewById(R.id.data).getVisibility());
        GridView cells = favourites.findViewById(R.id.gridview_imagetext);
        assertEquals(2, cells.getCount());
        // The second entry is set aside: removing the first cell must leave exactly this URL in
        // the list and in the stored set.
        String kept = favourite_Activity.fvimages.get(1);

        cells.getChildAt(0).findViewById(R.id.gridview_sher).performClick();
        // Lets the removal reach the adapter before the counts are read.
        Device.idle();
        assertEquals(Collections.singletonList(kept), favourite_Activity.fvimages);
        assertEquals(Collections.singleton(kept), stored("user"));
        assertEquals(1, cells.getCount());

        cells.getChildAt(0).findViewById(R.id.gridview_download).performClick();
        // The save does not finish within the click, so the test waits for its toast.
        Device.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Image Saved", ShadowToast.getTextOfLatestToast());
        // One save writes one file into a "Destiny Images" folder at the storage root.
        assertEquals(1, new File(Environment.getExternalStorageDirectory(), "Destiny Images").list().length);

        cells.getChildAt(0).findViewById(R.id.gridview_image).performClick();
        fvdetails details = Device.next(fvdetails.class);
        // Opening the only remaining cell starts the pager at item 0, with one page.
        assertEquals(0, ((ViewPager) details.findViewById(R.id.wallpager)).getCurrentItem());
        assertEquals(1, ((ViewPager) details.findViewById(R.id.wallpager)).getAdapter().getCount());
        // The test does not fix which of a and b was kept, so only membership is checked.
        assertTrue(Arrays.asList(a, b).contains(kept));
    }

    @Test
    public void aGridImageOpensTheDetailsPagerThereWithItsButtons() throws Exception {
        String a = Device.file("api.example", "/desi_girl/goodmorning/a.png", png);
        String b = Device.file("api.example", "/desi_girl/goodmorning/b.png", png);
        RecyclerView grid = ContentTest.grid(2).findViewById(R.id.gridview_imagetext);
        // The pager opens on the same index as the tapped grid position, here 2.
        cell(grid, 2, R.id.gridview_image).performClick();
        details details = Device.next(details.class);
        ViewPager pager = details.findViewById(R.id.wallpager);
        assertEquals(2, pager.getCurrentItem());
        // Both image views fill asynchronously, so the buttons are used only after both have
        // drawables.
        Device.waitFor(() -> ((ImageView) details.findViewById(R.id.BlurView)).getDrawable() != null
                && ((ImageView) details.findViewById(R.id.iv_hide_wall)).getDrawable() != null);

        // The left and right arrows move the pager one page back, then one page forward.
        details.findViewById(R.id.imgleft).performClick();
        assertEquals(1, pager.getCurrentItem());
        details.findViewById(R.id.imgright).performClick();
        assertEquals(2, pager.getCurrentItem());

        // With a removed from the server, saving the current page still writes exactly one file
        // into "Selfie Pose".
        new File(Device.content, "/desi_girl/goodmorning/a.png").delete();
        details.findViewById(R.id.imgdownload).performClick();
        Device.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Image Saved", ShadowToast.getTextOfLatestToast());
        assertEquals(1, new File(Environment.getExternalStorageDirectory(), "Selfie Pose").list().length);

        // The plain share is a chooser around an intent with no package and a stream URI to a file
        // that exists; the next button targets the com.whatsapp package, also with a stream.
        Intent share = shared(details.findViewById(R.id.imgshare));
        assertNull(share.getPackage());
        assertTrue(new File(((android.net.Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).exists());
        Intent whatsapp = shared(details.findViewById(R.id.imgwhatsapp));
        assertEquals("com.whatsapp", whatsapp.getPackage());
        assertNotNull(whatsapp.getParcelableExtra(Intent.EXTRA_STREAM));

        // before its image has loaded, a page's share buttons do nothing
        favourite_Activity.fvimages = new ArrayList<>(Collections.singletonList("http://api.example/none.png"));
        // fvdetails is built straight from fvimages, here one URL the server never serves, so its
        // image never loads.
        fvdetails unloaded = Robolectric.buildActivity(fvdetails.class).setup().get();
        unloaded.findViewById(R.id.imgwhatsapp).performClick();
        unloaded.findViewById(R.id.imgshare).performClick();
        assertNull(Device.started());
    }

    /**
     * Serves each video under KRISHNA with its own name as the content, so that a downloaded file
     * can be matched by reading it back, then opens the Krishna video list.
     */
    static Video_list_Activity videos(String... names) throws Exception {
        for (String name : names) {
            Device.file("media-host.example", KRISHNA + name, name.getBytes());
        }
        return ContentTest.krishnaVideos();
    }

    @Test
    public void theVideoHeartAddsThenRemovesTheVideoAndItsNumber() throws Exception {
        String url = "http://media-host.example" + KRISHNA + "v.mp4";
        ContentTest.play(videos("v.mp4"), 1);
        ImageView heart = VideoActivity.like;
        assertEquals(R.drawable.heart, shadowOf(heart.getDrawable()).getCreatedFromResId());

        heart.performClick();
        assertEquals(Collections.singleton(url), stored("user"));
        // The stored number is the row plus one: row 1 gives "2", and below, row 2 gives "3".
        assertEquals(Collections.singleton("2"), stored("pos"));
        assertEquals(R.drawable.fillshar, shadowOf(heart.getDrawable()).getCreatedFromResId());

        heart.performClick();
        assertEquals(Collections.emptySet(), stored("user"));
        assertEquals(Collections.emptySet(), stored("pos"));
        assertEquals(R.drawable.heart, shadowOf(heart.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void videoFavouritesKeepTheUrlAndNumberSetsInStep() throws Exception {
        String base = "http://media-host.example" + KRISHNA;
        Video_list_Activity list = videos("a.mp4", "b.mp4");
        ContentTest.play(list, 1);
        VideoActivity.like.performClick();
        ContentTest.play(list, 2);
        VideoActivity.like.performClick();
        assertEquals(new HashSet<>(Arrays.asList(base + "a.mp4", base + "b.mp4")), stored("user"));
        // Liking rows 1 and 2 stores "2" and "3" beside the two URLs.
        assertEquals(new HashSet<>(Arrays.asList("2", "3")), stored("pos"));

        // The player still shows b, so a third click unlikes b and drops "3", leaving a and "2".
        VideoActivity.like.performClick();
        assertEquals(Collections.singleton(base + "a.mp4"), stored("user"));
        assertEquals(Collections.singleton("2"), stored("pos"));
    }

    /**
     * Clicks a share button, checks that what it started is a chooser, and returns the intent the
     * chooser wraps.
     */
    static Intent shared(View button) {
        button.performClick();
        Intent chooser = Device.started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void theVideoFavouritesScreenPlaysSharesDownloadsAndUnlikesItsCellsOwnVideo() throws Exception {
        String base = "http://media-host.example" + KRISHNA;
        String url = base + "k3.mp4";
        Video_list_Activity list = videos("k2.mp4", "k3.mp4", "k4.mp4");
        list.findViewById(R.id.favourits).performClick();
        // Built from the intent the favourites button started while nothing is liked yet, so its
        // data view shows.
        ActivityController<Video_favourite_Activity> empty =
                Robolectric.buildActivity(Video_favourite_Activity.class, Device.started()).setup();
        assertEquals(View.VISIBLE, empty.get().findViewById(R.id.data).getVisibility());
        // The empty screen is taken to stopped so that it can be restarted after the likes below.
        empty.pause().stop().restart().start().resume().pause().stop();
        for (int row = 1; row <= 3; row++) {
            ContentTest.play(list, row);
            VideoActivity.like.performClick();
        }
        // back on the screen that was empty, the grid shows them
        empty.restart().start().resume();
        assertEquals(View.VISIBLE, empty.get().findViewById(R.id.gridview_imagetext).getVisibility());
        // Likes from rows 1 to 3 give three cells once the screen comes back.
        assertEquals(3, ((GridView) empty.get().findViewById(R.id.gridview_imagetext)).getCount());

        list.findViewById(R.id.favourits).performClick();
        Video_favourite_Activity favourites = Device.next(Video_favourite_Activity.class);
        assertEquals(View.GONE, favourites.findViewById(R.id.data).getVisibility());
        GridView cells = favourites.findViewById(R.id.gridview_imagetext);
        // The grid order is not fixed, so each cell is played and the one whose VideoView URI is
        // k3 is kept.
        View cell = null;
        for (int i = 0; i < cells.getCount(); i++) {
            cells.getChildAt(i).findViewById(R.id.gridview_image).performClick();
            VideoActivity video = Device.next(VideoActivity.class);
            if (url.equals(shadowOf((android.widget.VideoView) video.findViewById(R.id.videoView)).getVideoURIString())) {
                cell = cells.getChildAt(i);
            }
        }
        // All three share buttons send the cell's own URL as text; the last two target the
        // com.whatsapp and com.instagram.android packages.
        assertEquals(url, shared(cell.findViewById(R.id.gridview_sher)).getStringExtra(Intent.EXTRA_TEXT));
        Intent whatsapp = shared(cell.findViewById(R.id.gridview_whatsapp));
        assertEquals("com.whatsapp", whatsapp.getPackage());
        assertEquals(url, whatsapp.getStringExtra(Intent.EXTRA_TEXT));
        Intent instagram = shared(cell.findViewById(R.id.gridview_insta));
        assertEquals("com.instagram.android", instagram.getPackage());
        assertEquals(url, instagram.getStringExtra(Intent.EXTRA_TEXT));

        cell.findViewById(R.id.gridview_download).performClick();
        Device.waitFor(() -> "Video is Complete Downloaded".equals(ShadowToast.getTextOfLatestToast()));
        File[] saved = new File(Environment.getExternalStorageDirectory(), "VideoStatus").listFiles();
        // The saved file holds the served bytes, which are the file's own name.
        assertEquals("k3.mp4", new String(java.nio.file.Files.readAllBytes(saved[0].toPath())));
        // Once the file is gone from the server, the same download ends with a toast starting
        // "Download error".
        new File(Device.content, KRISHNA + "k3.mp4").delete();
        cell.findViewById(R.id.gridview_download).performClick();
        Device.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Download error"));

        // Unliking k3 removes its URL and its number "3" together, leaving k2 with "2" and k4 with
        // "4".
        cell.findViewById(R.id.gridview_like).performClick();
        assertEquals(new HashSet<>(Arrays.asList(base + "k2.mp4", base + "k4.mp4")), stored("user"));
        assertEquals(new HashSet<>(Arrays.asList("2", "4")), stored("pos"));
        assertEquals(2, cells.getCount());
        // Idling lets the grid rebuild before cell 0 is clicked, so each of the two clicks unlikes
        // whichever video is then first.
        Device.idle();
        cells.getChildAt(0).findViewById(R.id.gridview_like).performClick();
        Device.idle();
        cells.getChildAt(0).findViewById(R.id.gridview_like).performClick();
        assertEquals(Collections.emptySet(), stored("user"));
        assertEquals(Collections.emptySet(), stored("pos"));
        // With both sets empty, the static write view shows again.
        assertEquals(View.VISIBLE, Video_favourite_Activity.write.getVisibility());
    }

    @Test
    public void theVideoShareButtonsOfferTheStoreLink() throws Exception {
        ContentTest.play(videos("v.mp4"), 1);
        // Both share buttons here send a fixed store link that starts with a space, not the video
        // URL; the two buttons name different app ids.
        assertEquals(" https://play.google.com/store/apps/details?id=com.destiny.videostatus.femalevideostatus",
                shared(VideoActivity.share).getStringExtra(Intent.EXTRA_TEXT));
        Intent whatsapp = shared(VideoActivity.whatsapp);
        assertEquals("com.whatsapp", whatsapp.getPackage());
        assertEquals(" https://play.google.com/store/apps/details?id=com.example.jsquare.selfieposecategories",
                whatsapp.getStringExtra(Intent.EXTRA_TEXT));
    }
}
