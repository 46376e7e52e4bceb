package com.example.jsquare.selfieposecategories;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Set;

/**
 * The favourite images, from preferences "fvrit" set "user", in a grid; the empty text shows when
 * there are none.
 */
public class favourite_Activity extends AppCompatActivity {
    /**
     * The grid's own list, so fvdetails pages through the favourites as the grid shows them.
     */
    public static ArrayList<String> fvimages = new ArrayList<>();
    static Alert mAlert7;
    static boolean offline;
    private BroadcastReceiver mNetworkReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_favourite_);
        MainActivity.currscreen = "imgfav";
        mNetworkReceiver = new NetworkChangeReceiver();
        registerReceiver(mNetworkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        mAlert7 = new Alert(this);
        mAlert7.setCancelable(false);
        mAlert7.setNegativeButton("No", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While online, "No" does nothing. While offline, it leaves for Categories and
                // closes this screen.
                if (offline) {
                    startActivity(new Intent(favourite_Activity.this, Categories.class));
                    finish();
                }
            }
        });
        // Shown at once, and hidden only when dialog7(true) reports a connection.
        mAlert7.show();

        // The set is null when nothing was ever saved, which leaves the list empty. The grid
        // follows the set's iteration order, not the order in which favourites were saved.
        Set<String> set = getSharedPreferences("fvrit", MODE_PRIVATE).getStringSet("user", null);
        fvimages = new ArrayList<>();
        if (set != null) {
            fvimages.addAll(set);
        }
        // With no favourites the empty text shows and the grid is hidden. Otherwise the text is
        // gone.
        findViewById(R.id.data).setVisibility(fvimages.isEmpty() ? View.VISIBLE : View.GONE);
        GridView gridView = findViewById(R.id.gridview_imagetext);
        gridView.setAdapter(new Favourite(this, fvimages));
    }

    /**
     * true hides the alert; false shows it and makes "No" go back to Categories.
     */
    public static void dialog7(boolean value) {
        // mAlert7 is created in onCreate, so this must not run before this screen exists.
        if (value) {
            offline = false;
            mAlert7.dismiss();
        } else {
            offline = true;
            mAlert7.show();
        }
    }

    @Override
    protected void onRestart() {
        // Coming back to this screen makes the receiver drive mAlert7 again.
        MainActivity.currscreen = "imgfav";
        super.onRestart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        unregisterReceiver(mNetworkReceiver);
    }
}
