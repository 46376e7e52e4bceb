/*
 * Watches connectivity broadcasts and forwards the online/offline result to whichever screen is
 * current. onReceive asks isOnline for the state, then picks the static dialog method of the
 * screen named by MainActivity.currscreen, passing true for online and false for offline. Each
 * target screen must have created its dialog before that method is called, and a currscreen value
 * that matches no branch does nothing.
 */
package com.example.jsquare.selfieposecategories;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;

public class NetworkChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, final Intent intent) {

        try
        {
            // The online and offline branches mirror each other; they differ only in the boolean
            // passed to each screen's dialog method.
            if(isOnline(context)) {


                if (MainActivity.currscreen.equals("main"))
                {
                    MainActivity.dialog(true);
                }

                else if (MainActivity.currscreen.equals("catmain"))
                {
                    Categories.dialog1(true);
                }
                else if (MainActivity.currscreen.equals("boyselfy"))
                {
                    Categoriesboyselfie.dialog2(true);
                }
                else if (MainActivity.currscreen.equals("vidlist"))
                {
                    Video_list_Activity.dialog3(true);
                }
                else if (MainActivity.currscreen.equals("vidfavlist"))
                {
                    Video_favourite_Activity.dialog4(true);
                }
                else if (MainActivity.currscreen.equals("vidply"))
                {
                    VideoActivity.dialog5(true);
                }
                else if (MainActivity.currscreen.equals("mainpage"))
                {
                    MainPageActivity.dialog6(true);
                }
                else if (MainActivity.currscreen.equals("imgfav"))
                {
                    favourite_Activity.dialog7(true);
                }


            }
            else {
                if (MainActivity.currscreen.equals("main"))
                {
                    MainActivity.dialog(false);
                }
                else if (MainActivity.currscreen.equals("catmain"))
                {
                    Categories.dialog1(false);
                }
                else if (MainActivity.currscreen.equals("boyselfy"))
                {
                    Categoriesboyselfie.dialog2(false);
                }
                else if (MainActivity.currscreen.equals("vidlist"))
                {
                    Video_list_Activity.dialog3(false);
                }
                else if (MainActivity.currscreen.equals("vidfavlist"))
                {
                    Video_favourite_Activity.dialog4(false);
                }
                else if (MainActivity.currscreen.equals("vidply"))
                {
                    VideoActivity.dialog5(false);
                }
                else if (MainActivity.currscreen.equals("mainpage"))
                {
                    MainPageActivity.dialog6(false);
                }
                else if (MainActivity.currscreen.equals("imgfav"))
                {
                    favourite_Activity.dialog7(false);
                }

            }
        }
        catch (NullPointerException e)
        {
            e.printStackTrace();
        }
        catch (InterruptedException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

    }


    /**
     * Only mobile and wifi are checked, so a connection over any other transport is reported as
     * offline.
     */
    public static boolean isOnline(Context context) throws InterruptedException, IOException
    {
        ConnectivityManager connectivityManager=(ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // Devices without a mobile or wifi radio report no info for that type
        NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        // Online if either radio reports CONNECTED. For example, a connected wifi with the mobile
        // info null still returns true.
        return ( (mobileInfo != null && mobileInfo.getState() == NetworkInfo.State.CONNECTED) ||
                (wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.CONNECTED));

    }


}
