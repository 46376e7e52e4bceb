package com.example.jsquare.selfieposecategories;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;

/**
 * The launcher. It holds what every screen reads: the screen that NetworkChangeReceiver serves,
 * the ad settings and the interstitials. It loads both interstitials, then opens Categories.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * The screen whose alert NetworkChangeReceiver drives, such as "main" or "catmain".
     */
    public static String currscreen;
    /**
     * Whether ads are shown, and through which service: "facebook" or "admob".
     */
    public static boolean ads = true;
    public static String adtype = "facebook";
    /**
     * Every counter-th opening shows an interstitial; increment counts the openings from 1.
     */
    public static int counter = 3;
    public static int increment = 1;
    /**
     * The placement of the native ads in the lists.
     */
    public static String fnative = "YOUR_PLACEMENT_ID";
    public static InterstitialAd interstitialAd;
    public static com.google.android.gms.ads.InterstitialAd interstitialAd1;
    static Alert mAlert;
    static boolean offline;
    private BroadcastReceiver mNetworkReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver reads currscreen to pick the alert it drives, so this screen must claim it
        // before the first broadcast arrives.
        currscreen = "main";
        mNetworkReceiver = new NetworkChangeReceiver();
        registerReceiver(mNetworkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        mAlert = new Alert(this);
        // Back and outside taps cannot close it. Only the "No" button or dialog(true) can.
        mAlert.setCancelable(false);
        // While offline, "No" leaves the alert up. Only once online does it close it.
        mAlert.setNegativeButton("No", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (offline) {
                    mAlert.show();
                } else {
                    mAlert.dismiss();
                }
            }
        });
        // The alert starts up and stays up until dialog(true) reports a connection.
        mAlert.show();

        interstitialAd = new InterstitialAd(this, "YOUR_PLACEMENT_ID");
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Reloading at once means the next due opening has an ad ready. closed() runs
                // after the reload is requested.
                interstitialAd.loadAd();
                closed();
            }
        });
        interstitialAd.loadAd();
        interstitialAd1 = new com.google.android.gms.ads.InterstitialAd(this);
        interstitialAd1.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                interstitialAd1.loadAd();
                closed();
            }
        });
        interstitialAd1.loadAd();

        // Categories opens at once, without waiting for either interstitial to load.
        startActivity(new Intent(this, Categories.class));
    }

    /**
     * An interstitial that the exit flow showed leads on to Exit once it is closed.
     */
    private void closed() {
        if (Categories.isexit) {
            // Clearing the flag before starting Exit means a later close of either interstitial
            // does not start Exit again.
            Categories.isexit = false;
            startActivity(new Intent(this, Exit.class));
        }
    }

    /**
     * true hides the alert and lets "No" close it; false shows it and makes "No" reopen it.
     */
    public static void dialog(boolean value) {
        // mAlert is created in onCreate, so calling this any earlier throws a
        // NullPointerException.
        if (value) {
            offline = false;
            mAlert.dismiss();
        } else {
            offline = true;
            mAlert.show();
        }
    }

    @Override
    protected void onRestart() {
        // Returning to this screen makes the receiver drive this screen's alert again.
        currscreen = "main";
        super.onRestart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate. The receiver lives exactly as long as this
        // screen.
        unregisterReceiver(mNetworkReceiver);
    }
}
