/*
 * Shows a two-column grid of items parsed from the JSON array string in the launching intent's
 * "Array" extra, with a favourites button and an offline dialog. onCreate parses that string into
 * the array field, copies each entry into the static images list, wraps each entry as a Recipe for
 * the grid adapter, and, when the ad type is "facebook", loads a native ad that is spliced into
 * the list every seventh slot. Connectivity changes arrive through NetworkChangeReceiver, which
 * calls the static dialog6 while MainActivity.currscreen is "mainpage". mAlert6 and offline are
 * static so that call can reach this screen's dialog.
 */
package com.example.jsquare.selfieposecategories;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class MainPageActivity extends AppCompatActivity {

    /**
     * Read from the "status" extra and handed unchanged to the grid adapter.
     */
    String status;
    /**
     * Static and rebuilt in each onCreate. It holds one string per JSON entry, and a "url"
     * placeholder is inserted wherever a native ad is inserted into recipeList, so both lists stay
     * index-aligned.
     */
    public static ArrayList<String> images = new ArrayList<>();
    RecyclerView gridview_imagetext;
    /**
     * Mixes Recipe items with native Ad objects once an ad has loaded.
     */
    private List<Object> recipeList;

    /**
     * Written only by dialog6; the dialog's "No" handler reads it to decide whether to leave the
     * screen.
     */
    static boolean offline = false;
    private BroadcastReceiver mNetworkReceiver;
    static Alert mAlert6;
    JSONArray array;
    public static boolean loads = false;
    String[] gridViewString = {"Ginger Bread","IceCream","Sandwich","Jelly Bean","Kit Kat",
            "Lollipop","Marshmallow","Nougat","oreo"} ;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_page);
        RelativeLayout relativeLayout=findViewById(R.id.layoutback);
        relativeLayout.setVisibility(View.GONE);


        Button btnfav=findViewById(R.id.favourit);
        gridview_imagetext=findViewById(R.id.gridview_imagetext);
        Bundle bundle1 = getIntent().getExtras();
        // Assumes the activity was started with extras; without them bundle1 is null and this line
        // throws.
        final String usersJSONString = bundle1.getString("Array");
        status=bundle1.getString("status");

        // Set before the receiver is registered so that connectivity broadcasts are routed to
        // dialog6 for this screen.
        MainActivity.currscreen="mainpage";


        mNetworkReceiver = new NetworkChangeReceiver();
        // Receiver callbacks run on the main thread, so none can reach dialog6 before mAlert6 is
        // assigned on the next line.
        registerNetworkBroadcastForNougat();
        mAlert6 = new Alert(MainPageActivity.this);
        mAlert6.setCancelable(false);
        // The handler acts only while offline, opening Categories and finishing this screen; while
        // online it does nothing.
        mAlert6.setNegativeButton("No", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (offline) {
                    Intent intent = new Intent(MainPageActivity.this, Categories.class);
                    startActivity(intent);
                    finish();
                }
            }
        });

        // Shown at startup; in this class only dialog6(true), called by the receiver, dismisses
        // it.
        mAlert6.show();


        try {
            // If parsing fails, array stays null and the copy loop below throws a
            // NullPointerException.
            array = new JSONArray(usersJSONString);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        btnfav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {if (!MainActivity.ads) {
                Intent a = new Intent(MainPageActivity.this, favourite_Activity.class);
                startActivity(a);


            } else {
                // Any adtype other than "facebook" or "admob" makes the button do nothing while
                // ads are on.
                if (MainActivity.adtype.equals("facebook")) {

                    // increment counts clicks up to counter. With counter 3, the first two clicks
                    // raise increment to 2 and then 3. The third click matches, shows the
                    // interstitial if it is loaded, and resets increment to 1. If the ad is not
                    // loaded, increment stays equal to counter, so the next click tries again.
                    if (MainActivity.counter == MainActivity.increment) {
                        if (MainActivity.interstitialAd.isAdLoaded()) {
                            MainActivity.increment = 1;
                            Intent intent = new Intent(MainPageActivity.this, favourite_Activity.class);
                            startActivity(intent);
                            MainActivity.interstitialAd.show();
                        } else {
                            Intent intent = new Intent(MainPageActivity.this, favourite_Activity.class);
                            startActivity(intent);

                        }
                    } else {
                        MainActivity.increment = MainActivity.increment + 1;
                        Intent intent = new Intent(MainPageActivity.this, favourite_Activity.class);
                        startActivity(intent);
                    }
                }else if(MainActivity.adtype.equals("admob"))
                {
                    if (MainActivity.counter == MainActivity.increment) {
                        if (MainActivity.interstitialAd1.isLoaded()){
                            MainActivity.increment = 1;
                            Intent intent = new Intent(MainPageActivity.this, favourite_Activity.class);
                            startActivity(intent);
                            MainActivity.interstitialAd1.show();
                        } else {

                            Intent intent = new Intent(MainPageActivity.this, favourite_Activity.class);
                            startActivity(intent);


                        }
                    } else {
                        MainActivity.increment = MainActivity.increment + 1;
                        Intent intent = new Intent(MainPageActivity.this, favourite_Activity.class);
                        startActivity(intent);
                    }
                }
            }
            }
        });



        // A fresh list per instance, so entries left from an earlier screen are dropped before
        // this screen's entries are added.
        images = new ArrayList<String>();

        for (int i = 0; i < array.length(); i++) {
            String imagename = null;
            try {
                imagename = array.get(i).toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            images.add(imagename);
            Log.e("ok", imagename);
        }


        images = new ArrayList<String>();

        for (int i = 0; i < array.length(); i++) {
            String imagename = null;
            try {
                imagename = array.get(i).toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            images.add(imagename);
            Log.e("ok", imagename);



        }

        try {
            // getRecipeListFromJSON reads the array field parsed above, so it must run after that
            // parse. A JSONException leaves recipeList null.
            recipeList = getRecipeListFromJSON(loadJSONFromAsset(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }


        LinearLayoutManager manager = new LinearLayoutManager(this);


        // This manager only supplies the vertical orientation for the divider; the two-column
        // GridLayoutManager set below is what lays out the items.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(gridview_imagetext.getContext(), manager.getOrientation());
        gridview_imagetext.addItemDecoration(dividerItemDecoration);
        final RecipeListAdapter2 recipeListAdapter = new RecipeListAdapter2(this, recipeList,status);
        gridview_imagetext.setAdapter(recipeListAdapter);

        gridview_imagetext.setLayoutManager(new GridLayoutManager(this,2));



        AdSettings.addTestDevice("TEST_DEVICE_HASH_PLACEHOLDER");

        // MainActivity.fnative is passed to the SDK as the placement for this native ad.
        NativeAd nativeAd = new NativeAd(this, MainActivity.fnative);

        nativeAd.setAdListener(new NativeAdListener() {

            @Override
            public void onLoggingImpression(Ad ad) {


                // Native ad impression
            }

            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
            }

            @Override
            public void onError(Ad ad, AdError error) {
                // Native ad failed to load
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Public static flag that other classes can read to know the native ad has been
                // inserted.
                loads=true;
                // Insert the ad at every 7th position
                for (int i = 0; i < recipeList.size(); i += 7) {
                    recipeList.add(i, ad);
                    images.add(i,"url");
                }
                recipeListAdapter.notifyDataSetChanged();

                // Native ad is loaded and ready to be displayed
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
            }


        });

        // Only the "facebook" ad type loads the native ad; with other types the grid keeps only
        // Recipe items.
        if (MainActivity.adtype.equals("facebook")) {
        nativeAd.loadAd();}


    }


        @Override
        public void onRestart() {
        super.onRestart();
        MainActivity.currscreen="mainpage";
    }

    /**
     * Paired with unregisterNetworkChanges in onDestroy.
     */
    private void registerNetworkBroadcastForNougat() {
        registerReceiver(mNetworkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

    }


    protected void unregisterNetworkChanges() {
        try {
            // Throws IllegalArgumentException if the receiver is not registered; that case is
            // caught so onDestroy still completes.
            unregisterReceiver(mNetworkReceiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }




    /**
     * true means online: clear offline and hide the dialog. false means offline: set offline and show
     * it. mAlert6 must already exist, so this only works after onCreate has run.
     */
    public static void dialog6(boolean value) {
        if (value) {
            offline=false;
            mAlert6.dismiss();


        } else {
            offline=true;
            mAlert6.show();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterNetworkChanges();
    }




    /**
     * Builds the list from the array field rather than from the json argument. Each entry becomes
     * a Recipe whose imagePath is that entry's string; no image resource is set.
     */
    public List<Object> getRecipeListFromJSON(String json) throws JSONException {

        List<Object> recipeList = new ArrayList<>();

                for (int i = 0; i < array.length(); i++) {
                    Recipe recipe = new Recipe();
                    recipe.setImagePath(array.getString(i));
                    recipeList.add(recipe);
                }

        return recipeList;
    }


    /**
     * Reads the whole "recipes.json" asset in a single read sized by available() and decodes it as
     * UTF-8. Returns null on any IOException.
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
}
