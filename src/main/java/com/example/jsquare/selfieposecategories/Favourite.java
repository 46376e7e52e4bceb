/*
 * Grid adapter for favourite image URLs: Picasso loads each URL into a cell inflated from
 * grid_layoutsec, and the cell's views are cached in a GridHolder stored as its tag. The heart
 * button removes that URL, saves the remaining list as a string set under "user" in the "fvrit"
 * preferences, reads the set back into fvrt and reloads the grid from fvrt. The download button
 * checks the storage write permission and then runs DownloadImageTask, which fetches the bitmap
 * off the main thread and saves it as a PNG. Tapping the image shows a spinner and opens fvdetails
 * with the position as "pos".
 */
package com.example.jsquare.selfieposecategories;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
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

import com.kaopiz.kprogresshud.KProgressHUD;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

 class Favourite extends BaseAdapter {
    private Context mContext;
    /**
     * The caller's list is stored without copying, so removals here also change the caller's list.
     */
    private ArrayList<String> gridViewImageId;
    private Target mTarget;
    /**
     * Favourites as read back from preferences; refreshEvents copies them into the displayed list.
     */
    ArrayList <String> fvrt = new ArrayList<>();
    KProgressHUD hud;
    Handler handler;
    /**
     * Request code passed to requestPermissions.
     */
    private int STORAGE_PERMISSION_CODE = 23;
    public Favourite(Context c, ArrayList<String> stringids){
        mContext = c;
        gridViewImageId = stringids;
        //stringids is the array of images you want to display
    }

    @Override
    public int getCount() {
        return gridViewImageId.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater mInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        GridHolder holder;
        View view;
        // Inflates only when there is no recycled view; otherwise reuses the holder stored in the
        // view's tag.
        if (convertView == null) {
            view = mInflater.inflate(R.layout.grid_layoutsec, parent, false);
            holder = new GridHolder();
            holder.gridimage = view.findViewById(R.id.gridview_image);
            holder.like=view.findViewById(R.id.gridview_sher);
            holder.download=view.findViewById(R.id.gridview_download);
            view.setTag(holder);
        }
        else
        {
            view = convertView;
            holder = (GridHolder) view.getTag();
        }
        Picasso.with(mContext)
                .load(gridViewImageId.get(position))
                .noFade()
                .into(holder.gridimage);

        // Every item shown is a favourite, so the filled icon is set on each bind, which also
        // resets a recycled cell.
        holder.like.setBackgroundResource(R.drawable.fillshar);
        holder.like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removal is by value and the saved set drops duplicates: for [a, b, a], tapping b
                // leaves [a, a], which is saved and shown again as [a].
                gridViewImageId.remove(gridViewImageId.get(position));
                v.setBackgroundResource(R.drawable.heart);
                //adding to shared preference
                Set<String> set = new HashSet<String>();
                set.addAll(gridViewImageId);
                SharedPreferences shrd = mContext.getSharedPreferences("fvrit",Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = shrd.edit();
                editor.putStringSet("user",set);
                editor.apply();

                //retrieve from sharedpreference
                SharedPreferences shp = mContext.getSharedPreferences("fvrit",Context.MODE_PRIVATE);
                // apply updates the in-memory preferences at once, so this read already sees the
                // set just written; the reloaded order follows the set's iteration, not the old
                // list order.
                Set<String> rt = shp.getStringSet("user",null);
                fvrt = new ArrayList<>(rt);

                //refresh the gridview on favourite

                refreshEvents(gridViewImageId);
            }
        });
        holder.download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks WRITE_EXTERNAL_STORAGE.
                if(!isReadStorageAllowed()){
                    // Requesting permission does not block; the download waits for the next tap
                    // once it is granted.
                    requestStoragePermission();
                    return;
                }
                // The constructor does not use its string argument.
                DownloadImageTask task = new DownloadImageTask("ok");
                task.execute(gridViewImageId.get(position));
            }
        });
        holder.gridimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hud= KProgressHUD.create(mContext)
                        .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                        .setLabel("Please wait")
                        .setCancellable(false)
                        .setAnimationSpeed(2)
                        .setDimAmount(0.5f)
                        .show();

                checkads(new fvdetails(), position);
            }
        });
        return view;
    }
    private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
        ImageView bmImage;

        public DownloadImageTask(String ok) {

        }

        /**
         * Returns null if opening or decoding fails, and onPostExecute reports that as an error.
         */
        protected Bitmap doInBackground(String... urls) {
            String urldisplay = urls[0];
            Bitmap bitmap = null;
            try {
                InputStream in = new URL(urldisplay).openStream();
                bitmap = BitmapFactory.decodeStream(in);
                in.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bitmap;
        }

        @SuppressLint("WrongThread")
        protected void onPostExecute(Bitmap result) {
            Date date = new Date();
            String dateString = new SimpleDateFormat("yyyyMMdd_HHmmssSSS").format(date);
            if (result == null) {
                Toast.makeText(mContext, "Error occured. Please try again later.", Toast.LENGTH_SHORT).show();
                return;
            }
            try
            {
                String root = Environment.getExternalStorageDirectory().toString();
                // Saves under a "Destiny Images" folder at the root of external storage; mkdirs
                // has no effect when the folder already exists.
                File myDir = new File(root + File.separator + "Destiny Images" + File.separator);

                myDir.mkdirs();
                // dateString has millisecond resolution, so saves in the same second keep their
                // own files.
                String imgname="Tattoo"+dateString+".png";
                File file = new File(myDir, imgname);

                Uri imageurl= Uri.fromFile(file);

                FileOutputStream out = new FileOutputStream(file);
                // PNG is lossless, so the quality value 100 has no effect on the output.
                result.compress(Bitmap.CompressFormat.PNG,100,out);
                out.flush();
                out.close();
                Toast.makeText(mContext, "Image Saved", Toast.LENGTH_SHORT).show();
            }
            catch (Exception e)
            {
                Toast.makeText(mContext, "Error occured. Please try again later.", Toast.LENGTH_SHORT).show();
            }
        }

    }

     /**
      * Caches a cell's child views in the view tag so that recycled cells skip findViewById.
      */
     public class GridHolder {
         ImageView gridimage;
         Button like;
         Button download;
         TextView txtgrid;
     }

    /**
     * The list argument is not read; the displayed list is cleared, refilled from fvrt and then
     * redrawn.
     */
    public void refreshEvents(ArrayList<String> list) {
        gridViewImageId.removeAll(gridViewImageId);
        gridViewImageId.addAll(fvrt);
        this.notifyDataSetChanged();
}
    private boolean isReadStorageAllowed(){
        //Getting the permission status
        int result = ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        //If permission is granted returning true
        if (result == PackageManager.PERMISSION_GRANTED){
            return true;
        }

        //If permission is not granted returning false
        return false;
    }

    //Requesting permission
    private void requestStoragePermission(){

        // mContext must be an Activity for these casts; the rationale result is discarded and the
        // request below runs either way.
        ActivityCompat.shouldShowRequestPermissionRationale((Activity) mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        //And finally ask for the permission
        ActivityCompat.requestPermissions((Activity) mContext, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_PHONE_STATE}, STORAGE_PERMISSION_CODE);
    }
    /**
     * Must run after the image click has created hud, which it dismisses before navigating; con
     * supplies only its class, and the position is sent as "pos".
     */
    public void checkads(final Context con, final int position){
        hud.dismiss();
        Intent intent = new Intent(mContext, con.getClass());
        intent.putExtra("pos",position);
        mContext.startActivity(intent);
    }
}
