package com.example.jsquare.selfieposecategories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import contentserver.ContentServer;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * What the tests need of a device: screens opened as the app asks, touches, the network state,
 * time for background work, and the content server stand-in serving a folder.
 */
class Device {
    static HttpServer server;
    static File content;

    /** Serves a new empty folder, and returns an image to put in it. */
    static byte[] serve() throws IOException {
        content = Files.createTempDirectory("content").toFile();
        // Port 80, so the URLs that file() builds need no port.
        server = ContentServer.start(content, 80);
        // A path relative to the working directory, so the tests must run from the module folder.
        return Files.readAllBytes(new File("src/main/res/drawable/al1.png").toPath());
    }

    static void stopServing() {
        // A delay of 0 stops the server at once, without waiting for open exchanges.
        server.stop(0);
    }

    /** Writes a file that the content server serves, and returns its URL. */
    static String file(String host, String path, byte[] bytes) throws IOException {
        File file = new File(content, path);
        // Creates the folders the path needs.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), bytes);
        return "http://" + host + path;
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Resets the app's shared state, grants the permissions the user is asked for, starts MainActivity and opens the Categories it starts. */
    static Categories launch() {
        // Static state outlives each test in the same JVM, so every launch resets it.
        MainActivity.ads = true;
        MainActivity.adtype = "facebook";
        MainActivity.increment = 1;
        Categories.isexit = false;
        shadowOf(app()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_PHONE_STATE);
        Robolectric.buildActivity(MainActivity.class).setup();
        // Reports a connection after setup so the alert MainActivity shows is hidden.
        network(true);
        return next(Categories.class);
    }

    /** Opens the screen that the app asked for last, as the device would, and checks its class. */
    static <T extends Activity> T next(Class<T> type) {
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // Every new screen shows its own alert. The broadcast hides it.
        network(true);
        return activity;
    }

    /** The next screen the app asked for, not opened. */
    static Intent started() {
        Intent intent = shadowOf(app()).getNextStartedActivity();
        // Runs what the app posted after asking for the screen.
        idle();
        return intent;
    }

    /** Sets the network state and sends the broadcast a device sends. */
    static void network(boolean connected) {
        ConnectivityManager manager =
                (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo.State state = connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED;
        // The detailed state takes the plain state's name, which exists in both enums.
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.valueOf(state.name()), ConnectivityManager.TYPE_MOBILE, 0, true, state));
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lets background work, and what it posts or delays, run until the condition holds; the
     * device's clock moves on with the real one.
     */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        // Gives up after 20 seconds.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // The real sleep lets background threads run. idleFor moves the looper clock 20 ms so
            // delayed posts can fire.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** A finger down and up on the middle of the view, sent to its window. */
    static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The centre of the view: a view 100 wide at x 10 is tapped at x 60.
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        // Release 50 ms after the press, so the gesture is a tap, well short of a long press.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Taps the row at this adapter position of a list. */
    static void tapRow(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        // The row must already be laid out. Otherwise the view holder is null and this throws.
        tap(list.findViewHolderForAdapterPosition(position).itemView);
    }
}
