/*
 * Binds a RecyclerView whose list mixes Facebook native ads with video entries. It uses the
 * item_native_ad layout for any Ad object and the gridvideo layout for everything else. Video rows
 * take their thumbnail and link from Video_list_Activity's static lists at the adapter position,
 * so those lists and recipeList must line up index for index. A thumbnail tap opens VideoActivity
 * with that position, except that every third tap, counted across all rows by the shared
 * clickCount, goes through checkads instead. checkads reads MainActivity's static ads, adtype,
 * counter, increment and interstitial fields to decide whether an interstitial goes with the
 * opened screen, and may poll until one has loaded.
 */
package com.example.jsquare.selfieposecategories;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;

import java.util.ArrayList;
import java.util.List;

class RecipeListAdapter1 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int RECIPE = 0; // View Type for regular recipe item
    private static final int NATIVE_AD = 1; // View Type for native ad
    /**
     * Counts thumbnail taps across every row since the last ad check; it is reset to 0 on the
     * third tap, so between taps it only holds 0, 1 or 2.
     */
    int clickCount;

    private List<Object> recipeList; // List of recipes and native ad objects
    private Context context; // Context
    /**
     * name, img and type are never set in this class; url is overwritten on every bind, so it
     * holds the row bound last, not the row tapped.
     */
    String name,url,img,type;
    ProgressDialog dialog;
    /**
     * Holds the Handler of the current retry chain so a later retry can cancel it; it stays null
     * until checkads first finds an interstitial that has not loaded.
     */
    Handler handler;

    /**
     * Constructor of the class
     *
     * @param recipeList list of recipes and native ads.
     */
    RecipeListAdapter1(Context context,List<Object> recipeList) {
        this.recipeList = recipeList;
        this.context = context;


    }

    // Determines the view type for the given position.
    @Override
    public int getItemViewType(int position) {
        // Any Ad instance counts as a native ad, and onBindViewHolder then casts it to NativeAd,
        // so ad entries in recipeList must be NativeAd objects.
        return (recipeList.get(position) instanceof Ad) ? NATIVE_AD : RECIPE;
    }

    // Inflates the appropriate layout according to the ViewType.
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // viewType comes from getItemViewType for the same position, so the holder class built
        // here matches the cast made in onBindViewHolder.
        if (viewType == NATIVE_AD) {
            view = inflater.inflate(R.layout.item_native_ad, parent, false);
            return new NativeAdViewHolder(view);
        } else {
            view = inflater.inflate(R.layout.gridvideo, parent, false);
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
            TextView sponsered_label = adHolder.sponsorLabel;

            // Setting the Text.
            tvAdTitle.setText(nativeAd.getAdvertiserName());
            tvAdBody.setText(nativeAd.getAdBodyText());
            btnCTA.setText(nativeAd.getAdCallToAction());
            // A recycled holder still carries the AdChoicesView of the ad it showed before, so the
            // container is emptied before the one for this ad is added.
            adChoicesContainer.removeAllViews();
            adChoicesContainer.addView(new AdChoicesView(context, nativeAd, true));
            adHolder.frameLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
            // Only the call-to-action button is passed as a clickable view, so the SDK treats taps
            // on it, and not on the rest of the container, as ad clicks.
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

            ImageView imageView = recipeHolder.imageView;
            TextView counttext = recipeHolder.counttext;
            Button like = recipeHolder.like;
            Button download = recipeHolder.download;
            Button sher = recipeHolder.sher;
            Button insta = recipeHolder.insta;
            Button whatsapp = recipeHolder.whatsapp;
             ProgressBar progressBar = recipeHolder.progressbar;

            // The adapter position indexes Video_list_Activity.videolist1 and vidimage directly;
            // this row's own recipeList entry is not read here.
            url = String.valueOf(Video_list_Activity.videolist1.get(position));
            imageView.setImageResource(Video_list_Activity.vidimage.get(position));
            // The label shows the zero-based adapter position, for example 0 for the first row.
            counttext.setText(String.valueOf(position));

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Because clickCount is shared by all rows, tapping rows 0, 4 and then 2 sends
                    // the tap on row 2 through checkads.
                    clickCount++;
                    // Every third click goes through the ad check
                    if (clickCount == 3) {
                        clickCount = 0;
                        checkads(position);



                    } else {
                        Intent intent = new Intent(context, VideoActivity.class);
                        intent.putExtra("position", position);
                       context.startActivity(intent);
                    }


                }
            });

        }
    }

    /**
     * Opens VideoActivity for pos and, when ads are on, shows an interstitial once every
     * MainActivity.counter calls. MainActivity.increment tracks the call number. With counter 3
     * and increment 1, the first call raises it to 2 and opens the screen, and the second raises
     * it to 3 and opens it. The third call finds the two equal, so if the ad has loaded it resets
     * increment to 1, opens the screen and shows the ad.
     */
    private void checkads(final int pos) {
        if (!MainActivity.ads) {
            Intent intent = new Intent(context, VideoActivity.class);
            intent.putExtra("position", pos);
            context.startActivity(intent);
        }else {
        if (MainActivity.adtype.equals("facebook")) {
            if (MainActivity.counter == MainActivity.increment) {
                if (MainActivity.interstitialAd.isAdLoaded()) {
                    // The reset means counter minus 1 plain openings pass before the next ad turn,
                    // for example two with counter 3.
                    MainActivity.increment = 1;
                    Intent intent = new Intent(context, VideoActivity.class);
                    intent.putExtra("position", pos);
                    context.startActivity(intent);
                    MainActivity.interstitialAd.show();
                }else {
                    if (MainActivity.ads) {
                        // This polls every 500 ms until the ad loads or ads are turned off. Each
                        // retry opens nothing meanwhile, and a tap that reaches here replaces the
                        // earlier polling chain.
                        if (handler != null) handler.removeCallbacksAndMessages(null);
                        handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                checkads(pos);
                            }
                        }, 500);
                    } else {
                        Intent intent = new Intent(context, VideoActivity.class);
                        intent.putExtra("position", pos);
                        context.startActivity(intent);
                    }}

            } else {
                // Not yet the ad turn: this call is counted and the screen opens without an ad.
                MainActivity.increment++;
                Intent intent = new Intent(context, VideoActivity.class);
                intent.putExtra("position", pos);
                context.startActivity(intent);
            }
        } else if (MainActivity.adtype.equals("admob")) {
            // This repeats the facebook branch through MainActivity.interstitialAd1. If adtype is
            // neither value, nothing opens at all.
            if (MainActivity.counter == MainActivity.increment) {
                // isLoaded is the AdMob interstitial's readiness check, the counterpart of
                // isAdLoaded in the facebook branch.
                if (MainActivity.interstitialAd1.isLoaded()) {
                    MainActivity.increment = 1;
                    Intent intent = new Intent(context, VideoActivity.class);
                    intent.putExtra("position", pos);
                    context.startActivity(intent);
                    MainActivity.interstitialAd1.show();

                } else {
                    if (MainActivity.ads) {
                        if (handler != null) handler.removeCallbacksAndMessages(null);
                        handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                checkads(pos);
                            }
                        }, 500);
                    } else {
                        Intent intent = new Intent(context, VideoActivity.class);
                        intent.putExtra("position", pos);
                        context.startActivity(intent);
                    }}
            } else {
                MainActivity.increment++;
                Intent intent = new Intent(context, VideoActivity.class);
                intent.putExtra("position", pos);
                context.startActivity(intent);
            }
        }}
    }


    // Get the number of items in the list
    @Override
    public int getItemCount() {
        return recipeList.size();
    }

    // The ViewHolder for the Recipe ViewType.
    private static class MyViewHolder1 extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView counttext;
        Button like, sher, download, insta, whatsapp;
        ProgressBar progressbar;

        /**
         * Looks up each child view once per inflated row so that binding does not repeat
         * findViewById.
         */
        MyViewHolder1(View view) {
            super(view);

            imageView = view.findViewById(R.id.gridview_image);
            counttext = view.findViewById(R.id.myvidsname);
            like = view.findViewById(R.id.gridview_like);
            download = view.findViewById(R.id.gridview_download);
            sher = view.findViewById(R.id.gridview_sher);
            insta = view.findViewById(R.id.gridview_insta);
            whatsapp = view.findViewById(R.id.gridview_whatsapp);
            progressbar = view.findViewById(R.id.myprog);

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

        /**
         * The whole row view is kept as container because registerViewForInteraction takes it as
         * the ad's root view.
         */
        NativeAdViewHolder(View container) {
            super(container);
            this.container = container;
            adIconView = container.findViewById(R.id.adIconView);
            tvAdTitle = container.findViewById(R.id.tvAdTitle);
            tvAdBody = container.findViewById(R.id.tvAdBody);
            btnCTA = container.findViewById(R.id.btnCTA);
            adChoicesContainer = container.findViewById(R.id.adChoicesContainer);
            mediaView = container.findViewById(R.id.mediaView);
            sponsorLabel = container.findViewById(R.id.sponsored_label);
            frameLayout = container.findViewById(R.id.frm_media);
        }
    }
}
