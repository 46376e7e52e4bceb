/*
 * Shows a scrolling list of status videos for one of three categories, chosen by the "status"
 * intent extra, along with a favourites button and a connectivity alert. onCreate empties the
 * shared static lists, sets up the alert and the network receiver, then starts the banners task.
 * That task fetches a JSON list of video entries on a background thread, fills videolist1 and
 * videos, and pairs each entry with one of five category thumbnails in vidimage. Back on the UI
 * thread it attaches the adapter and, when the ad type is "facebook", loads a native ad whose
 * listener inserts ad slots into the three lists at matching indexes.
 */
package com.example.jsquare.selfieposecategories;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;

public class Video_list_Activity extends AppCompatActivity {

    RecyclerView gridview_imagetext1;
    /**
     * These lists are static, so their contents outlive any one activity instance; videos,
     * vidimage and videolist1 are read by index together, so an entry at index i in one belongs
     * with index i in the others.
     */
    public static ArrayList<String> videos = new ArrayList<String>();
    public static ArrayList<Integer> vidimage = new ArrayList<Integer>();
    public static ArrayList<String> vidsname = new ArrayList<String>();
    public static ArrayList<String> love_videos = new ArrayList<String>();
    public static ArrayList<Object> videolist1 = new ArrayList<Object>();
    private BroadcastReceiver mNetworkReceiver;
    public static final String EXTRA_RESPONSE = "1";
    /**
     * Set by dialog3; the alert's "No" button only acts while this is true.
     */
    static boolean offline = false;
    /**
     * Static so that the static dialog3 can reach it; each onCreate rebinds it to the newest
     * activity instance.
     */
    static Alert mAlert3;
    KProgressHUD hud;
    /**
     * Cursor over the five thumbnails of the chosen category, kept between loop passes and reset
     * when the first entry is handled.
     */
    int pos = 0;
    /**
     * Holds "1", "2" or "3" to pick both the endpoint and the thumbnail set; it is static and is
     * overwritten by every onCreate.
     */
    public static String statuskey;
    TextView hedar;
    ImageView fvrt;
    RecipeListAdapter1 recipeListAdapters;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list_);
        MainActivity.currscreen = "vidlist";
        // removeAll on the list itself empties it, so entries left in the static lists by an
        // earlier visit do not leak into this screen; vidimage is only cleared here, not in the
        // task.
        videos.removeAll(videos);
        vidimage.removeAll(vidimage);
        videolist1.removeAll(videolist1);

        Intent in = getIntent();
        statuskey = in.getStringExtra("status");

        ImageView fav = findViewById(R.id.favourits);

        fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent in = new Intent(Video_list_Activity.this, Video_favourite_Activity.class);
                startActivity(in);
            }
        });

        gridview_imagetext1 = findViewById(R.id.gridview_imagetext1);

        mNetworkReceiver = new NetworkChangeReceiver();
        registerNetworkBroadcastForNougat();
        mAlert3 = new Alert(this);
        mAlert3.setCancelable(false);

        // The button does nothing while online; while offline it opens the category screen for the
        // Krishna videos and closes this one.
        mAlert3.setNegativeButton("No", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (offline) {
                            Intent ins = new Intent(Video_list_Activity.this, Categoriesboyselfie.class);
                            ins.putExtra("category", "Krishna Video status");
                            startActivity(ins);
                            finish();

                        }
                    }
                }
        );

        // The alert is shown at launch and stays up until dialog3 is called with true.
        mAlert3.show();

        // The list stays empty until the task finishes and onPostExecute attaches the adapter.
        new banners().execute();
    }

    @Override
    public void onRestart() {
        // Restores the screen marker when the activity comes back after being stopped, since
        // onCreate does not run again then.
        MainActivity.currscreen = "vidlist";
        super.onRestart();
    }

    private void registerNetworkBroadcastForNougat() {
        // Runtime registration for the connectivity change action; onDestroy undoes it.
        registerReceiver(mNetworkReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
    }

    protected void unregisterNetworkChanges() {
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered, which is caught and logged here rather than crashing onDestroy.
            unregisterReceiver(mNetworkReceiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * With true, clears the offline flag and hides the alert; with false, sets the flag and shows
     * the alert.
     */
    public static void dialog3(boolean value) {

        if (value) {
            offline = false;
            mAlert3.dismiss();
        } else {
            offline = true;
            mAlert3.show();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterNetworkChanges();
        // Stops a row's pending wait for the interstitial, so it opens nothing after the screen.
        if (recipeListAdapters != null && recipeListAdapters.handler != null) {
            recipeListAdapters.handler.removeCallbacksAndMessages(null);
        }

    }

    private class banners extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The spinner cannot be cancelled and stays up until onPostExecute dismisses it on the
            // UI thread.
            hud = KProgressHUD.create(Video_list_Activity.this)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setLabel("Please wait")
                    .setCancellable(false)

                    .setAnimationSpeed(2)
                    .setDimAmount(0.5f)
                    .show();
        }

        @Override
        public String doInBackground(String... params) {

            DefaultHttpClient httpclient =
                    new DefaultHttpClient();

            HttpPost httppost = null;
            if (statuskey.equals("1")) {
                httppost =
                        new HttpPost("http://media-host.example/ZZ_Inmportant/directory/Files/00/00/00/00/00/00/00/Romantic_Video/Romantic_Videos.php");
            } else if (statuskey.equals("2")) {
                httppost =
                        new HttpPost("http://media-host.example/ZZ_Inmportant/directory/Files/00/00/00/00/00/00/00/Krishna_VIdeos/Krishna_Videos.php");
            } else if (statuskey.equals("3")) {
                httppost =
                        new HttpPost("http://media-host.example/ZZ_Inmportant/directory/Files/00/00/00/00/00/00/00/Birthday_Video/Birthday_Video.php");
            }
            HttpResponse response = null;
            try {
                // If the request fails, the IOException is logged, response stays null and parsing
                // is skipped, so the lists keep whatever they held before.
                response = httpclient.execute(httppost);
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (response != null) {
                HttpEntity entity = response.getEntity();

                try {
                    String st = EntityUtils.toString(entity);
                    st = st.trim();

                    // Emptied before parsing, so a repeated load replaces entries instead of
                    // appending to them.
                    videos.removeAll(videos);
                    vidsname.removeAll(vidsname);
                    love_videos.removeAll(love_videos);
                    videolist1.removeAll(videolist1);

                    // The body must be a JSON array whose first element is itself an array of
                    // strings, for example [["a","b"]]; only that inner array is read.
                    JSONArray jsonArray = new JSONArray(st);
                    JSONArray jsarray = jsonArray.getJSONArray(0);

                    //loop the Array
                    for (int i = 0; i < jsarray.length(); i++) {
                        String recipe = jsarray.getString(i);
                        videolist1.add(recipe);
                        videos.add(recipe);
                    }
                    // cycle through five thumbnails per category
                    for (int j = 0; j < videolist1.size(); j++) {
                        if (statuskey.equals("1")) {
                            if (j == 0) {
                                pos = 0;
                            }
                            if (pos == 0) {
                                vidimage.add(R.drawable.sp1);
                            }
                            if (pos == 1) {
                                vidimage.add(R.drawable.sp2);
                            }
                            if (pos == 2) {
                                vidimage.add(R.drawable.sp3);
                            }
                            if (pos == 3) {
                                vidimage.add(R.drawable.sp4);
                            }
                            if (pos == 4) {
                                vidimage.add(R.drawable.sp5);
                                pos = -1;
                            }
                            pos++;
                        } else if(statuskey.equals("3")){
                            if (j == 0) {
                                pos = 0;
                            }
                            if (pos == 0) {
                                vidimage.add(R.drawable.s1);
                            }
                            if (pos == 1) {
                                vidimage.add(R.drawable.s2);
                            }
                            if (pos == 2) {
                                vidimage.add(R.drawable.s3);
                            }
                            if (pos == 3) {
                                vidimage.add(R.drawable.s4);
                            }
                            if (pos == 4) {
                                vidimage.add(R.drawable.s5);
                                pos = -1;
                            }
                            pos++;

                        }
                        else if(statuskey.equals("2")){
                            if (j == 0) {
                                pos = 0;
                            }
                            if (pos == 0) {
                                vidimage.add(R.drawable.al1);
                            }
                            if (pos == 1) {
                                vidimage.add(R.drawable.al2);
                            }
                            if (pos == 2) {
                                vidimage.add(R.drawable.al3);
                            }
                            if (pos == 3) {
                                vidimage.add(R.drawable.al4);
                            }
                            if (pos == 4) {
                                vidimage.add(R.drawable.al5);
                                pos = -1;
                            }
                            pos++;

                        }

                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Runs on both the success and failure paths, releasing the client's connections
            // before the task returns.
            httpclient.getConnectionManager().shutdown();
            return null;
        }


        @Override
        protected void onPostExecute(String re) {
            super.onPostExecute(re);
            hud.dismiss();
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(Video_list_Activity.this);
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(Video_list_Activity.this,
                    mLayoutManager.getOrientation());
            gridview_imagetext1.addItemDecoration(dividerItemDecoration);
            // The adapter is built from videolist1; onAdLoaded later inserts into that same list
            // and then calls notifyDataSetChanged.
            recipeListAdapters = new RecipeListAdapter1(Video_list_Activity.this, videolist1);
            gridview_imagetext1.setAdapter(recipeListAdapters);

            gridview_imagetext1.setLayoutManager(mLayoutManager);


            AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");

            // Instantiate a NativeAd object, pass the placement ID from the placements page and the context.
            final NativeAd nativeAd = new NativeAd(Video_list_Activity.this, MainActivity.fnative);
            nativeAd.setAdListener(new NativeAdListener() {
                @Override
                public void onMediaDownloaded(Ad ad) {


                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Native ad failed to load
                }


                @Override
                public void onAdLoaded(Ad ad) {
                    // Native ad is loaded and ready to be displayed
                    for (int i = 0; i < videolist1.size(); i++) {
                        if (i % 4 == 0) {
                            // All three lists get an insert at the same index, keeping videos,
                            // vidimage and videolist1 aligned for the adapter.
                            videos.add(i, "ads");
                            vidimage.add(i, R.drawable.icon);
                            videolist1.add(i, ad);

                        }
                    }
                    recipeListAdapters.notifyDataSetChanged();
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Native ad clicked
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Native ad impression
                }
            });

            // The listener is always set, but the ad only loads, and ad slots only appear, when
            // adtype is "facebook".
            if (MainActivity.adtype.equals("facebook")) {
                nativeAd.loadAd();
            }

        }
    }


}
