/*
 * Binds a RecyclerView that mixes Facebook native ads with Recipe image entries, using
 * item_native_ad for any Ad object and grid_layoutsec for the rest. Each image row loads its
 * picture with Picasso from the recipe's image path, and that same path serves as the favourite
 * key and the download URL. Tapping the image opens the details screen, with an interstitial on
 * every MainActivity.counter-th tap when ads are on. The heart button toggles the path in a string
 * set stored in the "fvrit" preferences. The download button checks storage permission and then
 * runs DownloadImageTask, which fetches the image off the main thread and writes it as a PNG to
 * external storage.
 */
package com.example.jsquare.selfieposecategories;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

class RecipeListAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private static final int RECIPE = 0; // View Type for regular recipe item
    private static final int NATIVE_AD = 1; // View Type for native ad

    private List<Object> recipeList; // List of recipes and native ad objects
    private Context context; // Context
    ProgressDialog dialog;
    String status;
    /**
     * fvrt and images are working copies of the stored favourites set; they are refilled from
     * preferences whenever the stored set is non-empty.
     */
    ArrayList<String> fvrt = new ArrayList<>();
    ArrayList<String> images = new ArrayList<>();
    /**
     * Request code passed to requestPermissions; the hosting Activity's onRequestPermissionsResult
     * receives it with the outcome.
     */
    private int STORAGE_PERMISSION_CODE =23;

    /**
     * Constructor of the class
     * @param recipeList list of recipes and native ads.
     */
    RecipeListAdapter2(Context context, List<Object> recipeList, String status) {
        this.recipeList = recipeList;
        this.context = context;
        this.status = status;
    }

    // Determines the view type for the given position.
    @Override
    public int getItemViewType(int position) {
        // Anything that is an Ad becomes the native ad type; every other entry is bound as a
        // recipe row.
        return (recipeList.get(position) instanceof Ad) ? NATIVE_AD : RECIPE;
    }

    // Inflates the appropriate layout according to the ViewType.
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == NATIVE_AD) {
            view = inflater.inflate(R.layout.item_native_ad, parent, false);
            return new NativeAdViewHolder(view);
        } else {
            view = inflater.inflate(R.layout.grid_layoutsec, parent, false);
            return new MyViewHolder1(view);
        }
    }

    // Binds the data from the List (recipeList) to the appropriate view.
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (getItemViewType(position) == NATIVE_AD) {
            NativeAdViewHolder adHolder = (NativeAdViewHolder) holder;
            NativeAd nativeAd = (NativeAd) recipeList.get(position);

            AdIconView adIconView = adHolder.adIconView;
            TextView tvAdTitle = adHolder.tvAdTitle;
            TextView tvAdBody = adHolder.tvAdBody;
            Button btnCTA = adHolder.btnCTA;
            LinearLayout adChoicesContainer = adHolder.adChoicesContainer;
            MediaView mediaView = adHolder.mediaView;
            TextView sponsered_label = adHolder.sponsorLabel ;

            // Setting the Text.
            tvAdTitle.setText(nativeAd.getAdvertiserName());
            tvAdBody.setText(nativeAd.getAdBodyText());
            btnCTA.setText(nativeAd.getAdCallToAction());
            // A recycled ad holder still holds the previous ad's AdChoicesView, so it is removed
            // before this ad's view is added.
            adChoicesContainer.removeAllViews();
            adChoicesContainer.addView(new AdChoicesView(context, nativeAd, true));
            adHolder.frameLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
            // Only the call-to-action button is registered as clickable, so the rest of the ad
            // container does not count as an ad click.
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(btnCTA);

            // Register the CTA button to listen for clicks.
            nativeAd.registerViewForInteraction(
                    adHolder.container,
                    mediaView,
                    adIconView,
                    clickableViews);

        } else {
            final MyViewHolder1 recipeHolder = (MyViewHolder1) holder;
            // Every non-Ad entry is cast to Recipe, so recipeList may hold only Recipe and
            // NativeAd objects.
            final Recipe recipe = (Recipe) recipeList.get(position);

            final ImageView gridimage = recipeHolder.gridimage;
            final Button like = recipeHolder.like;
            final Button download = recipeHolder.download;

            // Picasso fetches the image off the main thread and sets it on gridimage once it
            // arrives.
            Picasso.with(context).load(recipe.getImagePath()).into(gridimage);

            gridimage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!MainActivity.ads) {
                        Intent intent = new Intent(context, details.class);
                        intent.putExtra("pos", position);
                        context.startActivity(intent);
                    } else {


                        // If adtype is neither "facebook" nor "admob", a tap made while ads are on
                        // opens nothing.
                        if (MainActivity.adtype.equals("facebook")) {
                            // With counter 2 and increment 1, one tap opens details directly and
                            // raises increment to 2. The next tap is the ad turn, which resets
                            // increment to 1 if the ad has loaded.
                            if (MainActivity.counter == MainActivity.increment) {
                                if (MainActivity.interstitialAd.isAdLoaded()) {
                                    MainActivity.increment = 1;
                                    Intent intent = new Intent(context, details.class);
                                    intent.putExtra("pos", position);
                                    context.startActivity(intent);

                                    MainActivity.interstitialAd.show();
                                } else {
                                    // The ad is not ready, so details opens without it. increment
                                    // stays equal to counter, so the very next tap is again an ad
                                    // turn.
                                    Intent intent = new Intent(context, details.class);
                                    intent.putExtra("pos", position);
                                    context.startActivity(intent);
                                }


                            } else {
                                MainActivity.increment++;
                                Intent intent = new Intent(context, details.class);
                                intent.putExtra("pos", position);
                                context.startActivity(intent);
                            }

                        } else if (MainActivity.adtype.equals("admob")) {
                            if (MainActivity.counter == MainActivity.increment) {
                                if (MainActivity.interstitialAd1.isLoaded()) {
                                    MainActivity.increment = 1;
                                    Intent intent = new Intent(context, details.class);
                                    intent.putExtra("pos", position);
                                    context.startActivity(intent);

                                    MainActivity.interstitialAd1.show();
                                } else {
                                    Intent intent = new Intent(context, details.class);
                                    intent.putExtra("pos", position);
                                    context.startActivity(intent);
                                }
                            } else {
                                MainActivity.increment++;
                                Intent intent = new Intent(context, details.class);
                                intent.putExtra("pos", position);
                                context.startActivity(intent);
                            }

                        }
                    }

                }

            });

            SharedPreferences pref = context.getSharedPreferences("fvrit", Context.MODE_PRIVATE);


            // getStringSet returns null when the key is absent; a null or empty set leaves images
            // holding whatever it held before this bind.
            Set<String> set = pref.getStringSet("user", null);
            if (set !=null && set.size()!=0)
                images = new ArrayList<>(set);
            // Membership of the image path picks either the filled or the outline heart, so a
            // recycled row always gets its background set here.
            if (images.contains(recipe.getImagePath())) {
                like.setBackgroundResource(R.drawable.fillshar);
            } else {
                like.setBackgroundResource(R.drawable.heart);

            }

            like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The permission is only requested here; the favourite toggle below runs
                    // whether or not it is granted.
                    if (!isReadStorageAllowed())
                        requestStoragePermission();
                    SharedPreferences pref = context.getSharedPreferences("fvrit", Context.MODE_PRIVATE);

                    // The set is read fresh on each tap rather than from the images field, so
                    // toggles made on other rows are taken into account.
                    Set<String> set = pref.getStringSet("user", null);
                    if (set != null && set.size() != 0) {
                        images = new ArrayList<>(set);

                        // Already a favourite, so it is removed. The remaining paths go into a new
                        // HashSet because the set returned by getStringSet must not be changed in
                        // place.
                        if (images.contains(recipe.getImagePath())) {
                            v.setBackgroundResource(R.drawable.heart);
                            images.remove(recipe.getImagePath());
                            Set<String> set1 = new HashSet<String>();
                            set1.addAll(images);
                            SharedPreferences.Editor editor = context.getSharedPreferences("fvrit", Context.MODE_PRIVATE).edit();
                            editor.putStringSet("user", set1);
                            editor.apply();
                        } else {
                            // Not yet a favourite, so the stored paths are copied and this one is
                            // appended. The second addAll only contributes the new path, since a
                            // HashSet ignores entries it already holds.
                            fvrt = new ArrayList<>(set);
                            Set<String> set1 = new HashSet<String>();
                            set1.addAll(fvrt);

                            v.setBackgroundResource(R.drawable.fillshar);
                            fvrt.add(recipe.getImagePath());


                            set1.addAll(fvrt);


                            SharedPreferences.Editor editor = context.getSharedPreferences("fvrit", Context.MODE_PRIVATE).edit();
                            editor.putStringSet("user", set1);

                            editor.apply();
                        }
                    } else {
                        // Nothing is stored, so earlier entries must not be saved again
                        fvrt = new ArrayList<>();
                        Set<String> set1 = new HashSet<String>();
                        set1.addAll(fvrt);

                        v.setBackgroundResource(R.drawable.fillshar);
                        fvrt.add(recipe.getImagePath());


                        set1.addAll(fvrt);


                        SharedPreferences.Editor editor = context.getSharedPreferences("fvrit", Context.MODE_PRIVATE).edit();
                        editor.putStringSet("user", set1);

                        editor.apply();
                    }

                }
            });

            download.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // While the permission request is pending nothing is saved; the next tap
                    // downloads once it is granted.
                    if (!isReadStorageAllowed()) {
                        requestStoragePermission();
                        return;
                    }
                    // Each tap builds a new task, because an AsyncTask instance can be executed
                    // only once.
                    new DownloadImageTask("ok")
                            .execute(recipe.getImagePath());
                }
            });

        }
    }

    // Get the number of items in the list
    @Override
    public int getItemCount() {
        // Ads and recipes are counted alike, since both sit in recipeList.
        return recipeList.size();
    }

    // The ViewHolder for the Recipe ViewType.

    private static class MyViewHolder1 extends RecyclerView.ViewHolder{
        ImageView gridimage;
        Button like,download;
        /**
         * Each child view is looked up once per inflated row; like is bound to the view with id
         * gridview_sher.
         */
        MyViewHolder1(View view){
            super(view);
            gridimage=view.findViewById(R.id.gridview_image);
            like=view.findViewById(R.id.gridview_sher);
            download=view.findViewById(R.id.gridview_download);

        }
    }


    // The ViewHolder for the Ad ViewType.
    private static class NativeAdViewHolder extends RecyclerView.ViewHolder {
        View container;
        AdIconView adIconView;
        TextView tvAdTitle;
        TextView tvAdBody;
        Button btnCTA;
        LinearLayout adChoicesContainer;
        MediaView mediaView;
        TextView sponsorLabel;
        FrameLayout frameLayout;

        NativeAdViewHolder(View container) {
            super(container);
            this.container = container;
            adIconView = container.findViewById(R.id.adIconView);
            tvAdTitle = container.findViewById(R.id.tvAdTitle);
            tvAdBody = container.findViewById(R.id.tvAdBody);
            btnCTA = container.findViewById(R.id.btnCTA);
            adChoicesContainer = container.findViewById(R.id.adChoicesContainer);
            mediaView = container.findViewById(R.id.mediaView);

            frameLayout = container.findViewById(R.id.frm_media);
        }
    }
    /**
     * Asks for external storage write and phone state access in one request under code 23. context
     * must be an Activity, otherwise the casts throw ClassCastException.
     */
    private void requestStoragePermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, Manifest.permission.WRITE_EXTERNAL_STORAGE))
        {}

        ActivityCompat.requestPermissions((Activity) context,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE ,Manifest.permission.READ_PHONE_STATE},
                STORAGE_PERMISSION_CODE);
    }
    /**
     * Only WRITE_EXTERNAL_STORAGE is checked; READ_PHONE_STATE, though requested alongside it, is
     * not considered.
     */
    private boolean isReadStorageAllowed() {
        int result = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (result == PackageManager.PERMISSION_GRANTED)
            return true;
        return false;
    }

    /**
     * doInBackground fetches on a worker thread and onPostExecute saves on the main thread, so the
     * file write happens on the UI thread.
     */
    private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
        ImageView bmImage;

        public DownloadImageTask(String label) {

        }

        /**
         * Returns null on any fetch or decode failure. onPostExecute then shows the error toast
         * and saves nothing.
         */
        protected Bitmap doInBackground(String... urls) {
            // Only the first URL is fetched; any further arguments are ignored.
            String urldisplay = urls[0];
            Bitmap bitmap = null;
            try {
                InputStream in = new URL(urldisplay).openStream();
                // decodeStream returns null rather than throwing when the data is not a decodable
                // image, which also ends in the error toast.
                bitmap = BitmapFactory.decodeStream(in);
                in.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bitmap;
        }

        /**
         * Lint's WrongThread warning is silenced for this method, which runs on the main thread.
         */
        @SuppressLint("WrongThread")
        protected void onPostExecute(Bitmap result) {
            // The filename uses millisecond precision, so saves within one second keep their own
            // files.
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmssSSS").format(new Date());
            OutputStream fOutputStream = null;
            if (result == null) {
                Toast.makeText(context, "Error occured. Please try again later.", Toast.LENGTH_SHORT).show();
                return;
            }
            try {
                // The folder sits at the root of external storage. mkdirs returns false when the
                // folder already exists, and that result is not checked, so saving goes on either
                // way.
                File folder = new File(Environment.getExternalStorageDirectory() + File.separator
                        + "Destiny Images" + File.separator);
                // directory on external storage that the image is saved to
                folder.mkdirs();
                File file = new File(folder, "Tattoo"
                        + timeStamp + ".png");
                Uri imageUri = Uri.fromFile(file);
                fOutputStream = new FileOutputStream(file);

                // The quality value 100 is ignored for PNG.
                result.compress(Bitmap.CompressFormat.PNG, 100, fOutputStream);

                // The success toast appears only after flush and close finish without an
                // exception.
                fOutputStream.flush();
                fOutputStream.close();

                Toast.makeText(context, "Image Saved", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                // Any failure while opening the file, compressing or closing the stream lands here
                // and shows the same message as a failed download.
                Toast.makeText(context, "Error occured. Please try again later.", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
