/*
 * Shows a short list of categories, with a native ad placed above them when one loads, and sends
 * each tap to a follow-up screen. Row 0 opens Categoriesboyselfie directly, and the other rows
 * first run the love_tattoo download and then open MainPageActivity. On both routes, static state
 * held in MainActivity (ads, adtype, counter, increment and the two interstitials) decides whether
 * an interstitial is shown, about once every counter taps. When that ad is not loaded yet, a
 * Handler polls every RETRY_DELAY ms while a KProgressHUD is on screen, and onPause cancels the
 * polling. The back key opens an exit panel, and the static dialog1 shows or dismisses a
 * connectivity alert.
 */
package com.example.jsquare.selfieposecategories;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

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
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Categories extends AppCompatActivity {
    private BroadcastReceiver mNetworkReceiver;
    private KProgressHUD hud;
    static Alert mAlert1;
    /**
     * Read by the alert's No button and written only by dialog1.
     */
    static boolean offline;
    /**
     * Set to true only by checkad, just before an exit interstitial is shown. Nothing in this
     * class resets it.
     */
    public static boolean isexit;
    /**
     * Shared result of the latest love_tattoo run. It stays null when the request or the JSON
     * parse fails.
     */
    public static JSONArray ganeshtattoo;
    private List<Object> recipeList;
    private static RecyclerView recyclerView;
    /**
     * Category index into arrcat, after the ad-row offset has been removed. love_tattoo also uses
     * it to choose the endpoint and the JSON key.
     */
    int pos;
    /**
     * True once the native ad has been inserted at row 0. From then on, list positions are one
     * higher than category indices.
     */
    boolean loads = false;
    Handler handler;
    /**
     * Delay in milliseconds between checks for an interstitial that has not finished loading.
     */
    private static final int RETRY_DELAY = 500;
    RelativeLayout exitrl;
    Button btnyes, btnno;
    /**
     * arrcat, myImageList and the category index form parallel tables. arrcat[pos] is also sent as
     * the "category" extra.
     */
    String[] arrcat = {"Krishna Video status", "Krishna Wallpapers", "Krishna Tattoo"};
    int[] myImageList = new int[]{R.drawable.video, R.drawable.al5, R.drawable.girlstattoo};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_categories);

        try {
            // The list is built before the adapter. The adapter and onAdLoaded share this same
            // list object, so inserting the ad changes what the adapter shows.
            recipeList = getRecipeListFromJSON(loadJSONFromAsset(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        MainActivity.currscreen = "catmain";
        mNetworkReceiver = new NetworkChangeReceiver();
        registerNetworkBroadcastForNougat();
        mAlert1 = new Alert(this);
        mAlert1.setCancelable(false);
        // While offline is set, pressing "No" shows the alert again, so it cannot be closed until
        // dialog1(true) is called.
        mAlert1.setNegativeButton("No", new View.OnClickListener() {
            public void onClick(View v) {
                if (offline) {
                    mAlert1.show();
                } else {
                    mAlert1.dismiss();
                }
            }
        });
        // The alert is shown on every creation, whatever the network state.
        mAlert1.show();
        recyclerView = findViewById(R.id.gridview);

        exitrl = findViewById(R.id.rlexit);
        btnyes = findViewById(R.id.btnyes);
        btnno = findViewById(R.id.btnno);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // The divider follows the layout manager's orientation, which is vertical for a default
        // LinearLayoutManager.
        recyclerView.addItemDecoration(
                new DividerItemDecoration(this, layoutManager.getOrientation()));
        final RecipeListAdapter recipeListAdapter =
                new RecipeListAdapter(this, recipeList);
        recyclerView.setAdapter(recipeListAdapter);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this,
                recyclerView, new ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                // Worked example with the ad present: tapping row 1 gives pos 0 ("Krishna Video
                // status") and goes through checkads(0). Tapping row 2 gives pos 1, and tapping
                // row 3 gives pos 2. Tapping row 0 only hits the ad itself.
                if (loads) {
                    if (position == 0) {
                        //nothing
                    } else {
                        pos = position - 1;
                        hud = KProgressHUD.create(Categories.this)
                                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                                .setLabel("Please wait")
                                .setCancellable(false)
                                .setAnimationSpeed(2)
                                .setDimAmount(0.5f)
                                .show();
                        checkads(0);
                    }
                } else {
                    // Without the ad, row 0 goes to checkads(1), which opens the screen with no
                    // interstitial check or counter change.
                    if (position == 0) {
                        pos = position;
                        hud = KProgressHUD.create(Categories.this)
                                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                                .setLabel("Please wait")
                                .setCancellable(false)
                                .setAnimationSpeed(2)
                                .setDimAmount(0.5f)
                                .show();
                        checkads(1);
                    } else {
                        pos = position;
                        // Rows 1 and 2 start the download straight away with no HUD, because
                        // love_tattoo shows its own ProgressDialog.
                        new love_tattoo().execute();
                    }
                }
            }

            @Override
            public void onLongClick(View view, int position) {

                // A long press only shows the raw list position, which counts the ad row when one
                // is present.
                Toast.makeText(Categories.this, "Long press on position :" + position, Toast.LENGTH_LONG).show();
            }
        }));

        AdSettings.addTestDevice("YOUR_TEST_DEVICE_ID");
        final NativeAd fnative = new NativeAd(this, MainActivity.fnative);
        fnative.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The native ad takes the first row of the list
                loads = true;
                recipeList.add(0, ad);
                recipeListAdapter.notifyDataSetChanged();
            }


            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }


            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        });
        // The native ad is requested only for the "facebook" ad type. Otherwise loads stays false
        // and positions map directly to categories.
        if (MainActivity.adtype.equals("facebook")) {
            fnative.loadAd();
        }
        btnyes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Yes on the exit panel hands off to checkad, which dismisses this HUD on every
                // branch that ends.
                hud = KProgressHUD.create(Categories.this)
                        .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                        .setLabel("Please wait")
                        .setCancellable(false)
                        .setAnimationSpeed(2)
                        .setDimAmount(0.5f)
                        .show();
                checkad();
            }
        });
        btnno.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No undoes what onBackPressed did: it hides the panel and makes the list usable
                // again.
                exitrl.setVisibility(View.GONE);
                recyclerView.setClickable(true);
                recyclerView.setEnabled(true);
                recyclerView.setFocusable(true);
            }
        });
    }

    /**
     * Exit flow. With ads off, Exit opens at once. With ads on, the interstitial for the current
     * adtype is shown once loaded, with isexit set to true, and Exit is not started here.
     */
    private void checkad() {
        if (MainActivity.ads == false) {
            hud.dismiss();
            Intent intent = new Intent(Categories.this, Exit.class);
            startActivity(intent);
        } else {
            if (MainActivity.adtype.equals("facebook")) {
                if (MainActivity.interstitialAd.isAdLoaded()) {
                    hud.dismiss();
                    isexit = true;

                    MainActivity.interstitialAd.show();
                } else {
                    if (MainActivity.ads) {
                        // Retries every RETRY_DELAY ms until the ad loads. Each retry reads
                        // MainActivity.ads again, so if ads is turned off the loop ends through
                        // the first branch and opens Exit.
                        handler = new Handler();

                        handler.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                checkad();
                            }
                        }, RETRY_DELAY);
                    } else {
                        hud.dismiss();
                        Intent intent = new Intent(Categories.this, Exit.class);
                        startActivity(intent);
                    }
                }
            } else if (MainActivity.adtype.equals("admob")) {
                if (MainActivity.interstitialAd1.isLoaded()) {
                    hud.dismiss();
                    isexit = true;

                    MainActivity.interstitialAd1.show();
                } else {
                    if (MainActivity.ads) {
                        handler = new Handler();

                        handler.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                checkad();
                            }
                        }, RETRY_DELAY);
                    } else {
                        hud.dismiss();
                        Intent intent = new Intent(Categories.this, Exit.class);
                        startActivity(intent);
                    }
                }
            }
        }
    }

    /**
     * Opens Categoriesboyselfie for arrcat[pos]. mode 1 skips every ad check. mode 0 with pos 0
     * applies the interstitial counter, and mode 0 with any other pos starts love_tattoo.
     */
    public void checkads(final int mode) {
        if (mode == 1) {
            hud.dismiss();
            Intent intent = new Intent(Categories.this, Categoriesboyselfie.class);
            intent.putExtra("category", arrcat[pos]);
            startActivity(intent);
        } else {
            if (pos == 0) {
                if (MainActivity.ads == false) {
                    hud.dismiss();
                    Intent intent = new Intent(Categories.this, Categoriesboyselfie.class);
                    intent.putExtra("category", arrcat[pos]);
                    startActivity(intent);
                } else if (MainActivity.adtype.equals("facebook")) {
                    // Counter rule, with counter 3 and increment starting at 1: the first tap
                    // makes increment 2 and the second makes it 3. The third tap matches, so the
                    // ad is shown and increment goes back to 1.
                    if (MainActivity.counter == MainActivity.increment) {
                        // When it is the ad's turn but the ad is not loaded, the HUD stays up and
                        // this whole method runs again after RETRY_DELAY.
                        if (MainActivity.interstitialAd.isAdLoaded()) {
                            MainActivity.increment = 1;
                            hud.dismiss();
                            Intent intent = new Intent(Categories.this, Categoriesboyselfie.class);
                            intent.putExtra("category", arrcat[pos]);
                            startActivity(intent);

                            // The next screen is started first, so the interstitial appears over
                            // it.
                            MainActivity.interstitialAd.show();
                        } else {
                            if (MainActivity.ads) {
                                handler = new Handler();

                                handler.postDelayed(new Runnable() {

                                    @Override
                                    public void run() {
                                        checkads(mode);
                                    }
                                }, RETRY_DELAY);
                            } else {
                                hud.dismiss();
                                Intent intent = new Intent(Categories.this, Categoriesboyselfie.class);
                                intent.putExtra("category", arrcat[pos]);
                                startActivity(intent);
                            }
                        }

                    } else {
                        // Not the ad's turn: the count moves up by one and the screen opens with
                        // no ad.
                        MainActivity.increment++;
                        hud.dismiss();
                        Intent intent = new Intent(Categories.this, Categoriesboyselfie.class);
                        intent.putExtra("category", arrcat[pos]);
                        startActivity(intent);
                    }
                } else if (MainActivity.adtype.equals("admob")) {
                    // Same counter and retry logic as the "facebook" branch, but using
                    // interstitialAd1.
                    if (MainActivity.counter == MainActivity.increment) {
                        if (MainActivity.interstitialAd1.isLoaded()) {
                            MainActivity.increment = 1;
                            hud.dismiss();
                            Intent intent = new Intent(Categories.this, Categoriesboyselfie.class);
                            intent.putExtra("category", arrcat[pos]);
                            startActivity(intent);

                            MainActivity.interstitialAd1.show();
                        } else {
                            if (MainActivity.ads) {
                                handler = new Handler();

                                handler.postDelayed(new Runnable() {

                                    @Override
                                    public void run() {
                                        checkads(mode);
                                    }
                                }, RETRY_DELAY);
                            } else {
                                hud.dismiss();
                                Intent intent = new Intent(Categories.this, Categoriesboyselfie.class);
                                intent.putExtra("category", arrcat[pos]);
                                startActivity(intent);
                            }
                        }

                    } else {
                        MainActivity.increment++;
                        hud.dismiss();
                        Intent intent = new Intent(Categories.this, Categoriesboyselfie.class);
                        intent.putExtra("category", arrcat[pos]);
                        startActivity(intent);
                    }
                }
            } else {
                // For pos 1 or 2 the HUD is dismissed before the task starts, because the task
                // shows its own ProgressDialog.
                hud.dismiss();
                new love_tattoo().execute();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // handler is assigned only on a retry path, which runs after hud was shown, so hud is set
        // here. Removing every pending callback stops the polling loops of checkad and checkads.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            hud.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never closes this activity directly. It shows the exit
        // panel and disables the list until Yes or No is pressed.
        exitrl.setVisibility(View.VISIBLE);
        recyclerView.setClickable(false);
        recyclerView.setFocusable(false);
        recyclerView.setEnabled(false);
    }

    /**
     * Builds one Recipe per entry of arrcat. The category text goes to setImagePath and the
     * drawable id to setImageResource. Both arrays must have at least arrcat.length entries.
     */
    public List<Object> getRecipeListFromJSON(String recipesJSON) throws JSONException {
        List<Object> list = new ArrayList<>();
        Recipe recipeobject;
        for (int i = 0; i < arrcat.length; i++) {
            recipeobject = new Recipe();
            recipeobject.setImagePath(arrcat[i]);
            recipeobject.setImageResource(myImageList[i]);
            list.add(recipeobject);
        }
        return list;
    }

    /**
     * Reads the whole "recipes.json" asset into one UTF-8 string, with the buffer sized from
     * available(). It returns null if the asset cannot be opened or read.
     */
    public String loadJSONFromAsset(Context context) {
        String json = null;
        try {
            InputStream is = context.getAssets().open("recipes.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    /**
     * Downloads the item list for pos, stores it in ganeshtattoo, then opens MainPageActivity with
     * it, or says that the download failed. The interstitial counter follows the same rule as
     * checkads.
     */
    private class love_tattoo extends AsyncTask<String, String, String> {
        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(Categories.this);
            pDialog.setMessage("Please waiting...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        public String doInBackground(String[] params) {
            // Reset first, so an array left from an earlier run is not taken as this run's
            // success.
            ganeshtattoo = null;
            DefaultHttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost;
            // pos 1 selects the first endpoint. Any other pos, which in practice is pos 2, selects
            // the second.
            if (pos == 1) {
                httppost = new HttpPost("http://api.example/desi_girl/goodmorning.php");
            } else {
                httppost = new HttpPost("http://api.example/desi_girl/alltattoo.php");
            }
            String result = null;
            HttpResponse response;
            try {
                response = httpclient.execute(httppost);
            } catch (IOException e) {
                e.printStackTrace();

                // A failed request leaves ganeshtattoo null; the result is not set.
                response = null;
            }
            if (response != null) {
                HttpEntity entity = response.getEntity();

                try {

                    result = EntityUtils.toString(entity).trim();
                    JSONObject topJsonObject = new JSONObject(result);
                    // The JSON key follows the same pos split as the endpoint: "AllDetails" for
                    // pos 1 and "coupletattoo" otherwise.
                    if (pos == 1) {
                        ganeshtattoo = topJsonObject.getJSONArray("AllDetails");
                    } else {
                        ganeshtattoo = topJsonObject.getJSONArray("coupletattoo");
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // The connection manager is shut down on every path, including when execute failed and
            // response is null.
            httpclient.getConnectionManager().shutdown();
            // The return value is not used. onPostExecute decides success only from ganeshtattoo.
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            pDialog.dismiss();
            // Unlike checkads, this method never waits for an interstitial. If it is the ad's turn
            // and the ad is not loaded, the screen opens without it.
            if (ganeshtattoo == null) {
                Toast.makeText(Categories.this, "Error occured. Please try again later.", Toast.LENGTH_SHORT).show();
            } else if (MainActivity.ads == false) {
                Intent intent = new Intent(Categories.this, MainPageActivity.class);
                intent.putExtra("Array", ganeshtattoo.toString());
                intent.putExtra("status", "2");
                startActivity(intent);
            } else if (MainActivity.adtype.equals("facebook")) {
                if (MainActivity.counter == MainActivity.increment) {
                    if (MainActivity.interstitialAd.isAdLoaded()) {
                        MainActivity.increment = 1;
                        Intent intent = new Intent(Categories.this, MainPageActivity.class);
                        intent.putExtra("Array", ganeshtattoo.toString());
                        intent.putExtra("status", "2");
                        startActivity(intent);

                        MainActivity.interstitialAd.show();
                    } else {
                        // increment is left equal to counter here, so the next tap tries to show
                        // the ad again.
                        Intent intent = new Intent(Categories.this, MainPageActivity.class);
                        intent.putExtra("Array", ganeshtattoo.toString());
                        intent.putExtra("status", "2");
                        startActivity(intent);
                    }

                } else {
                    MainActivity.increment++;
                    Intent intent = new Intent(Categories.this, MainPageActivity.class);
                    intent.putExtra("Array", ganeshtattoo.toString());
                    intent.putExtra("status", "2");
                    startActivity(intent);
                }
            } else if (MainActivity.adtype.equals("admob")) {
                // Same counter rule as the "facebook" branch, but using interstitialAd1.
                if (MainActivity.counter == MainActivity.increment) {
                    if (MainActivity.interstitialAd1.isLoaded()) {
                        MainActivity.increment = 1;
                        Intent intent = new Intent(Categories.this, MainPageActivity.class);
                        intent.putExtra("Array", ganeshtattoo.toString());
                        intent.putExtra("status", "2");
                        startActivity(intent);

                        MainActivity.interstitialAd1.show();
                    } else {
                        Intent intent = new Intent(Categories.this, MainPageActivity.class);
                        intent.putExtra("Array", ganeshtattoo.toString());
                        intent.putExtra("status", "2");
                        startActivity(intent);
                    }

                } else {
                    MainActivity.increment++;
                    Intent intent = new Intent(Categories.this, MainPageActivity.class);
                    intent.putExtra("Array", ganeshtattoo.toString());
                    intent.putExtra("status", "2");
                    startActivity(intent);
                }
            }
        }
    }

    private void registerNetworkBroadcastForNougat() {
        // Listens for connectivity broadcasts. The receiver is kept in mNetworkReceiver so that
        // onDestroy can unregister this same instance.
        registerReceiver(mNetworkReceiver, new IntentFilter(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
    }

    protected void unregisterNetworkChanges() {
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered. That exception is caught and printed, so teardown goes on.
            unregisterReceiver(mNetworkReceiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Static entry point for the connectivity alert. true clears offline and dismisses the alert,
     * and false sets offline and shows it. mAlert1 must already have been created by onCreate.
     */
    public static void dialog1(boolean value) {
        if (value) {
            offline = false;
            mAlert1.dismiss();
        } else {
            offline = true;
            mAlert1.show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the receiver does not outlive the activity.
        unregisterNetworkChanges();
    }

    @Override
    protected void onRestart() {
        // Sets the same currscreen marker as onCreate when the activity comes back after being
        // stopped.
        MainActivity.currscreen = "catmain";
        super.onRestart();
    }

}
