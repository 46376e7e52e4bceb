/*
 * Drives the screens that fetch from the content server, which each test gets fresh: a new empty
 * folder served on port 80, filled through Device.file before the screen that reads it is opened.
 * It checks the image and video lists each row fetches, with the ad entries they carry, the error
 * toast when a list cannot be fetched, playback, video downloads and the share that follows one,
 * cancelling, HTTP errors, and the write-permission request that each download button makes first.
 * The helpers open the image grid, a video list or the player as a user would, and other tests
 * reuse them.
 */
package com.example.jsquare.selfieposecategories;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.universalvideoview.UniversalVideoView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The jobs that fetch from the content server: the image and video lists, playback, downloads.
 */
@RunWith(RobolectricTestRunner.class)
public class ContentTest {
    /**
     * The folder under which the video rows' files sit on the content server; each row adds its
     * own subfolder.
     */
    static final String VIDEOS = "/ZZ_Inmportant/directory/Files/00/00/00/00/00/00/00/";
    /**
     * The bytes of one of the app's drawable images, returned by serve and used as the content of
     * most served files.
     */
    static byte[] png;

    @Before
    public void serve() throws Exception {
        // Each test gets its own empty temp folder, so files written by one test never show up in
        // another's lists.
        png = Device.serve();
    }

    @After
    public void stop() {
        Device.stopServing();
    }

    /** Opens the image grid from the Categories row at this position. */
    static MainPageActivity grid(int row) throws Exception {
        Categories categories = Device.launch();
        Device.tapRow(categories, R.id.gridview, row);
        // The list is fetched in the background, so the start of MainPageActivity is polled for
        // rather than expected right after the tap.
        Device.waitFor(() -> shadowOf(Device.app()).peekNextStartedActivity() != null);
        return Device.next(MainPageActivity.class);
    }

    /** The video list of the Categoriesboyselfie row at this position. */
    static Video_list_Activity videoList(Categoriesboyselfie videoCategories, int row) throws Exception {
        Device.tapRow(videoCategories, R.id.gridview, row);
        Video_list_Activity list = Device.next(Video_list_Activity.class);
        RecyclerView rows = list.findViewById(R.id.gridview_imagetext1);
        // The adapter is set only once the background fetch is done; the final idle lets the rows
        // lay out so tests can find their view holders.
        Device.waitFor(() -> rows.getAdapter() != null);
        Device.idle();
        return list;
    }

    @Test
    public void wallpaperAndTattooRowsShowTheImagesTheirEndpointLists() throws Exception {
        // Device.file writes the file under the served folder by path alone and returns a URL on
        // the given host, so the host only shapes the URL.
        String a = Device.file("api.example", "/desi_girl/goodmorning/a.png", png);
        String b = Device.file("api.example", "/desi_girl/goodmorning/b.png", png);
        String c = Device.file("api.example", "/desi_girl/alltattoo/c.png", png);

        MainPageActivity wallpapers = grid(2);
        // the native ad takes index 0 of the grid and its "url" place in images
        assertEquals(Arrays.asList("url", a, b), MainPageActivity.images);
        RecyclerView cells = wallpapers.findViewById(R.id.gridview_imagetext);
        // Waiting for b's cell at position 2 to get a drawable shows that the listed URLs really
        // load from the server.
        Device.waitFor(() -> ((ImageView) cells.findViewHolderForAdapterPosition(2).itemView
                .findViewById(R.id.gridview_image)).getDrawable() != null);

        // Row 3 lists a different folder, so only c appears, again behind the ad placeholder.
        grid(3);
        assertEquals(Arrays.asList("url", c), MainPageActivity.images);
    }

    @Test
    public void aListThatCannotBeFetchedSaysSoAndOpensNothing() throws Exception {
        Categories.ganeshtattoo = null;
        Categories categories = Device.launch();
        // the first fetch fails, then one after a list was fetched
        for (int i = 0; i < 2; i++) {
            // Each pass stops the server before tapping, so the fetch fails; in the second pass
            // this comes after a list was fetched, and it still toasts and starts nothing.
            Device.stopServing();
            ShadowToast.reset();
            Device.tapRow(categories, R.id.gridview, 2);
            Device.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("Error occured. Please try again later.", ShadowToast.getTextOfLatestToast());
            assertNull(Device.started());
            // Serving again gives a new empty folder, and even that empty listing opens
            // MainPageActivity.
            png = Device.serve();
            Device.tapRow(categories, R.id.gridview, 2);
            Device.waitFor(() -> shadowOf(Device.app()).peekNextStartedActivity() != null);
            assertEquals(MainPageActivity.class.getName(), Device.started().getComponent().getClassName());
        }
    }

