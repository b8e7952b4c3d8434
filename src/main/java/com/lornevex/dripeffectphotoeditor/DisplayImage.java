/*
 * Shows one saved creation full screen and lets the user share it, delete it or go back to the
 * gallery, with a native ad filled in beside it. onCreate copies the index in
 * MyCreation.imageCount into selectedIndex and decodes MyCreation.imagePaths at that index; every
 * button handler reuses selectedIndex, so all actions apply to the image shown. loadNativeAd
 * starts an asynchronous load whose success callback hands the ad to populateNativeAd. Back either
 * offers the one-time rating dialog or shows an interstitial through AdManager, then opens
 * MyCreation and finishes this screen.
 */
package com.lornevex.dripeffectphotoeditor;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;

import java.io.File;
import java.util.ArrayList;

public class DisplayImage extends Activity {
    ImageView finalImage, backButton, shareButton, deleteButton;

    FrameLayout exitLayout;
    private NativeAd nativeAd;
    /**
     * Index into MyCreation.imagePaths of the displayed image; set once in onCreate and read by
     * the share and delete handlers.
     */
    int selectedIndex = 0;

    /**
     * Nothing is drawn until onAdLoaded fires; onError does nothing, so on failure the ad
     * container stays as laid out.
     */
    private void loadNativeAd() {
        nativeAd = new NativeAd(getApplicationContext(), getString(R.string.native_ad_unit_Id));
        nativeAd.setAdListener(new NativeAdListener() {


            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {


            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Fills the views only once the ad data has arrived; the field is passed because
                // populateNativeAd takes a NativeAd, not the callback's Ad.
                populateNativeAd(nativeAd);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        // Returns at once; the listener above receives the result later.
        nativeAd.loadAd();
    }

    /**
     * Inflates the ad layout into native_ad_container, fills its text from the ad, adds the
     * ad-choices view and registers the clickable parts; it touches views, so it must run on the
     * UI thread.
     */
    public void populateNativeAd(NativeAd ad) {
        // Detaches any views this ad was registered with before, ahead of the fresh registration
        // at the end.
        ad.unregisterView();

        NativeAdLayout adLayout = this.findViewById(R.id.native_ad_container);

        LayoutInflater inflater = LayoutInflater.from(this.getApplicationContext());
        // Inflated with attachToRoot false so layout params come from adLayout, while the view
        // itself is attached explicitly on the next line.
        LinearLayout adView = (LinearLayout)inflater.inflate(R.layout.fbnative_ad, adLayout, false);
        adLayout.addView(adView);

        // Searched in the whole activity hierarchy, which now includes the view just added; old
        // children are cleared so only one options view is shown.
        LinearLayout adChoicesContainer = this.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this.getApplicationContext(), ad, adLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        AdIconView adIcon = adView.findViewById(R.id.native_ad_icon);
        TextView adTitle = adView.findViewById(R.id.native_ad_title);
        MediaView adMedia = adView.findViewById(R.id.native_ad_media);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        Button callToAction = adView.findViewById(R.id.native_ad_call_to_action);
        adTitle.setText(ad.getAdvertiserName());
        ((TextView)adView.findViewById(R.id.native_ad_body)).setText(ad.getAdBodyText());
        ((TextView)adView.findViewById(R.id.native_ad_social_context)).setText(ad.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        callToAction.setVisibility(ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        callToAction.setText(ad.getAdCallToAction());
        sponsoredLabel.setText(ad.getSponsoredTranslation());
        // Only the title and the button are listed as clickable views; body and social-context
        // text are not.
        ArrayList clickableViews = new ArrayList();
        clickableViews.add(adTitle);
        clickableViews.add(callToAction);
        ad.registerViewForInteraction(adView, adMedia, adIcon, clickableViews);
    }

    @Override
    public void onBackPressed() {
        // The rating dialog is offered once; afterwards back shows an ad and returns to the gallery
        if (AppState.showRateDialog) {
            // Cleared before showing, so however the dialog is closed, later back presses take the
            // else branch.
            AppState.showRateDialog = false;
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.ratedialog);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            ImageView no = dialog.findViewById(R.id.btnno1);
            ImageView yes = dialog.findViewById(R.id.btnyes1);
            LinearLayout mainPop = dialog.findViewById(R.id.mainpop);
            TextView textView = dialog.findViewById(R.id.text);

            // Sizes scale from a 1080x1920 design; multiplying before dividing matters because 298
            // / 1080 alone is 0 in integer math. On a 720x1280 screen: 720*298/1080 = 198 px wide,
            // 1280*125/1920 = 83 px high.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 298 / 1080, getResources().getDisplayMetrics().heightPixels * 125 / 1920);
            layoutParams.gravity = Gravity.CENTER;

            yes.setLayoutParams(layoutParams);
            no.setLayoutParams(layoutParams);

            // Popup width is getDialogWidth() minus 100 in the same 1080-wide units, then scaled:
            // a value of 1000 becomes 900, which on a 720 px screen gives 720*900/1080 = 600 px.
            int width = AppState.getDialogWidth() - 100;
            FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * width / 1080, FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams1.gravity = Gravity.CENTER;
            mainPop.setLayoutParams(layoutParams1);


            yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Prefers the store app's market scheme; if no activity handles it, opens the
                    // web store page for the same package id. This screen stays open.
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                    } catch (ActivityNotFoundException e) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                    }
                    dialog.dismiss();
                }
            });

            no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The gallery opens only from onComplete, so navigation waits for AdManager,
                    // while the dialog is dismissed immediately.
                    AdManager.getInstance().showInterstitialAd(DisplayImage.this, new AdManager.AdCallback() {
                        @Override
                        public void onComplete() {
                            Intent intent = new Intent(DisplayImage.this, MyCreation.class);
                            startActivity(intent);
                            finish();
                        }
                    });
                    dialog.dismiss();
                }
            });
            dialog.show();


        } else {
            // Same path as the dialog's no button: interstitial first, then the gallery, finishing
            // this screen.
            AdManager.getInstance().showInterstitialAd(this, new AdManager.AdCallback() {
                @Override
                public void onComplete() {
                    Intent intent = new Intent(DisplayImage.this, MyCreation.class);
                    startActivity(intent);
                    finish();
                }
            });
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_displayimage);

        // Keeps the display on while the image is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        backButton = findViewById(R.id.btnback);
        shareButton = findViewById(R.id.imgShare);
        finalImage = findViewById(R.id.img_final);
        deleteButton = findViewById(R.id.imgDelete);
        exitLayout = findViewById(R.id.llexit);


        loadNativeAd();

        // imageCount is used as the position of the chosen image; an index outside imagePaths
        // throws here.
        selectedIndex = MyCreation.imageCount;
        // decodeFile returns null for a file it cannot decode, which leaves the view blank.
        finalImage.setImageBitmap(BitmapFactory.decodeFile(MyCreation.imagePaths[selectedIndex]));
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DisplayImage.this, MyCreation.class);
                // CLEAR_TOP brings an existing gallery instance forward and removes the activities
                // above it instead of stacking a new one.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent shareIntent;
                Uri path;
                // Above API 21 the file goes out as a FileProvider content URI, whose authority
                // must match the provider declared for this app or getUriForFile throws; older
                // versions use a plain file URI.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                    shareIntent = new Intent(Intent.ACTION_SEND);
                    path = FileProvider.getUriForFile(DisplayImage.this, "com.lornevex.dripeffectphotoeditor.provider", new File(MyCreation.imagePaths[selectedIndex]));
                } else {
                    shareIntent = new Intent(Intent.ACTION_SEND);
                    path = Uri.fromFile(new File(MyCreation.imagePaths[selectedIndex]));
                }

                // MIME type is fixed to JPEG whatever the file's extension.
                shareIntent.setType("image/jpeg");
                shareIntent.putExtra(Intent.EXTRA_STREAM, path);
                // The chooser is shown every time, even if a default share target exists.
                startActivity(Intent.createChooser(shareIntent, "Share image using"));
            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Dialog dialog = new Dialog(DisplayImage.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.deletedialog);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                ImageView no = dialog.findViewById(R.id.btnno);
                ImageView yes = dialog.findViewById(R.id.btnyes);

                // Same 1080x1920 scaling with 305x122 design units; on a 720x1280 screen:
                // 720*305/1080 = 203 by 1280*122/1920 = 81 px.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 305 / 1080, getResources().getDisplayMetrics().heightPixels * 122 / 1920);
                layoutParams.gravity = Gravity.CENTER;
                yes.setLayoutParams(layoutParams);
                no.setLayoutParams(layoutParams);

                LinearLayout mainPop = dialog.findViewById(R.id.mainpop);

                int width = AppState.getDialogWidth() - 100;
                FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * width / 1080, FrameLayout.LayoutParams.WRAP_CONTENT);
                layoutParams1.gravity = Gravity.CENTER;
                mainPop.setLayoutParams(layoutParams1);

                yes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Deletes the file at the displayed index, then closes this screen and
                        // starts the gallery again.
                        File myFile = new File(MyCreation.imagePaths[selectedIndex]);
                        myFile.delete();
                        DisplayImage.this.finish();
                        startActivity(new Intent(DisplayImage.this, MyCreation.class));
                    }
                });
                no.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Closes the dialog and leaves the image untouched.
                        dialog.cancel();
                    }
                });
                dialog.show();

            }
        });


    }
}
