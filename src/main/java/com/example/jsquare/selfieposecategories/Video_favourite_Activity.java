/*
 * Shows the favourite video links saved under "user" in the "fvrit" preferences as a grid backed
 * by Video_Favourite_Adapter, with the write text shown when there are none. onCreate builds the
 * grid, registers a connectivity receiver and shows an alert. onRestart rereads the set and puts
 * in a new adapter, so changes made on other screens appear on return. The static dialog4 uses the
 * static alert and offline flag to show or hide that alert, and the receiver is unregistered in
 * onDestroy.
 */
package com.example.jsquare.selfieposecategories;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Set;

public class Video_favourite_Activity extends AppCompatActivity {

    private ArrayList<String> images = new ArrayList<>();
    GridView gridview_imagetext1;
    /**
     * Static so the adapter can show write after the last unlike; it holds the view found by the
     * latest onCreate.
     */
    public static TextView hedar,write;
    public static ArrayList<String> fvrtimgid = new ArrayList<String>();
    private ArrayList<String> fvrt = new ArrayList<String>();

    ArrayList<Integer> strs = new ArrayList<Integer>();
    /**
     * Static so dialog4 can reach them without an instance; each onCreate replaces the alert.
     */
    static Alert mAlert4;
    static boolean offline = false;
    private BroadcastReceiver mNetworkReceiver;


    Video_Favourite_Adapter adapterViewAndroid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_favourite_);
        MainActivity.currscreen = "vidfavlist";

        mNetworkReceiver = new NetworkChangeReceiver();
        registerNetworkBroadcastForNougat();

        mAlert4 = new Alert(this);
        mAlert4.setCancelable(false);

        mAlert4.setNegativeButton("No", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "No" acts only after dialog4(false) has set offline. It then goes to a category
                // screen and closes this one.
                if(offline == true){
                    Intent intent = new Intent(Video_favourite_Activity.this,Categoriesboyselfie.class);
                    intent.putExtra("category","Krishna Video status");
                    startActivity(intent);
                    finish();
                }
            }
        });
        // The alert is shown on every start until dialog4(true) dismisses it.
        mAlert4.show();

        write = findViewById(R.id.data);
        SharedPreferences prefs = this.getSharedPreferences("fvrit", MODE_PRIVATE);
        Set<String> sset = prefs.getStringSet("user", null);


        // A missing set and an empty set are treated alike.
        if(sset != null && sset.size() != 0) {
            // The adapter gets this very list, in the set's iteration order.
            fvrt = new ArrayList<String>(sset);
            write.setVisibility(View.GONE);

        }
        else{
            write.setVisibility(View.VISIBLE);
        }

        gridview_imagetext1 = findViewById(R.id.gridview_imagetext);
        adapterViewAndroid = new Video_Favourite_Adapter(Video_favourite_Activity.this, fvrt);
        gridview_imagetext1.setAdapter(adapterViewAndroid);

    }

    @Override
    public void onBackPressed() { super.onBackPressed(); }

    @Override
    protected void onRestart() {
        super.onRestart();
        MainActivity.currscreen = "vidfavlist";

        SharedPreferences prefs = getSharedPreferences("fvrit",MODE_PRIVATE);
        Set<String> sset2 = prefs.getStringSet("user",null);

        if(sset2 != null && sset2.size() != 0) {
            fvrt.clear();
            // clear empties the list the previous adapter holds before fvrt points to a fresh copy
            // of the set.
            fvrt = new ArrayList<String>(sset2);
            write.setVisibility(View.GONE);
            gridview_imagetext1.setVisibility(View.VISIBLE);


        }
        else{
            write.setVisibility(View.VISIBLE);
            // The grid is hidden here and shown again above once favourites are added.
            gridview_imagetext1.setVisibility(View.GONE);

        }

        // A new adapter is built on every restart, so none of the old adapter's state carries
        // over.
        Video_Favourite_Adapter adapterViewAndroid1 = new Video_Favourite_Adapter(Video_favourite_Activity.this,fvrt);
        adapterViewAndroid1.notifyDataSetChanged();
        gridview_imagetext1.setAdapter(adapterViewAndroid1);
    }

    private void registerNetworkBroadcastForNougat() {
            registerReceiver(mNetworkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    protected void unregisterNetworkChanges() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; it is only logged.
        try {
            unregisterReceiver(mNetworkReceiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * value true hides the alert and clears offline. false shows it and sets offline so that "No"
     * leaves the screen.
     */
    public static void dialog4(boolean value){

        if(value){
            offline=false;
            mAlert4.dismiss();
        }else{
            offline=true;
            mAlert4.show();
        }

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        unregisterNetworkChanges();
    }
}
