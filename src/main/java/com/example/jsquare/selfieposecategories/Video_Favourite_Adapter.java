/*
 * Shows saved favourite video links in a grid, where each cell can open, share, download or unlike
 * its video. getView binds each cell through a GridHolder kept on the view's tag and attaches
 * click listeners that capture that cell's position. Favourites live in the "fvrit" shared
 * preferences: "user" holds the links and "pos" holds their numbers. Unliking rewrites both sets
 * and reloads the adapter's lists through refreshEvents. Downloading first checks storage
 * permission, then records the cell in pos and runs ProgressBack, which saves the link with
 * DownloadFromUrl on a background thread.
 */
package com.example.jsquare.selfieposecategories;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.squareup.picasso.Target;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.apache.http.util.ByteArrayBuffer;

class Video_Favourite_Adapter extends BaseAdapter  {

    public static int[] fvrtimgid ;
    /**
     * Index of the cell whose download was last started; every ProgressBack task reads this one
     * field, so each task downloads whatever index pos holds when its background step runs.
     */
    public int pos=0;
    Intent data;
    /**
     * The links shown, one per cell. The constructor keeps the caller's list object itself, so
     * removals and refills here also change the list the activity passed in.
     */
    private ArrayList<String> gridViewImageId = new ArrayList<String>();
    /**
     * Video numbers from the "pos" preference, rebuilt on each getView whenever that set exists.
     */
    private ArrayList<Integer> strs = new ArrayList<Integer>();
    /**
     * Links read back from "user" after an unlike; refreshEvents copies them into gridViewImageId.
     */
    private ArrayList<String> fvrt = new ArrayList<String>();
    /**
     * Numbers read back from "pos" after an unlike; refreshEvents copies them into strs.
     */
    ArrayList<Integer> poss = new ArrayList<Integer>();
    /**
     * Scratch list that turns strs into strings for the preference set.
     */
    ArrayList<String> tmpposs = new ArrayList<String>();
    ArrayList<String> favimages = new ArrayList<String>();
    ArrayList<String> favname = new ArrayList<String>();
    int ss;
    private Context mContext;
    private Target mTarget;
    private Intent intent;
    private Resources resources;

    private static final int STORAGE_PERMISSION_CODE = 23;

    public Video_Favourite_Adapter(Context context, ArrayList<String> videos) {
        mContext = context;
        this.gridViewImageId = videos;
    }

    public int getCount() {
        return gridViewImageId.size();
    }

    /**
     * Returns the position itself, boxed, not the link at that position.
     */
    public Object getItem(int arg0) {
        return arg0;
    }

    /**
     * Every item reports id 0.
     */
    public long getItemId(int position) {

        return 0;
    }

    public Intent getIntent() {
        return intent;
    }

