/*
 * Shows a swipeable full-screen pager of the favourite image URLs, starting at the index passed in
 * the "pos" intent extra, with a blurred copy of the current image behind it. Picasso loads each
 * page, and every page change reloads the blurred background into BlurView and the unblurred image
 * into the hidden iv_gone view. The two share buttons write iv_gone's bitmap to a file on external
 * storage and send it with ACTION_SEND. The download button fetches the URL at the page field
 * again on an AsyncTask and saves it as a PNG. The list is re-read through list() on every use, so
 * its current contents decide the page count and every index.
 */
package com.example.jsquare.selfieposecategories;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class fvdetails extends AppCompatActivity {
    ViewPager wallpager;
    Button Back,Fvrt;
    Typeface typeface;
    TextView hedar;
    TextView write;

    ImageView tempimg;
    /**
     * Set true when a pager page or a page-change load into iv_gone succeeds; nothing sets it back
     * to false, and only the first share button checks it.
     */
    boolean imageload = false;
    int j=0;
    /**
     * iv_gone holds the unblurred image of the selected page and is the only bitmap source for
     * both share buttons.
     */
    ImageView iv_left_wall, iv_right_wall, iv_share_wall, iv_download_wall, iv_whatsapp_wall, iv_gone,BlurView;
    Animation bubble;
    RelativeLayout rl_pb;
    /**
     * Index of the selected page, read by the download button; onCreate replaces the initial 1
     * with the pos extra and onPageSelected keeps it current.
     */
    int page=1;

    /**
     * The image URLs this pager shows: the favourites here, the grid's in details.
     */
    ArrayList<String> list() {
        return favourite_Activity.fvimages;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fvdetails);

        bubble = AnimationUtils.loadAnimation(fvdetails.this, R.anim.bubble);
        rl_pb = findViewById(R.id.rl_pb);
        iv_gone = findViewById(R.id.iv_hide_wall);
        wallpager = findViewById(R.id.wallpager);

        tempimg = findViewById(R.id.tempimg);
        iv_left_wall = findViewById(R.id.imgleft);
        iv_right_wall = findViewById(R.id.imgright);
        iv_share_wall = findViewById(R.id.imgshare);
        iv_download_wall = findViewById(R.id.imgdownload);
        iv_whatsapp_wall = findViewById(R.id.imgwhatsapp);
        BlurView=findViewById(R.id.BlurView);
        Back = findViewById(R.id.back);
        Fvrt = findViewById(R.id.favourit);

        findViewById(R.id.adMobView);



        // Without a "pos" extra the pager opens at index 0.
        final int pos = getIntent().getIntExtra("pos", 0);
        wallpager.setAdapter(new ViewPagerAdapter(fvdetails.this, list()));


        wallpager.setCurrentItem(pos);

        // The page change listener is added further down, so it cannot fire for this first
        // setCurrentItem; these steps set page, the blurred background and iv_gone for the start
        // page by hand.
        page=pos;

        Picasso.with(fvdetails.this).load(list().get(pos)).transform(new BlurTransformation(fvdetails.this)).into(BlurView);


         // The callback here is empty, so this first load leaves imageload as it was; only a pager
         // page load can enable the first share button on the start page.
         Picasso.with(fvdetails.this).load(list().get(pos).toString()).into(iv_gone, new Callback() {
            @Override
            public void onSuccess() {
            }
            @Override
            public void onError() {
            }
        });


        Back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });



        iv_left_wall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // On the first page cp - 1 is -1, and ViewPager clamps that to 0, so the tap
                // changes nothing; the right button behaves the same way on the last page.
                int cp = fvdetails.this.wallpager.getCurrentItem();
                fvdetails.this.wallpager.setCurrentItem(cp - 1);

            }
        });

        iv_right_wall.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                int cp = fvdetails.this.wallpager.getCurrentItem();
                fvdetails.this.wallpager.setCurrentItem(cp + 1);
            }
        });


        wallpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Each selection builds a new BlurTransformation, which creates a new RenderScript
                // context for that load.
                Picasso.with(fvdetails.this).load(list().get(position)).transform(new BlurTransformation(fvdetails.this)).into(BlurView);
                page=position;

                // Loads the same URL unblurred into iv_gone; on success it enables the first share
                // button.
                String IV = list().get(position).toString();
                    Picasso.with(fvdetails.this).load(IV).into(iv_gone, new Callback() {
                        @Override
                        public void onSuccess() {
                            imageload = true;
                        }

                        @Override
                        public void onError() {

                        }
                    });

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        iv_share_wall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before any load reaches iv_gone, getDrawable returns null and the tap ends here.
                if (fvdetails.this.iv_gone.getDrawable() == null) return;
                if (imageload) {
                    Intent sharingIntent;

                            // The cast requires the drawable Picasso placed in iv_gone to be a
                            // BitmapDrawable; before any load finishes, getDrawable returns null
                            // and the tap does nothing.
                            Bitmap icon = ((BitmapDrawable) fvdetails.this.iv_gone.getDrawable()).getBitmap();

                            // Every share writes to the same sample_wallpaper.png, so each tap
                            // overwrites the file from the last one.
                            File root = Environment.getExternalStorageDirectory();
                            File file = new File(root.getAbsolutePath() + "/Share Image Tutorial/");
                            file.mkdirs();
                            final File file2 = new File(file, "sample_wallpaper.png");
                            try {
                                sharingIntent = new Intent(Intent.ACTION_SEND);
                                sharingIntent.setType("image/jpeg");
                                OutputStream out = new FileOutputStream(file2);
                                // The quality argument of 100 is ignored for PNG, which is
                                // lossless.
                                icon.compress(Bitmap.CompressFormat.PNG, 100, out);
                                out.flush();
                                out.close();
                                sharingIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file2));
                                startActivity(Intent.createChooser(sharingIntent, "Share Image"));
                            } catch (Exception e) {
                               e.printStackTrace();
                            }
                }
            }
        });

        iv_whatsapp_wall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Intent sharingIntent;

                // Unlike the other share button, this handler does not check imageload before
                // reading iv_gone; an image not loaded yet makes the tap do nothing.
                if (fvdetails.this.iv_gone.getDrawable() == null) return;
                Bitmap icon = ((BitmapDrawable) fvdetails.this.iv_gone.getDrawable()).getBitmap();

                File root = Environment.getExternalStorageDirectory();
                File file = new File(root.getAbsolutePath() + "/Share Image Tutorial/");
                file.mkdirs();
                final File file2 = new File(file, "sample_wallpaper.png");
                try {
                    sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("image/jpeg");
                    OutputStream out = new FileOutputStream(file2);
                    icon.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.flush();
                    out.close();


                    Uri imageUri = Uri.fromFile(file2);

                    Intent share = new Intent();
                    share.setAction(Intent.ACTION_SEND);
                    // setPackage limits the intent to the app with that package name.
                    share.setPackage("com.whatsapp");
                    share.putExtra(Intent.EXTRA_TEXT, "");
                    share.putExtra(Intent.EXTRA_STREAM, imageUri);
                    share.setType("image/jpeg");
                    share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                    // If starting the chooser throws ActivityNotFoundException, the tap is dropped
                    // with no message.
                    try {
                        startActivity(Intent.createChooser(share, "Share Image"));
                    }catch (ActivityNotFoundException ex){
                    }





                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });

        iv_download_wall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the page field, not getCurrentItem, so the URL is the one last reported by
                // onPageSelected, or pos before any swipe.
                new DownloadImageTask("ok").execute(list().get(page));

            }
        });





    }

    /**
     * Picasso transformation that blurs the loaded bitmap with RenderScript's intrinsic Gaussian
     * blur at radius 20 and returns a new bitmap. It is used for BlurView and tempimg.
     */
    public class BlurTransformation implements Transformation {
        RenderScript rs;

        public BlurTransformation(Context context) {
            super();
            rs = RenderScript.create(context);
        }

        @Override
        public Bitmap transform(Bitmap bitmap) {
            // Create another bitmap that will hold the results of the filter.
            Bitmap blurredBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);

            // Allocate memory for Renderscript to work with
            Allocation input = Allocation.createFromBitmap(
                    rs,
                    blurredBitmap,
                    Allocation.MipmapControl.MIPMAP_FULL,
                    Allocation.USAGE_SHARED
            );
            // The output allocation takes the input's type, so it has the same size and format and
            // copyTo can write it back into blurredBitmap.
            Allocation output = Allocation.createTyped(rs, input.getType());

            // Load up an instance of the specific script that we want to use.
            ScriptIntrinsicBlur script = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            }

            // Set the input allocation
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                script.setInput(input);
            }// Set the blur radius (0 to 25)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                script.setRadius(20);
            }

            // Start the ScriptIntrinisicBlur
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                script.forEach(output);
            }

            // Copy the output to the blurred bitmap
            output.copyTo(blurredBitmap);

            // The result is a new bitmap, so the source is recycled here; Picasso expects a
            // transformation that returns a different bitmap to recycle its input.
            bitmap.recycle();

            return blurredBitmap;
        }

        @Override
        public String key() {
            // Picasso adds this key to its cache key, so every BlurTransformation counts as the
            // same transformation and a blurred result for a URL can be reused from the cache.
            return "blur";
        }
    }


    /**
     * Downloads one image URL off the main thread and, back on the main thread, saves it as a PNG
     * under the Selfie Pose folder on external storage, with a toast for the outcome.
     */
    private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
        ImageView bmImage;

        public DownloadImageTask(String ok) {
        }

        protected Bitmap doInBackground(String... urls) {
            // Only the first argument is read; execute is called with one URL.
            String urldisplay = urls[0];
            Bitmap bitmap = null;
            try {
                InputStream in = new URL(urldisplay).openStream();
                // Any exception leaves bitmap null, and decodeStream also returns null for data it
                // cannot decode, so both kinds of failure reach the null branch in onPostExecute.
                bitmap = BitmapFactory.decodeStream(in);
                in.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bitmap;
        }

        protected void onPostExecute(Bitmap result) {
            {
                // The timestamp has millisecond resolution, so saves in the same second keep
                // their own files.
                String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmssSSS").format(new Date());
                // A null result shows the error toast and writes no file.
                if (result == null) {
                    Toast.makeText(fvdetails.this, "Error occured. Please try again later.", Toast.LENGTH_SHORT).show();
                    return;
                }

                try {
                    // mkdirs makes the folder and any missing parents, and does nothing if the
                    // folder already exists.
                    File dir = new File(Environment.getExternalStorageDirectory() + File.separator + "Selfie Pose" + File.separator);
                    dir.mkdirs();

                    // The name is "Tattoo", then the 18-character stamp (8 date digits, an
                    // underscore, 6 time digits and 3 millisecond digits), then ".png".
                    File f = new File(dir, "Tattoo" + timeStamp + ".png");
                    Uri.fromFile(f);
                    OutputStream fOut = new FileOutputStream(f);
                    result.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                    fOut.flush();
                    fOut.close();

                    Toast.makeText(fvdetails.this, "Image Saved", Toast.LENGTH_SHORT).show();


                } catch (Exception e) {
                    Toast.makeText(fvdetails.this, "Error occured. Please try again later.", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Creates one page per URL. Each page has a progress overlay until its image loads, and each
     * page also loads its blurred copy into the activity's tempimg.
     */
    public class ViewPagerAdapter extends PagerAdapter {


        private Activity activity;
        private ArrayList<String> WallpaperBeans;

        private LayoutInflater inflater = null;

        Context context;
        public Resources res;

        public ViewPagerAdapter(Activity a, ArrayList<String> wallpaperBeans) {

            activity = a;
            context = activity;

            WallpaperBeans = wallpaperBeans;


        }
        @Override
        public int getCount() {
            // An empty list still reports one page; a list of 3 URLs reports 3.
            if (WallpaperBeans.size() > 0) {
                return WallpaperBeans.size();
            } else
                return 1;

        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the inflated root as the page key, so the root of
            // wallpaper_pager must be a RelativeLayout for this cast and the one in destroyItem.
            return view == ((RelativeLayout) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            final ImageView wallpaper_full_pager;
            final RelativeLayout rl_progress_custom;
            // The inflater is fetched again on each call and saved in the field.
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View itemView = inflater.inflate(R.layout.wallpaper_pager, container, false);
            wallpaper_full_pager = itemView.findViewById(R.id.wallpaper_full_pager);
            rl_progress_custom = itemView.findViewById(R.id.rl_progressbar_pager);
            // The overlay stays visible until the load succeeds; onError is empty, so a failed
            // page keeps showing it.
            rl_progress_custom.setVisibility(View.VISIBLE);
            String IV = WallpaperBeans.get(position).toString();

            Picasso.with(context).load(IV).into(wallpaper_full_pager, new Callback() {
                @Override
                public void onSuccess() {
                    // Any page that loads sets the flag, including neighbouring pages the pager
                    // builds ahead, so it can be true before the selected page's iv_gone load
                    // finishes.
                    imageload = true;
                    rl_progress_custom.setVisibility(View.GONE);
                }

                @Override
                public void onError() {
                }
            });


            // The pager also builds the pages next to the selected one, so tempimg ends up showing
            // the blur of whichever page's load finishes last, not always the selected page.
            Picasso.with(context).load(IV).transform(new BlurTransformation(fvdetails.this)).into(tempimg);

            container.addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same root view that instantiateItem added for this position.
            container.removeView((RelativeLayout) object);

        }

    }

}