    @Test
    public void videoRowsListTheirOwnEndpointsVideosWithFiveThumbnailsEach() throws Exception {
        // Rows 1 to 3 of Categoriesboyselfie read these folders and thumbnail sets in order, and
        // row index r gets 6 + r videos, so the three lists differ in length.
        String[] folders = {"Krishna_VIdeos/Krishna_Videos/", "Birthday_Video/Birthday_Video/",
                "Romantic_Video/Romantic_Videos/"};
        int[][] thumbnails = {
                {R.drawable.al1, R.drawable.al2, R.drawable.al3, R.drawable.al4, R.drawable.al5},
                {R.drawable.s1, R.drawable.s2, R.drawable.s3, R.drawable.s4, R.drawable.s5},
                {R.drawable.sp1, R.drawable.sp2, R.drawable.sp3, R.drawable.sp4, R.drawable.sp5}};
        Categoriesboyselfie videoCategories = AdsTest.videoCategories(Device.launch(), 1);
        for (int row = 0; row < 3; row++) {
            List<String> urls = new ArrayList<>();
            for (int i = 0; i < 6 + row; i++) {
                urls.add(Device.file("media-host.example", VIDEOS + folders[row] + "v" + i + ".mp4",
                        ("video " + i).getBytes()));
            }
            Video_list_Activity list = videoList(videoCategories, row + 1);
            // The status extra follows the row: 2, 3 and 1 for rows 1, 2 and 3.
            assertEquals(new String[]{"2", "3", "1"}[row], list.getIntent().getStringExtra("status"));
            List<String> videos = new ArrayList<>(Video_list_Activity.videos);
            // a native ad row before every four videos
            assertEquals("ads", videos.get(0));
            assertEquals("ads", videos.get(4));
            // Once the ad entries are removed, what is left must be the URLs in the order they
            // were written, v0 upwards.
            videos.removeAll(Arrays.asList("ads"));
            assertEquals(urls, videos);
            // Every index divisible by 4 is an ad and the rest take the row's five thumbnails in
            // turn: with six videos in the first row, indices 1 to 3 and 5 to 7 hold v0 to v5, and
            // v5 at index 7 gets thumbnails[0][0] again since 5 % 5 is 0.
            for (int i = 0, video = 0; i < Video_list_Activity.vidimage.size(); i++) {
                if (i % 4 != 0) {
                    assertEquals((int) thumbnails[row][video++ % 5], (int) Video_list_Activity.vidimage.get(i));
                }
            }
        }
    }

    /**
     * Relaunches and opens the first video row's list, whose position 0 is an ad, so its first
     * video sits at position 1.
     */
    static Video_list_Activity krishnaVideos() throws Exception {
        return videoList(AdsTest.videoCategories(Device.launch(), 1), 1);
    }