    public View getView(final int position, View view, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        GridHolder mHolder;
        // A holder is built only when a new view is inflated; a recycled view brings its holder
        // back through the tag, so findViewById runs once per view.
        if (view == null) {
            view = inflater.inflate(R.layout.gridvideo, parent, false);
            mHolder = new GridHolder();
            mHolder.gridimage = view.findViewById(R.id.gridview_image);
            mHolder.share = view.findViewById(R.id.gridview_sher);
            mHolder.like = view.findViewById(R.id.gridview_like);
            mHolder.whatsapp = view.findViewById(R.id.gridview_whatsapp);
            mHolder.insta = view.findViewById(R.id.gridview_insta);
            mHolder.download = view.findViewById(R.id.gridview_download);
            mHolder.counttext = view.findViewById(R.id.myvidsname);
            view.setTag(mHolder);

        } else {
            mHolder = (GridHolder) view.getTag();
        }

        // Set on every bind so a recycled view does not keep the background of the cell it showed
        // before.
        mHolder.like.setBackgroundResource(R.drawable.heart);

        SharedPreferences prefs = mContext.getSharedPreferences("fvrit", Context.MODE_PRIVATE);
        // When no set is saved, strs keeps whatever it held before. Integer.valueOf throws
        // NumberFormatException on an entry that is not a number.
        Set<String> strsSet = prefs.getStringSet("pos", null);
        if (strsSet != null) {
            strs = new ArrayList<Integer>(strsSet.size());
            for (String str : strsSet){ strs.add(Integer.valueOf(str) ); }

        }

        // Shows the position counted from 0, so the first cell reads "0".
        mHolder.counttext.setText(String.valueOf(((position))));

        mHolder.like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cell's own video goes, with its number: its place in
                // Video_list_Activity.videos counted from 1, as VideoActivity stores it.
                String video = gridViewImageId.remove(position);
                // Integer.valueOf makes this remove(Object), which drops the matching value rather
                // than the element at that index. Example: a video at index 4 in that list has
                // number 5; this removes the entry 5, whereas remove(5) would drop the sixth
                // element. A video missing from that list gives indexOf -1, so the code tries to
                // remove 0.
                strs.remove(Integer.valueOf(Video_list_Activity.videos.indexOf(video) + 1));
                v.setBackgroundResource(R.drawable.heart);
//                Update the Like Value

                Set<String> favorites = new HashSet<String>();
                // putStringSet takes a Set, so duplicate links or numbers collapse to one entry.
                Set<String> poss1 = new HashSet<String>();
                favorites.addAll(gridViewImageId);

                tmpposs.clear();
                for (int i = 0; i < strs.size(); i++) {
                    tmpposs.add(String.valueOf(strs.get(i)));
                }

                poss1.addAll(tmpposs);
                SharedPreferences prefs = mContext.getSharedPreferences("fvrit", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putStringSet("user", favorites);
                editor.putStringSet("pos", poss1);
                // apply updates the in-memory preferences at once and writes to disk later, so the
                // reads just below already see the new sets.
                editor.apply();

                Set<String> sset = prefs.getStringSet("user", null);
                Set<String> strsSet = prefs.getStringSet("pos", null);

                // strsSet is non-null here because "pos" was written just above.
                poss = new ArrayList<Integer>(strsSet.size());
                for (String str : strsSet){ poss.add(Integer.valueOf(str) ); }


                // Rebuilding from a HashSet loses the list order, so the remaining cells may come
                // back in a different order.
                fvrt = new ArrayList<String>(sset);
                // refreshEvents reads the fields poss and fvrt just filled, not the arguments
                // passed here.
                refreshEvents(gridViewImageId, strs);
                // Once the last favourite is gone, the activity's empty-state text is shown.
                if (sset == null || sset.size() == 0) {
                    Video_favourite_Activity.write.setVisibility(View.VISIBLE);
                }
            }
        });

        mHolder.gridimage.setOnClickListener(new  View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String s = "1";
                // Both branches start VideoActivity the same way, with the cell position as "bb"
                // and 1 as "ss".
                if(s == "1") {
                    Intent intent = new Intent(mContext, VideoActivity.class);
                    intent.putExtra("bb",position);
                    intent.putExtra("ss",1);
                    mContext.startActivity(intent);
                }
                else {
                    Intent intent = new Intent(mContext, VideoActivity.class);
                    intent.putExtra("bb",position);
                    intent.putExtra("ss",1);
                    mContext.startActivity(intent);
                }

            }
        });

        mHolder.download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



                // The permission request does not block; the download waits for the next tap once
                // it is granted.
                if (!isReadStorageAllowed()) {
                    requestStoragePermission();
                    return;
                }

                // Recorded before execute so the background step reads this cell's link.
                pos=position;
                new ProgressBack().execute("");

            }
        });

        mHolder.share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Sends the link as plain text through a chooser, so the user picks the app.
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "subject");
                shareIntent.putExtra(Intent.EXTRA_TEXT,gridViewImageId.get(position));
                shareIntent.putExtra(Intent.EXTRA_TITLE, "titale");
                mContext.startActivity(Intent.createChooser(shareIntent, "Select your favourite network"));

            }
        });

        mHolder.whatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                // Limits the share to one app package. If no activity handles the intent, the
                // catch opens that app's store page by web link instead.
                shareIntent.setPackage("com.whatsapp");
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "subject");
                shareIntent.putExtra(Intent.EXTRA_TEXT,gridViewImageId.get(position));
                shareIntent.putExtra(Intent.EXTRA_TITLE, "titale");
                try {
                    mContext.startActivity(Intent.createChooser(shareIntent, "Select your favourite network"));
                } catch (android.content.ActivityNotFoundException ex) {
                    mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.whatsapp&hl=en")));

                }


            }
        });

        mHolder.insta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                // Same as above, for a different package and store link.
                shareIntent.setPackage("com.instagram.android");
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "subject");
                shareIntent.putExtra(Intent.EXTRA_TEXT,gridViewImageId.get(position));
                shareIntent.putExtra(Intent.EXTRA_TITLE, "titale");
                try {
                    mContext.startActivity(Intent.createChooser(shareIntent, "Select your favourite network"));
                } catch(android.content.ActivityNotFoundException ex) {
                    mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.instagram.android")));

                }
            }
        });

        return view;
    }

    /**
     * Empties both lists with removeAll on themselves, refills them from the fields poss and fvrt,
     * then notifyDataSetChanged redraws the grid. Both arguments are ignored.
     */
    public void refreshEvents(ArrayList<String> videos,ArrayList<Integer> poss) {
        strs.removeAll(strs);
        gridViewImageId.removeAll(gridViewImageId);
        // The parameter poss hides the field, so this.poss is needed to read the numbers loaded
        // after the unlike.
        strs.addAll(this.poss);
        gridViewImageId.addAll(fvrt);
        notifyDataSetChanged();
    }

    /**
     * Checks WRITE_EXTERNAL_STORAGE only; the result of the request made below is not seen here.
     */
    private boolean isReadStorageAllowed() {
        //Getting the permission status
        int result = ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        //If permission is granted returning true
        if (result == PackageManager.PERMISSION_GRANTED)
            return true;

        //If permission is not granted returning false
        return false;
    }

    //Requesting permission
    private void requestStoragePermission() {
        // Both casts need mContext to be an Activity, otherwise ClassCastException. The request
        // asks for write storage and phone state together under code 23, and its result goes to
        // the activity's onRequestPermissionsResult.
        if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)){
            //If the user has denied the permission previously your code will come to this block
        }
        //And finally ask for the permission
        ActivityCompat.requestPermissions((Activity) mContext, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_PHONE_STATE}, STORAGE_PERMISSION_CODE);
    }


    /**
     * Caches one cell's views so getView does not look them up again for a recycled view.
     */
    public class GridHolder {
        ImageView gridimage;
        Button share,like,whatsapp,insta,download;
        TextView counttext;
    }

    /**
     * Shows a blocking dialog on the UI thread, downloads in doInBackground, then reports the
     * outcome and closes the dialog in onPostExecute.
     */
    private class ProgressBack extends AsyncTask<String,String,String>{
        ProgressDialog PD;

        @Override
        protected void onPreExecute() {
            // Indeterminate and not cancelable, so the user waits until onPostExecute dismisses
            // it.
            PD = ProgressDialog.show(mContext, null, "Video Downloading ...", true);
            PD.setCancelable(false);
            Toast.makeText(mContext, "Your Video is Downloading......", Toast.LENGTH_SHORT).show();
        }

        @Override
        protected String doInBackground(String... params) {
            // The list and pos are read on the background thread; "a" is passed only as the logged
            // file name.
            return DownloadFromUrl(gridViewImageId.get(pos),"a");
        }

        @Override
        protected void onPostExecute(String result){
            super.onPostExecute(result);
            // DownloadFromUrl returns null on success and the exception text otherwise.
            Toast.makeText(mContext, result == null ? "Video is Complete Downloaded" : "Download error: " + result, Toast.LENGTH_SHORT).show();

            PD.dismiss();
        }
    }

    /**
     * Returns null once the file is saved, else the error. fileName is only logged. The file is
     * named after the time to the second, so two downloads in the same second write to the same
     * file.
     */
    public String DownloadFromUrl(String imageURL,  String fileName) {  //this is the downloader method


        File file = null;
        try {
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            File dir=new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/VideoStatus/");
            // mkdirs returns false when the folder already exists; the code goes on either way.
            boolean dirCreated = dir.mkdirs();
            // A malformed link throws MalformedURLException, an IOException, so it ends in the
            // catch below.
            URL u = new URL(imageURL);
            // Assigned before connecting so the catch can see it; the file only exists on disk
            // once the output stream opens.
            file=new File(dir,timeStamp+".mp4");
            long startTime = System.currentTimeMillis();
            Log.d("VideoManager", "download begining");
            Log.d("VideoManager", "download url:" + u);
            Log.d("VideoManager", "downloaded file name:" + fileName);
                /* Open a connection to that URL. */
            URLConnection ucon = u.openConnection();

                /*
                 * Define InputStreams to read from the URLConnection.
                 */
            InputStream is = ucon.getInputStream();
            BufferedInputStream bis = new BufferedInputStream(is);

                /*
                 * Read bytes to the Buffer until there is nothing more to read(-1).
                 */
            ByteArrayBuffer baf = new ByteArrayBuffer(50);
            int current = 0;
            // Reads one byte at a time into a buffer that grows from 50 bytes, so the whole video
            // sits in memory before anything is written.
            while ((current = bis.read()) != -1) {
                baf.append((byte) current);
            }
            bis.close();

                /* Write the bytes read to the file. */
            FileOutputStream fos = new FileOutputStream(file);
            // The file is written in one call only after the full download succeeds.
            fos.write(baf.toByteArray());
            fos.close();
            Log.d("VideoManager", "download ready in"
                    + ((System.currentTimeMillis() - startTime) / 1000)
                    + " sec");

        } catch (IOException e) {
            Log.d("VideoManager", "Error: " + e);

            // Only a file that was written, in part, is scanned.
            if (file != null && file.exists()) {
                Intent errorScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                errorScanIntent.setData(Uri.fromFile(file));
                mContext.sendBroadcast(errorScanIntent);
            }
            return e.toString();
        }

        // The media scan broadcast makes the saved file visible to gallery and media apps.
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);

        Uri contentUri = Uri.fromFile(file);

        mediaScanIntent.setData(contentUri);
        mContext.sendBroadcast(mediaScanIntent);
        return null;
    }
}
