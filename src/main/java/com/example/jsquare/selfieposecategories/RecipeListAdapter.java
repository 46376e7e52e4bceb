/*
 * Adapter that shows a mixed list of Recipe items and native ads in a RecyclerView.
 * getItemViewType tells the two kinds apart by checking whether an entry is an Ad.
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills either the ad views,
 * registering the ad for clicks, or the title and image of a Recipe. The list is only read here,
 * so whoever owns it must call a notify method after inserting ads.
 */
package com.example.jsquare.selfieposecategories;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;

import java.util.ArrayList;
import java.util.List;

class RecipeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<Object> recipeList;

    /**
     * View type codes returned by getItemViewType and checked in onCreateViewHolder; they only
     * need to differ.
     */
    private static final int NATIVE_AD = 1;
    private static final int RECIPE = 0;
    String type;

    ProgressDialog dialog;


    RecipeListAdapter(Context context, List<Object> recipeList) {
        this.recipeList = recipeList;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        if (viewType == NATIVE_AD) {
            View view = inflater.inflate(R.layout.item_native_ad, parent, false);
            return new RecipeListAdapter.NativeAdViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.categorieslayout,parent,false);
            return new RecipeListAdapter.MyViewHolder1(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Positions holding an Ad are bound as native ads and cast to NativeAd; every other
        // position must hold a Recipe, or the cast below throws.
        if (getItemViewType(position) == NATIVE_AD) {
            final RecipeListAdapter.NativeAdViewHolder nativeAdHolder = (RecipeListAdapter.NativeAdViewHolder) holder;
            final NativeAd nativeAd = (NativeAd) recipeList.get(position);
            AdIconView adIconView = nativeAdHolder.adIconView;
            TextView tvAdTitle = nativeAdHolder.tvAdTitle;
            TextView tvAdBody = nativeAdHolder.tvAdBody;
            Button btnCTA = nativeAdHolder.btnCTA;
            LinearLayout adChoicesContainer = nativeAdHolder.adChoicesContainer;
            MediaView mediaView = nativeAdHolder.mediaView;
            TextView sponsered_label = nativeAdHolder.sponsorLabel;

            tvAdTitle.setText(nativeAd.getAdvertiserName());
            tvAdBody.setText(nativeAd.getAdBodyText());
            btnCTA.setText(nativeAd.getAdCallToAction());
            sponsered_label.setText(nativeAd.getSponsoredTranslation());

            // Add the Ad Choices icon
            adChoicesContainer.removeAllViews();
            AdChoicesView adChoicesView = new AdChoicesView(context, nativeAd, true);
            adChoicesContainer.addView(adChoicesView);

            // A click listener makes the media frame clickable, so taps on it are taken by this
            // empty handler.
            nativeAdHolder.frameLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });


            // Only the call-to-action button is passed as clickable, so the ad responds to taps on
            // that button through the SDK.
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(btnCTA);
            nativeAd.registerViewForInteraction(
                    nativeAdHolder.container,
                    mediaView,
                    adIconView,
                    clickableViews);

        } else {
            final RecipeListAdapter.MyViewHolder1 recipeHolder = (RecipeListAdapter.MyViewHolder1) holder;

            Recipe currentRecipe = (Recipe) recipeList.get(position);
            final TextView text = recipeHolder.txttitle;
            final ImageView recipeImageView = recipeHolder.imageView;
            text.setText(currentRecipe.getImagePath());
            // getImageResource must be set to a valid resource id; a null value throws on unboxing.
            recipeImageView.setImageResource(currentRecipe.getImageResource());

        }

    }


    @Override
    public int getItemCount() {
        return recipeList.size();
    }


    @Override
    public int getItemViewType(int position) {
        // Any Ad instance counts as an ad row, so non-native ads would reach the NativeAd cast
        // during binding.
        if (recipeList.get(position) instanceof Ad) {
            return NATIVE_AD;
        } else {
            return RECIPE;
        }
    }

    private static class NativeAdViewHolder extends RecyclerView.ViewHolder {
        // Ad Views
        View container;
        FrameLayout frameLayout;
        AdIconView adIconView;
        TextView tvAdTitle;
        TextView tvAdBody;
        Button btnCTA;
        LinearLayout adChoicesContainer;
        MediaView mediaView;
        TextView sponsorLabel;

        NativeAdViewHolder(View itemView) {
            super(itemView);
            // The whole item view is the container registered for ad interaction.
            container = itemView;
            adIconView = itemView.findViewById(R.id.adIconView);
            tvAdTitle = itemView.findViewById(R.id.tvAdTitle);
            tvAdBody = itemView.findViewById(R.id.tvAdBody);
            btnCTA = itemView.findViewById(R.id.btnCTA);
            adChoicesContainer = itemView.findViewById(R.id.adChoicesContainer);
            mediaView = itemView.findViewById(R.id.mediaView);
            sponsorLabel = itemView.findViewById(R.id.sponsored_label);
            frameLayout = itemView.findViewById(R.id.frm_media);

        }
    }

    private static class MyViewHolder1 extends RecyclerView.ViewHolder
    {
        TextView txttitle;
        ImageView imageView, imageviewtn;


        MyViewHolder1(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView);
            // Looked up but not used when binding.
            imageviewtn = itemView.findViewById(R.id.imgshadow);
            txttitle = itemView.findViewById(R.id.txtcatname);

        }
    }

}