    static VideoActivity play(Video_list_Activity list, int row) {
        RecyclerView rows = list.findViewById(R.id.gridview_imagetext1);
        // Scrolling and idling first make sure the holder at this position exists before its image
        // is clicked.
        rows.scrollToPosition(row);
        Device.idle();
        rows.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.gridview_image).performClick();
        return Device.next(VideoActivity.class);
    }

    @Test
    public void aVideoRowPlaysItsVideo() throws Exception {
        String url = Device.file("media-host.example", VIDEOS + "Krishna_VIdeos/Krishna_Videos/v.mp4", png);
        VideoActivity video = play(krishnaVideos(), 1);
        assertEquals(url, shadowOf((android.widget.VideoView) video.findViewById(R.id.videoView)).getVideoURIString());
        // The player's callback is a private field, read by reflection to enter and leave full
        // screen; afterwards the bottom layout must be visible again.
        UniversalVideoView.VideoViewCallback player = ReflectionHelpers.getField(video.mVideoView, "callback");
        player.onScaleChange(true);
        player.onScaleChange(false);
        assertEquals(View.VISIBLE, video.findViewById(R.id.bottom_layout).getVisibility());
    }

    @Test
    public void downloadSavesTheVideoAndInstagramSharesItAfterwards() throws Exception {
        // Random bytes from a fixed seed let the saved file be compared byte for byte with what
        // was served.
        byte[] bytes = new byte[50000];
        new java.util.Random(1).nextBytes(bytes);
        Device.file("media-host.example", VIDEOS + "Krishna_VIdeos/Krishna_Videos/clip.mp4", bytes);
        VideoActivity video = play(krishnaVideos(), 1);
        File saved = new File(Environment.getExternalStorageDirectory(), "ganesh Video Status/clip.mp4");

        VideoActivity.download.performClick();
        Device.waitFor(() -> "File downloaded".equals(ShadowToast.getTextOfLatestToast()));
        assertArrayEquals(bytes, Files.readAllBytes(saved.toPath()));
        // A plain download saves the file and toasts, but opens nothing.
        assertEquals(null, Device.started());

        // With the saved copy deleted, the share button saves the file again and then sends it
        // through a chooser wrapping an intent for one app package, with the saved path as its
        // stream.
        saved.delete();
        VideoActivity.insta.performClick();
        Device.waitFor(() -> saved.exists() && shadowOf(Device.app()).peekNextStartedActivity() != null);
        Intent chooser = Device.started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.instagram.android", share.getPackage());
        assertEquals(saved.getPath(), share.getParcelableExtra(Intent.EXTRA_STREAM).toString());

        // A later download toasts and starts nothing, so the share does not carry over to it.
        ShadowToast.reset();
        VideoActivity.download.performClick();
        Device.waitFor(() -> "File downloaded".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(Device.started());
    }

    @Test
    public void cancelStopsTheRunningDownloadAndItsShare() throws Exception {
        // Twenty million bytes keep the download running while the dialog's cancel button stops it
        // partway.
        Device.file("media-host.example", VIDEOS + "Krishna_VIdeos/Krishna_Videos/big.mp4", new byte[20000000]);
        VideoActivity video = play(krishnaVideos(), 1);
        VideoActivity.insta.performClick();
        video.mProgressDialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The released wake lock marks the end of the download; after it there may be no toast, no
        // open dialog and no share.
        Device.waitFor(() -> !ShadowPowerManager.getLatestWakeLock().isHeld());
        Device.idle();
        assertFalse(video.mProgressDialog.isShowing());
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(Device.started());
    }

    @Test
    public void aVideoTheServerLacksEndsInTheDownloadError() throws Exception {
        // The file exists while the list is fetched, so its row is there, and is deleted before
        // the download, so the server answers 404 and that status line reaches the toast.
        Device.file("media-host.example", VIDEOS + "Krishna_VIdeos/Krishna_Videos/gone.mp4", png);
        VideoActivity video = play(krishnaVideos(), 1);
        new File(Device.content, VIDEOS + "Krishna_VIdeos/Krishna_Videos/gone.mp4").delete();
        VideoActivity.download.performClick();
        Device.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Download error"));
        assertEquals("Download error: Server returned HTTP 404 Not Found", ShadowToast.getTextOfLatestToast());
    }

    /** A download tapped without the write permission asks for it and saves nothing yet. */
    static void asksFirst(android.app.Activity screen, View download) {
        // launch grants the write permission, so it is denied here each time, just before the tap.
        shadowOf(Device.app()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        download.performClick();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void everyDownloadAsksForTheWritePermissionFirst() throws Exception {
        String a = Device.file("api.example", "/desi_girl/goodmorning/a.png", png);
        String v = Device.file("media-host.example", VIDEOS + "Krishna_VIdeos/Krishna_Videos/v.mp4", png);
        MainPageActivity page = grid(2);
        // Both saved URLs go into the favourites preferences before the favourite screens are
        // opened from their buttons.
        Device.app().getSharedPreferences("fvrit", 0).edit().putStringSet("user", new HashSet<>(Arrays.asList(a, v)))
                .putStringSet("pos", Collections.singleton("2")).commit();
        RecyclerView cells = page.findViewById(R.id.gridview_imagetext);
        // Position 1 is the first image, since position 0 of the grid is the native ad.
        asksFirst(page, cells.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.gridview_download));
        page.findViewById(R.id.favourit).performClick();
        favourite_Activity favourites = Device.next(favourite_Activity.class);
        asksFirst(favourites, ((GridView) favourites.findViewById(R.id.gridview_imagetext)).getChildAt(0)
                .findViewById(R.id.gridview_download));

        // krishnaVideos launches again, which grants the permissions anew; asksFirst denies them
        // again before each tap.
        Video_list_Activity list = krishnaVideos();
        VideoActivity video = play(list, 1);
        asksFirst(video, VideoActivity.download);
        asksFirst(video, VideoActivity.insta);
        list.findViewById(R.id.favourits).performClick();
        Video_favourite_Activity videoFavourites = Device.next(Video_favourite_Activity.class);
        asksFirst(videoFavourites, ((GridView) videoFavourites.findViewById(R.id.gridview_imagetext)).getChildAt(0)
                .findViewById(R.id.gridview_download));
        // Half a second later no download may have produced a toast, and the player has not even
        // created its progress dialog.
        Thread.sleep(500);
        Device.idle();
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(video.mProgressDialog);
    }

    @Test
    public void aGridCellsDownloadSavesTheImageOrSaysTheError() throws Exception {
        Device.file("api.example", "/desi_girl/goodmorning/a.png", png);
        RecyclerView cells = grid(2).findViewById(R.id.gridview_imagetext);
        // Grid downloads land in this folder on external storage, one file per saved image.
        File folder = new File(Environment.getExternalStorageDirectory(), "Destiny Images");

        cells.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.gridview_download).performClick();
        Device.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Image Saved", ShadowToast.getTextOfLatestToast());
        assertEquals(1, folder.list().length);
        assertNotNull(android.graphics.BitmapFactory.decodeFile(folder.listFiles()[0].getPath()));

        ShadowToast.reset();
        // With the source file gone the server cannot serve it, and the download ends in the
        // general error toast.
        new File(Device.content, "/desi_girl/goodmorning/a.png").delete();
        cells.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.gridview_download).performClick();
        Device.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Error occured. Please try again later.", ShadowToast.getTextOfLatestToast());
    }
}
