/*
 * Plays one video chosen from a list of URLs, lets the user mark it as a favourite in
 * SharedPreferences, share a link, or download the file to external storage, and shows a native ad
 * below it. onCreate does all the wiring. It registers a connectivity receiver and shows the
 * static alert. It then picks the URL list from the "ss" extra, starts playback and attaches the
 * button listeners. DownloadTask copies the URL on a background thread into the shared fileOutput
 * and mfile fields and reports percent progress to whichever mProgressDialog the tapped button
 * created. shareMode, set by that button, tells onPostExecute whether to send the saved file on
 * afterwards. The static dialog5 and mAlert tie the network state to the alert, so dialog5 needs
 * onCreate to have run at least once.
 */
package com.example.jsquare.selfieposecategories;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.PowerManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdSettings;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.universalvideoview.UniversalMediaController;
import com.universalvideoview.UniversalVideoView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class VideoActivity extends AppCompatActivity {


    ProgressDialog mProgressDialog;
    private LinearLayout adView;
    TextView hedar;
    UniversalMediaController mMediaController;
    private BroadcastReceiver mNetworkReceiver;
    private NativeAd nativeAd;
    private NativeAdLayout nativeAdLayout;
    int position;
    private ProgressBar progBar;
    private RelativeLayout rlprogress;
    int shareMode;
    String videoUrl;
    Uri uri;
    View mBottomLayout;
    View mVideoLayout;
    UniversalVideoView mVideoView;
    File mfile;

    /**
     * These views are static, so every instance shares them and each onCreate reassigns them;
     * listeners reach them through the class name rather than the instance.
     */
    public static Button back;
    public static ImageView download;
    public static Button fvrt;
    public static ImageView insta;
    public static ImageView like;
    public static ImageView share;
    public static ImageView whatsapp;
    /**
     * Static so that dialog5 can reach it without an instance; it stays null until the first
     * onCreate creates it.
     */
    static Alert mAlert;
    /**
     * True while dialog5 last reported no connection; the alert's No button checks it before
     * leaving the screen.
     */
    static boolean offline;
    /**
     * Opened and closed inside DownloadTask.doInBackground; it holds the stream of the most recent
     * download.
     */
    OutputStream fileOutput = null;
    OutputStream fileOutputCopy = null;
    private final String TAG = MainActivity.class.getSimpleName();
    /**
     * Working copy of the stored "pos" set, used only when a favourite is removed.
     */
    ArrayList<String> possi = new ArrayList<>();

    private TextView downloadprogress;
    private Handler mHandler = new Handler();
    private int mProgressStatus = 0;
    /**
     * URLs gathered when a favourite is added; together with posi it supplies the sets written
     * back to preferences.
     */
    private ArrayList<String> fvrts = new ArrayList<>();
    /**
     * Holds 1-based positions as strings, so list index 2 is kept as "3".
     */
    private ArrayList<String> posi = new ArrayList<>();

    /**
     * Copy of the stored favourite URLs, used to choose the heart icon and to remove an entry.
     */
    private ArrayList<String> videos1 = new ArrayList<>();

    /**
     * URLs currently playable; position indexes into this list.
     */
    private ArrayList<String> videos = new ArrayList<>();
    /**
     * Request code used by checkPermissions, kept apart from the code used by
     * requestStoragePermission so the two requests can be told apart.
     */
    private static final int REQUEST_CODE_FOR_EXTERNAL = 223;
    private static final int STORAGE_PERMISSION_CODE = 23;
    /**
     * Updated from the video view's scale callback; the layout code reads it right after setting
     * it.
     */
    boolean isFullscreen = false;

    /**
     * Sets up the screen in a fixed order: permission check, network receiver, player views,
     * alert, URL choice and playback, then listeners and the ad. The extras bundle must be
     * present, because getExtras() is dereferenced directly.
     */
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_video);
        // The boolean result is ignored and any request finishes asynchronously; the download
        // buttons check the permission again before starting.
        checkPermissions();
        MainActivity.currscreen = "vidply";

        // Created before registration so that onDestroy can unregister the same instance.
        this.mNetworkReceiver = new NetworkChangeReceiver();
        registerNetworkBroadcastForNougat();

        this.mVideoView = findViewById(R.id.videoView);
        this.mVideoLayout = findViewById(R.id.video_layout);
        this.mBottomLayout = findViewById(R.id.bottom_layout);
        this.mMediaController = findViewById(R.id.media_controller);
        // The controller is attached before the callback is set and before playback starts, so it
        // is active from the first frame.
        this.mVideoView.setMediaController(this.mMediaController);

        this.mVideoView.setVideoViewCallback(new UniversalVideoView.VideoViewCallback() {
            @Override
            public void onScaleChange(boolean isFullscreen) {
                // Both branches set a full-width (MATCH_PARENT) layout 250 pixels high and
                // keep the bottom bar visible, so the layout does not change with the fullscreen
                // flag.
                VideoActivity.this.isFullscreen = isFullscreen;
                if (VideoActivity.this.isFullscreen) {
                    ViewGroup.LayoutParams layoutParams = VideoActivity.this.mVideoLayout.getLayoutParams();
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    layoutParams.height = 250;
                    VideoActivity.this.mVideoLayout.setLayoutParams(layoutParams);

                    VideoActivity.this.mBottomLayout.setVisibility(View.VISIBLE);

                } else {
                    ViewGroup.LayoutParams layoutParams = VideoActivity.this.mVideoLayout.getLayoutParams();
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    layoutParams.height = 250;
                    VideoActivity.this.mVideoLayout.setLayoutParams(layoutParams);

                    VideoActivity.this.mBottomLayout.setVisibility(View.VISIBLE);

                }
            }

            // The remaining callbacks only log the player event.
            @Override
            public void onPause(MediaPlayer mediaPlayer) {
                Log.d(TAG, "onPause UniversalVideoView callback");
            }

            @Override
            public void onStart(MediaPlayer mediaPlayer) {
                Log.d(TAG, "onStart UniversalVideoView callback");
            }

            @Override
            public void onBufferingStart(MediaPlayer mediaPlayer) {
                Log.d(TAG, "onBufferingStart UniversalVideoView callback");
            }

            @Override
            public void onBufferingEnd(MediaPlayer mediaPlayer) {
                Log.d(TAG, "onBufferingEnd UniversalVideoView callback");
            }
        });
        // The alert is shown on every start and cannot be dismissed by back or outside touch; its
        // No button only navigates when offline is true, which dialog5 controls.
        mAlert = new Alert(this);
        mAlert.setCancelable(false);
        mAlert.setNegativeButton("No", new View.OnClickListener() {
            public void onClick(View v) {
                if (VideoActivity.offline) {
                    Intent intent = new Intent(VideoActivity.this, Categoriesboyselfie.class);
                    intent.putExtra("category", "Krishna Video status");
                    VideoActivity.this.startActivity(intent);
                    VideoActivity.this.finish();
                }
            }
        });
        mAlert.show();
        // getInt returns 0 when "ss" is missing, so any value other than 1 falls through to the
        // shared list from Video_list_Activity.
        int intExtra = getIntent().getExtras().getInt("ss");
        this.downloadprogress = findViewById(R.id.downloadprogress);
        this.rlprogress = findViewById(R.id.rlprogress);
        like = findViewById(R.id.like);
        if (intExtra == 1) {
            // Favourites mode: the stored "user" set must exist, because copying a null set into
            // an ArrayList throws. The copy's order follows the set's iteration order, so index
            // "bb" refers to that order.
            SharedPreferences sharedPreferences = getSharedPreferences("fvrit", MODE_PRIVATE);
            Set<String> stringSet = sharedPreferences.getStringSet("user", null);
            sharedPreferences.getStringSet("username", null);
            sharedPreferences.getStringSet("userimg", null);
            ArrayList<String> arrayList = new ArrayList<>(stringSet);
            // Removing every element of the list from itself empties it before it is refilled.
            this.videos.removeAll(this.videos);
            this.videos.addAll(arrayList);
            this.position = getIntent().getExtras().getInt("bb");
            this.uri = Uri.parse(this.videos.get(this.position));
            // videoUrl is the value later handed to DownloadTask; uri keeps the same entry parsed.
            this.videoUrl = this.videos.get(this.position);
        } else {
            // List mode copies the static list so that later changes to it do not move this
            // screen's index.
            this.videos.removeAll(this.videos);
            this.videos.addAll(Video_list_Activity.videos);
            this.position = getIntent().getExtras().getInt("position");
            this.uri = Uri.parse(this.videos.get(this.position));
            this.videoUrl = this.videos.get(this.position);
        }
        // Playback starts straight away from the selected entry.
        this.mVideoView.setVideoURI(Uri.parse(this.videos.get(this.position)));
        this.mVideoView.start();
        insta = findViewById(R.id.insta);
        // The favourites are read again only to choose the icon; videos1 stays empty when nothing
        // is stored.
        Set<String> favourites = getSharedPreferences("fvrit", MODE_PRIVATE).getStringSet("user", null);
        if (!(favourites == null || favourites.size() == 0)) {
            this.videos1 = new ArrayList<>(favourites);
        }
        // Matches on the exact URL string, so the same video under a different URL counts as a
        // separate entry.
        if (this.videos1.contains(this.videos.get(this.position))) {
            like.setImageResource(R.drawable.fillshar);
        } else {
            like.setImageResource(R.drawable.heart);
        }
        // Toggles the current URL in the stored "user" set and its 1-based position in the "pos"
        // set. For example, at position 2 with nothing stored, the first branch stores the URL and
        // "3". A second tap takes the removal branch and drops both. A tap with other favourites
        // stored takes the last branch, which appends to the full stored sets.
        like.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                SharedPreferences sharedPreferences = VideoActivity.this.getSharedPreferences("fvrit", MODE_PRIVATE);
                Set<String> urls = sharedPreferences.getStringSet("user", null);
                Set<String> positions = sharedPreferences.getStringSet("pos", null);
                // Chosen when either stored set is missing or empty; the sets written back come
                // only from this instance's fvrts and posi.
                if (urls == null || urls.size() == 0 || positions == null || positions.size() == 0) {
                    Set<String> urlSet = new HashSet<>();
                    Set<String> positionSet = new HashSet<>();
                    // urlSet is a HashSet, so adding fvrts again after the append only contributes
                    // the new URL.
                    urlSet.addAll(VideoActivity.this.fvrts);
                    VideoActivity.like.setImageResource(R.drawable.fillshar);
                    VideoActivity.this.fvrts.add(VideoActivity.this.videos.get(VideoActivity.this.position));
                    // The position is stored 1-based, so index 0 becomes "1".
                    VideoActivity.this.posi.add(String.valueOf(VideoActivity.this.position + 1));
                    urlSet.addAll(VideoActivity.this.fvrts);
                    positionSet.addAll(VideoActivity.this.posi);
                    SharedPreferences.Editor editor = VideoActivity.this.getSharedPreferences("fvrit", MODE_PRIVATE).edit();
                    editor.putStringSet("user", urlSet);
                    editor.putStringSet("pos", positionSet);
                    editor.apply();
                    return;
                }
                // The loaded sets are copied into lists rather than changed in place, because the
                // set returned by getStringSet is not meant to be modified.
                VideoActivity.this.videos1 = new ArrayList<>(urls);
                VideoActivity.this.possi = new ArrayList<>(positions);
                if (VideoActivity.this.videos1.contains(VideoActivity.this.videos.get(VideoActivity.this.position))) {
                    VideoActivity.like.setImageResource(R.drawable.heart);
                    VideoActivity.this.videos1.remove(VideoActivity.this.videos.get(VideoActivity.this.position));
                    // remove with a String argument removes the first equal element, not an index,
                    // so "3" removes the entry for index 2.
                    VideoActivity.this.possi.remove(String.valueOf(VideoActivity.this.position + 1));
                    // Fresh sets are written so that preferences receive new instances instead of
                    // the loaded ones.
                    Set<String> urlSet = new HashSet<>();
                    Set<String> positionSet = new HashSet<>();
                    urlSet.addAll(VideoActivity.this.videos1);
                    positionSet.addAll(VideoActivity.this.possi);
                    SharedPreferences.Editor editor = VideoActivity.this.getSharedPreferences("fvrit", MODE_PRIVATE).edit();
                    editor.putStringSet("user", urlSet);
                    editor.putStringSet("pos", positionSet);
                    editor.apply();
                    return;
                }
                // Replacing fvrts and posi with the stored contents makes the new entry join
                // everything already saved, rather than only what this instance added.
                VideoActivity.this.fvrts = new ArrayList<>(urls);
                VideoActivity.this.posi = new ArrayList<>(positions);
                Set<String> urlSet = new HashSet<>();
                Set<String> positionSet = new HashSet<>();
                urlSet.addAll(VideoActivity.this.fvrts);
                positionSet.addAll(VideoActivity.this.posi);
                VideoActivity.like.setImageResource(R.drawable.fillshar);
                VideoActivity.this.fvrts.add(VideoActivity.this.videos.get(VideoActivity.this.position));
                VideoActivity.this.posi.add(String.valueOf(VideoActivity.this.position + 1));
                urlSet.addAll(VideoActivity.this.fvrts);
                positionSet.addAll(VideoActivity.this.posi);
                // apply updates the in-memory preferences at once and writes to disk in the
                // background, so a later getStringSet sees the change.
                SharedPreferences.Editor editor = VideoActivity.this.getSharedPreferences("fvrit", MODE_PRIVATE).edit();
                editor.putStringSet("user", urlSet);
                editor.putStringSet("pos", positionSet);
                editor.apply();
            }
        });
        share = findViewById(R.id.shere);
        download = findViewById(R.id.download);
        whatsapp = findViewById(R.id.whatsapp);
        this.progBar = findViewById(R.id.progressBar);
        // Sends a fixed text link through the system chooser; no video file is attached.
        share.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("text/plain");
                intent.putExtra("android.intent.extra.SUBJECT", "subject");
                intent.putExtra("android.intent.extra.TEXT", " https://play.google.com/store/apps/details?id=com.destiny.videostatus.femalevideostatus");
                intent.putExtra("android.intent.extra.TITLE", "titale");
                VideoActivity.this.startActivity(Intent.createChooser(intent, "Select your favourite network"));
            }
        });
        whatsapp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent("android.intent.action.SEND");
                // setPackage restricts the send intent to that single package.
                intent.setPackage("com.whatsapp");
                intent.setType("text/plain");
                intent.putExtra("android.intent.extra.SUBJECT", "subject");
                // The link is built from this app's own package name at runtime.
                intent.putExtra("android.intent.extra.TEXT", " https://play.google.com/store/apps/details?id=" + VideoActivity.this.getPackageName());
                intent.putExtra("android.intent.extra.TITLE", "titale");
                VideoActivity.this.startActivity(Intent.createChooser(intent, "Select your favourite network"));
            }
        });
        // Downloads the current video and, through shareMode 1, sends the saved file on once the
        // task ends.
        insta.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The permission request is asynchronous, so the download waits for the next tap
                // once it is granted.
                if (!VideoActivity.this.isReadStorageAllowed()) {
                    VideoActivity.this.requestStoragePermission();
                    return;
                }
                // Read by onPostExecute; it has to be set before execute, because the task may
                // finish later while this field is still shared.
                VideoActivity.this.shareMode = 1;
                // A new dialog is created on each tap and stored in the field that DownloadTask
                // reads, so a later tap replaces the dialog that a running task updates.
                VideoActivity.this.mProgressDialog = new ProgressDialog(VideoActivity.this, R.style.MyDialogTheme);
                VideoActivity.this.mProgressDialog.setMessage("Downloading Video...");
                VideoActivity.this.mProgressDialog.setIndeterminate(true);
                VideoActivity.this.mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                VideoActivity.this.mProgressDialog.setCancelable(false);
                // Cancel calls cancel(true), which interrupts the worker; doInBackground also
                // checks isCancelled between reads.
                final VideoActivity.DownloadTask downloadTask = new VideoActivity.DownloadTask(VideoActivity.this);
                VideoActivity.this.mProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int id) {
                        downloadTask.cancel(true);
                        dialogInterface.dismiss();
                    }
                });
                // execute runs doInBackground on the platform's shared background executor and
                // returns at once, so the dialog is shown while the transfer starts.
                downloadTask.execute(VideoActivity.this.videoUrl);
                VideoActivity.this.mProgressDialog.show();
            }
        });
        // Same download flow as the insta button, but shareMode 0 keeps the file local.
        download.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!VideoActivity.this.isReadStorageAllowed()) {
                    VideoActivity.this.requestStoragePermission();
                    return;
                }
                VideoActivity.this.shareMode = 0;
                VideoActivity.this.mProgressDialog = new ProgressDialog(VideoActivity.this, R.style.MyDialogTheme);
                VideoActivity.this.mProgressDialog.setMessage("Downloading Video...");
                VideoActivity.this.mProgressDialog.setIndeterminate(true);
                VideoActivity.this.mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                VideoActivity.this.mProgressDialog.setCancelable(false);
                final VideoActivity.DownloadTask downloadTask = new VideoActivity.DownloadTask(VideoActivity.this);
                VideoActivity.this.mProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int id) {
                        downloadTask.cancel(true);
                        dialogInterface.dismiss();
                    }
                });
                downloadTask.execute(VideoActivity.this.videoUrl);
                VideoActivity.this.mProgressDialog.show();
            }
        });
        // The ad loads asynchronously; views are filled only when onAdLoaded calls inflateAd.
        loadNativeAd();
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");
    }

    /**
     * Reports whether WRITE_EXTERNAL_STORAGE is granted; both download buttons call it before they
     * create a task.
     */
    private boolean isReadStorageAllowed() {
        return ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Requests storage and phone-state permissions with code 23; the result arrives
     * asynchronously, and the rationale check's return value is not used.
     */
    private void requestStoragePermission() {
        ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE");
        ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE"}, STORAGE_PERMISSION_CODE);
    }

    /**
     * Returns true when storage writing is already allowed: always below Android 6.0, where
     * permissions are granted at install, otherwise when the runtime grant exists. In every other
     * case it returns false after either showing an explanation dialog or requesting the
     * permission directly with code 223.
     */
    public boolean checkPermissions() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // True when the user has denied the permission before without choosing not to be asked
        // again; the request is then sent only after they accept the dialog.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(true);
            builder.setTitle("Permission necessary");
            builder.setMessage("Write Storage permission is necessary to Save Pdf!!!");
            builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                public void onClick(DialogInterface dialog, int which) {
                    ActivityCompat.requestPermissions(VideoActivity.this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, VideoActivity.REQUEST_CODE_FOR_EXTERNAL);
                }
            });
            builder.create().show();
            return false;
        }
        ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, REQUEST_CODE_FOR_EXTERNAL);
        return false;
    }

    /**
     * Takes a URL, publishes whole-number percentages, and returns null on success or an error
     * text. It writes into the outer fileOutput and mfile fields, so its result is tied to the
     * activity instance that created it.
     */
    private class DownloadTask extends AsyncTask<String, Integer, String> {
        private Context context;
        private PowerManager.WakeLock mWakeLock;

        public DownloadTask(Context context) {
            this.context = context;
        }

        /**
         * Runs on the UI thread before doInBackground, so the wake lock is held for the whole
         * transfer.
         */
        protected void onPreExecute() {
            super.onPreExecute();
            // A partial wake lock keeps the CPU running while the screen
            // may turn off, so a long download continues; it is released in onPostExecute.
            this.mWakeLock = ((PowerManager) this.context.getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getName());
            this.mWakeLock.acquire();
            // Shows the dialog that the button stored in mProgressDialog.
            VideoActivity.this.mProgressDialog.show();
        }

        /**
         * Only urls[0] is used. Each failure path returns text instead of throwing, so
         * onPostExecute always receives a value.
         */
        protected String doInBackground(String... urls) {
            InputStream inputStream = null;
            HttpURLConnection httpURLConnection = null;
            try {
                // The result of mkdirs is ignored; it returns false when the folder already
                // exists, which is fine here.
                new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/ganesh Video Status/").mkdirs();
                URL url = new URL(urls[0]);
                httpURLConnection = (HttpURLConnection) url.openConnection();
                httpURLConnection.connect();
                String address = String.valueOf(url);
                // Takes the text after the last '/' of the URL as the saved
                // file name, so two URLs ending in the same name write to the same file.
                String fileName = address.substring(address.lastIndexOf('/') + 1);
                // The file name is worked out before the status check, but no file is opened for a
                // non-200 reply; a 404, for example, returns "Server returned HTTP 404 Not Found"
                // for the error toast.
                if (httpURLConnection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return "Server returned HTTP " + httpURLConnection.getResponseCode() + " " + httpURLConnection.getResponseMessage();
                }
                // getContentLength returns -1 when the length is unknown; no progress is then
                // published and the dialog stays indeterminate.
                int contentLength = httpURLConnection.getContentLength();
                inputStream = httpURLConnection.getInputStream();
                // FileOutputStream replaces any existing file of the same name under that folder.
                VideoActivity.this.fileOutput = new FileOutputStream(Environment.getExternalStorageDirectory().getAbsolutePath() + "/ganesh Video Status/" + fileName);
                VideoActivity.this.fileOutputCopy = VideoActivity.this.fileOutput;
                // Points at the same path as the stream; onPostExecute uses it to build the shared
                // stream extra.
                VideoActivity.this.mfile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/ganesh Video Status/" + fileName);
                byte[] buffer = new byte[4096];
                long total = 0;
                while (true) {
                    // read blocks until data arrives and returns -1 only at the end of the stream.
                    int read = inputStream.read(buffer);
                    if (read == -1) {
                        break;
                    } else if (isCancelled()) {
                        inputStream.close();
                        break;
                    } else {
                        total += read;
                        if (contentLength > 0) {
                            // total is a long, so 100 * total cannot overflow for large files. For
                            // example, 2,500,000 of 10,000,000 bytes gives 250,000,000 /
                            // 10,000,000 = 25 percent.
                            publishProgress((int) (100 * total / contentLength));
                        }
                        VideoActivity.this.fileOutput.write(buffer, 0, read);
                    }
                }
                // A null result means success to onPostExecute; a cancelled task ends in
                // onCancelled instead.
                return null;
            } catch (Exception e) {
                // Any failure, such as a malformed URL, a refused connection or a denied write, is
                // turned into its toString text for the toast.
                return e.toString();
            } finally {
                // Runs on every path, including the early HTTP error return; failures while
                // closing are ignored so that the disconnect below still happens.
                try {
                    if (VideoActivity.this.fileOutput != null) {
                        VideoActivity.this.fileOutput.close();
                    }
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (IOException e2) {
                }
                if (httpURLConnection != null) {
                    httpURLConnection.disconnect();
                }
            }
        }

        /**
         * The first update switches the dialog from indeterminate to a 0 to 100 bar; the later
         * ones only move the value.
         */
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            VideoActivity.this.mProgressDialog.setIndeterminate(false);
            VideoActivity.this.mProgressDialog.setMax(100);
            VideoActivity.this.mProgressDialog.setProgress(progress[0]);
        }

        /**
         * Called instead of onPostExecute after cancel, so the wake lock is released here; the
         * Cancel button has already dismissed the dialog.
         */
        protected void onCancelled() {
            this.mWakeLock.release();
        }

        /**
         * Runs on the UI thread after doInBackground returns normally; it releases the lock taken
         * in onPreExecute and then reports the result.
         */
        protected void onPostExecute(String result) {
            this.mWakeLock.release();
            VideoActivity.this.mProgressDialog.dismiss();
            if (result != null) {
                Toast.makeText(this.context, "Download error: " + result, Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(this.context, "File downloaded", Toast.LENGTH_SHORT).show();
            }
            // shareMode is set to 1 only by the Instagram button and back to 0 by the download
            // button, so a plain download never opens the share chooser.
            if (VideoActivity.this.shareMode == 1) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.SEND");
                intent.setPackage("com.instagram.android");
                intent.putExtra("android.intent.extra.STREAM", Uri.parse(String.valueOf(VideoActivity.this.mfile)));
                intent.setType("video/.mp4");
                // The read grant lets the receiving app read the shared stream.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                VideoActivity.this.startActivity(Intent.createChooser(intent, "Share Video"));
            }
        }
    }

    /**
     * Creates the ad with the placement id held in MainActivity.fnative, attaches a listener and
     * starts an asynchronous load. Only onAdLoaded leads on to inflateAd; errors are only logged.
     */
    private void loadNativeAd() {
        this.nativeAd = new NativeAd(this, MainActivity.fnative);
        this.nativeAd.setAdListener(new NativeAdListener() {
            public void onMediaDownloaded(Ad ad) {
                Log.e(TAG, "Native ad finished downloading all assets.");
            }

            public void onError(Ad ad, AdError adError) {
                Log.e(TAG, "Native ad failed to load: " + adError.getErrorMessage());
            }

            public void onAdLoaded(Ad ad) {
                Log.d(TAG, "Native ad is loaded and ready to be displayed!");
                VideoActivity.this.inflateAd(VideoActivity.this.nativeAd);
            }

            public void onAdClicked(Ad ad) {
                Log.d(TAG, "Native ad clicked!");
            }

            public void onLoggingImpression(Ad ad) {
                Log.d(TAG, "Native ad impression logged!");
            }
        });
        this.nativeAd.loadAd();
    }

    /**
     * Builds the ad view inside native_ad_container. Any earlier view registration is cleared
     * first, the options view is placed into an emptied choices container so it appears once, and
     * the text fields are filled. Only the title and the call-to-action button are registered as
     * clickable, while the media and icon views are passed to the ad for rendering.
     */
    private void inflateAd(NativeAd nativeAd) {
        nativeAd.unregisterView();
        this.nativeAdLayout = findViewById(R.id.native_ad_container);
        this.adView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.native_ad_layout, this.nativeAdLayout, false);
        this.nativeAdLayout.addView(this.adView);
        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeAd, this.nativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);
        AdIconView adIconView = this.adView.findViewById(R.id.native_ad_icon);
        TextView titleView = this.adView.findViewById(R.id.native_ad_title);
        MediaView mediaView = this.adView.findViewById(R.id.native_ad_media);
        TextView socialContextView = this.adView.findViewById(R.id.native_ad_social_context);
        TextView bodyView = this.adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabelView = this.adView.findViewById(R.id.native_ad_sponsored_label);
        Button callToActionButton = this.adView.findViewById(R.id.native_ad_call_to_action);
        titleView.setText(nativeAd.getAdvertiserName());
        bodyView.setText(nativeAd.getAdBodyText());
        socialContextView.setText(nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // there is no call to action.
        callToActionButton.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        callToActionButton.setText(nativeAd.getAdCallToAction());
        sponsoredLabelView.setText(nativeAd.getSponsoredTranslation());
        ArrayList<View> clickableViews = new ArrayList<>();
        clickableViews.add(titleView);
        clickableViews.add(callToActionButton);
        nativeAd.registerViewForInteraction(this.adView, mediaView, adIconView, clickableViews);
    }

    protected void onPause() {
        super.onPause();
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Registers the receiver at runtime for connectivity changes, because on Android 7.0 and later
     * this broadcast no longer reaches receivers declared only in the manifest.
     */
    private void registerNetworkBroadcastForNougat() {
        registerReceiver(this.mNetworkReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
    }

    /**
     * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered;
     * catching it makes a second call only log.
     */
    protected void unregisterNetworkChanges() {
        try {
            unregisterReceiver(this.mNetworkReceiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the network state from outside the activity: true clears offline and hides the alert,
     * false sets offline and shows it again. It must run on the main thread, since it touches a
     * dialog. For example, dialog5(false) followed by a tap on No opens the category screen and
     * finishes this one.
     */
    public static void dialog5(boolean state) {
        if (state) {
            offline = false;
            mAlert.dismiss();
            return;
        }
        offline = true;
        mAlert.show();
    }

    /**
     * Pairs with the registration in onCreate, so the receiver does not outlive the activity.
     */
    public void onDestroy() {
        super.onDestroy();
        unregisterNetworkChanges();
    }
}
