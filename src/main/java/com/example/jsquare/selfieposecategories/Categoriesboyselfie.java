/*
 * Shows a category screen whose rows come from two parallel arrays, which are filled only when the
 * "category" extra equals "Krishna Video status", as Recipe items in a vertical RecyclerView with
 * dividers. When a Facebook native ad loads, it is inserted at index 0, and the loads flag then
 * shifts the tap-to-status mapping by one. Each tap goes through checkads, which opens
 * Video_list_Activity with a "status" extra either directly or together with an interstitial,
 * paced by MainActivity's shared counter, increment, ads and adtype fields. A connectivity
 * receiver is registered in onCreate and unregistered in onDestroy, and the static dialog2 shows
 * or hides the blocking alert mAlert2.
 */
package com.example.jsquare.selfieposecategories;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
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

import org.json.JSONArray;
import org.json.JSONException;

public class Categoriesboyselfie extends AppCompatActivity {
    /**
     * Row titles; getRecipeListFromJSON reads myVideostatus[i] for each index here, so
     * myVideostatus must have at least as many entries.
     */
    String[] arrvideostatus;
    int[] myVideostatus;
    /**
     * Static, so it is shared by all instances of this activity; each onCreate reassigns it.
     */
    private static RecyclerView gridview;
    private List<Object> recipeList;
    KProgressHUD hud;
    private BroadcastReceiver mNetworkReceiver;
    /**
     * Static so that the static dialog2 can reach it; each onCreate replaces it with a new Alert
     * for that instance.
     */
    static Alert mAlert2;
    /**
     * Starts false, so until dialog2 is first called the "No" button simply closes the alert.
     */
    static boolean offline;
    /**
     * Holds the pending 500 ms checkads retry; it stays null until the first retry is scheduled,
     * which is why onPause checks it.
     */
    Handler handler;
    int pos;
    JSONArray lovetattoo;
    /**
     * Within this class it is only ever set to true (in onAdLoaded), so once the ad is in the list
     * the click mapping stays shifted.
     */
    boolean loads=false;
    RecipeListAdapter recipeListAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_categoriesboyselfie);
        // Records this screen in MainActivity's static marker; onRestart sets it again.
        MainActivity.currscreen="boyselfy";
        // The launching Intent must carry "category", because cat is dereferenced with equals
        // below and inside the listeners.
        final String cat=getIntent().getStringExtra("category");
        // Non-cancellable spinner; it is dismissed only inside the Krishna branch once the adapter
        // is attached.
        hud= KProgressHUD.create(Categoriesboyselfie.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait")
                .setCancellable(false)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .show();
        mNetworkReceiver = new NetworkChangeReceiver();
        registerNetworkBroadcastForNougat();
        // The alert is shown at once and cannot be cancelled, so it stays up until "No" is pressed
        // while offline is false or dialog2(true) is called.
        mAlert2=new Alert(this);
        mAlert2.setCancelable(false);
        mAlert2.setNegativeButton("No", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(offline){
                    mAlert2.show();
                }
                else {
                    mAlert2.dismiss();
                }

            }
        });
        mAlert2.show();
        // Three titles matched by index to three drawables, which getRecipeListFromJSON turns into
        // three Recipe rows.
        if(cat.equals("Krishna Video status")){
                arrvideostatus = new String[]{"Krishna Video status",
                        "Birthday Video statas",
                        "Romantic Video Status"
                };
                myVideostatus=new int[]{
                        R.drawable.allgods,
                       R.drawable.s3,
                       R.drawable.mahadev
                };

        }


        //Fetching the JSON data.
        try {
            // loadJSONFromAsset reads recipes.json, but getRecipeListFromJSON ignores the text, so
            // a null result from a missing asset does not change the list.
            this.recipeList = getRecipeListFromJSON(loadJSONFromAsset(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        gridview = findViewById(R.id.gridview);
        if(cat.equals("Krishna Video status")){
            // The layout manager, dividers and adapter are attached only for this category.
            LinearLayoutManager layoutManager
                    = new LinearLayoutManager(Categoriesboyselfie.this);
            DividerItemDecoration verticalDecoration = new DividerItemDecoration(Categoriesboyselfie.this,
                    layoutManager.getOrientation());
        gridview.addItemDecoration(verticalDecoration);
            // The adapter is kept in a field so that onAdLoaded can notify it after inserting into
            // recipeList.
            recipeListAdapter=new RecipeListAdapter(this, recipeList);
        gridview.setAdapter(recipeListAdapter);
        gridview.setLayoutManager(layoutManager);
        hud.dismiss();}
        // Registered for every category, but the position handling below acts only for the Krishna
        // category.
        gridview.addOnItemTouchListener(new RecyclerTouchListener(this, gridview, new ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                // A loaded native ad sits at position 0 and shifts the items by one
                if(cat.equals("Krishna Video status")) {
                    if(loads==true){
                        // Example: with the ad at 0, position 1 is the first row and opens status
                        // "2", position 3 opens "1", and tapping the ad at position 0 matches no
                        // case.
                        switch (position) {

                            case 1:
                                checkads(new Video_list_Activity(), "2","");
                                break;
                            case 2:
                                checkads(new Video_list_Activity(), "3","");
                                break;
                            case 3:
                                checkads(new Video_list_Activity(), "1","");
                                break;

                        }
                    }
                    else{
                        // Without the ad, rows 0, 1 and 2 map to status "2", "3" and "1"; any
                        // other position does nothing.
                        switch (position) {


                            case 0:
                                checkads(new Video_list_Activity(), "2","");
                                break;
                            case 1:
                                checkads(new Video_list_Activity(), "3","");
                                break;
                            case 2:
                                checkads(new Video_list_Activity(), "1","");
                                break;
                        }
                    }
                }

            }

            @Override
            public void onLongClick(View view, int position) {
                Toast.makeText(Categoriesboyselfie.this, "Long press on position :" + position,
                        Toast.LENGTH_LONG).show();
            }
        }));

        // initializing NativeAd object
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");
        // The placement ID comes from MainActivity.fnative; the request itself is made only when
        // adtype is "facebook".
        NativeAd fnative = new NativeAd(this,MainActivity.fnative);
        fnative.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }
            @Override
            public void onError(Ad ad, AdError error) {
            }
            @Override
            public void onAdLoaded(Ad ad) {
                loads=true;
                if(cat.equals("Krishna Video status")) {
                    // Inserting at index 0 moves every recipe down by one, which the click handler
                    // accounts for through loads.
                    recipeList.add(0,ad);
                }
                // Redraws the whole list rather than just the inserted row.
                recipeListAdapter.notifyDataSetChanged();
            }
            @Override
            public void onAdClicked(Ad ad) {
            }
            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });

        // Request an ad
        if(MainActivity.adtype.equals("facebook")) {
            fnative.loadAd();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Drops any pending checkads retry so that it cannot start an activity while this screen
        // is paused.
        if(handler!=null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Opens con's class with "status" and "Array" extras; con is used only for its runtime class.
     * With ads on, increment counts taps since the last interstitial and counter is the period:
     * starting from increment 1 with counter 3, taps one and two raise it to 2 and 3 and navigate,
     * tap three matches and shows the ad, and the cycle repeats. MainActivity's fields are static,
     * so the count carries over between screens.
     */
    public void checkads(final Context con, final String status, final String jsonstr){
        if(MainActivity.ads==false) {
            // Ads disabled: navigate at once without touching the counter.
            Intent intent = new Intent(Categoriesboyselfie.this,con.getClass());
            intent.putExtra("status",status);
            intent.putExtra("Array",jsonstr);
            startActivity(intent);
        }
        else {
            if (MainActivity.adtype.equals("facebook")) {
                if (MainActivity.counter == MainActivity.increment) {
                    if (MainActivity.interstitialAd.isAdLoaded()) {
                        // Resetting to 1 means the next ad comes after counter minus one plain
                        // taps.
                        MainActivity.increment = 1;
                        Intent intent = new Intent(Categoriesboyselfie.this, con.getClass());
                        intent.putExtra("status",status);
                        intent.putExtra("Array",jsonstr);
                        // Navigation starts before the interstitial is shown.
                        startActivity(intent);
                        MainActivity.interstitialAd.show();
                    } else {
                        if(MainActivity.ads) {
                             // Retries every 500 ms until the interstitial has loaded or ads are
                             // turned off; a new tap cancels the earlier retries, so onPause
                             // cancels the only one left.
                             if (handler != null) handler.removeCallbacksAndMessages(null);
                             handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    checkads(con, status,jsonstr);
                                }
                            },500);
                        }
                        else{
                            // Ads were switched off while waiting, so navigate without the
                            // interstitial.
                            Intent intent = new Intent(Categoriesboyselfie.this, con.getClass());
                            intent.putExtra("status",status);
                            intent.putExtra("Array",jsonstr);
                            startActivity(intent);
                        }
                    }
                } else {
                    // Not yet the ad turn: count this tap and navigate.
                    MainActivity.increment++;
                    Intent intent = new Intent(Categoriesboyselfie.this, con.getClass());
                    intent.putExtra("status",status);
                    intent.putExtra("Array",jsonstr);
                    startActivity(intent);
                }
            } else if (MainActivity.adtype.equals("admob")) {
                if (MainActivity.counter == MainActivity.increment) {
                    // Same cycle as the facebook branch, but it checks the AdMob interstitial with
                    // isLoaded.
                    if (MainActivity.interstitialAd1.isLoaded()) {
                        MainActivity.increment = 1;
                        Intent intent = new Intent(Categoriesboyselfie.this, con.getClass());
                        intent.putExtra("status",status);
                        intent.putExtra("Array",jsonstr);
                        startActivity(intent);
                        MainActivity.interstitialAd1.show();
                    } else {
                        if(MainActivity.ads) {
                            if (handler != null) handler.removeCallbacksAndMessages(null);
                            handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    checkads(con, status,jsonstr);
                                }
                            },500);
                        }
                        else {
                            Intent intent = new Intent(Categoriesboyselfie.this, con.getClass());
                            intent.putExtra("status",status);
                            intent.putExtra("Array",jsonstr);
                            startActivity(intent);
                        }
                    }
                } else {
                    MainActivity.increment++;
                    Intent intent = new Intent(Categoriesboyselfie.this, con.getClass());
                    intent.putExtra("status",status);
                    intent.putExtra("Array",jsonstr);
                    startActivity(intent);
                }
            }

        }
    }

    /**
     * jsonFileString is ignored; each Recipe pairs arrvideostatus[i] as image path with
     * myVideostatus[i] as image resource.
     */
    public List<Object> getRecipeListFromJSON(String jsonFileString) throws JSONException
    {
        // The JSON string is not read; entries come from arrvideostatus and myVideostatus.
        List<Object> recipeList = new ArrayList<>();
        // Each title becomes one Recipe, so the list size equals arrvideostatus.length, which is
        // three for the Krishna category.
        for(int i = 0 ; i< arrvideostatus.length; i++)
        {
            Recipe recipe = new Recipe();
            recipe.setImagePath(arrvideostatus[i]);
            recipe.setImageResource(myVideostatus[i]);
            recipeList.add(recipe);
        }
        return recipeList;

    }
    /**
     * Reads the asset in a single read sized by available() and decodes it as UTF-8; returns null
     * if opening or reading throws IOException.
     */
    public String loadJSONFromAsset(Context context)
    {
        String json;
        try {
            InputStream is = context.getAssets().open("recipes.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer,"UTF-8");
        }
        catch (IOException ex)
        {
            ex.printStackTrace();
            return null;
        }
        return json;
    }
    private void registerNetworkBroadcastForNougat() {
        // Listens for the connectivity broadcast action; onDestroy removes the receiver through
        // unregisterNetworkChanges.
        registerReceiver(mNetworkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    protected void unregisterNetworkChanges() {
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered; catching it lets onDestroy finish.
            unregisterReceiver(mNetworkReceiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }
    /**
     * true hides mAlert2; false shows it and sets offline so that pressing "No" reopens it instead
     * of closing it.
     */
    public static void dialog2(boolean value) {

        // Acts on whichever Alert the most recent onCreate stored in the static field.
        if(value) {
            offline=false;
            mAlert2.dismiss();
        }
        else {
            offline=true;
            mAlert2.show();
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterNetworkChanges();
    }

    @Override
    protected void onRestart() {
        // Sets the marker again before the restart completes, matching what onCreate does.
        MainActivity.currscreen="boyselfy";
        super.onRestart();
    }
}
