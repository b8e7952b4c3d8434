/*
 * Shows the finished image from AppState.editedBitmap and lets the user share or delete the saved
 * file in AppState.savedFile. A native ad loads when the screen opens and is drawn into
 * native_ad_container only after it arrives. Leaving, whether by the back button or after a
 * delete, goes through an AdManager ad and finishes once that ad closes.
 */
package com.lornevex.dripeffectphotoeditor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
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

import java.util.ArrayList;
import java.util.List;

public class SaveImg extends Activity {

    ImageView deleteButton;
    ImageView backButton;
    ImageView shareButton;
    ImageView finalImage;
    FrameLayout exitLayout;
    /**
     * Kept as a field so the load listener can hand the same instance to populateNativeAd.
     */
    private NativeAd nativeAd;

    /**
     * Load the Native Ad
     */
    private void loadNativeAd() {
        // Uses the application context and the native ad unit ID from resources; loading is
        // asynchronous, and only onAdLoaded changes the screen.
        nativeAd = new NativeAd(getApplicationContext(), getString(R.string.native_ad_unit_Id));
        nativeAd.setAdListener(new NativeAdListener() {

            // Load errors are ignored, so the ad container simply stays empty.
            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                populateNativeAd(nativeAd);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onMediaDownloaded(Ad ad) {

            }
        });

        // Starts the request; the listener above receives the outcome.
        nativeAd.loadAd();
    }


    /**
     * Builds the ad view from fbnative_ad, fills its texts from the loaded ad, and registers it
     * for clicks. It must run after the ad has loaded, since it reads the ad's metadata.
     */
    public void populateNativeAd(NativeAd nativeAd) {
        // Clears any earlier view registration before this one is registered, so one ad is not
        // bound to two views.
        nativeAd.unregisterView();

        // Add the Ad view into the ad container.
        NativeAdLayout nativeAdLayout;
        nativeAdLayout = findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
        LinearLayout adView;
        // Inflated with the container as parent only for its layout params; false defers the
        // attach to the addView call below.
        adView = (LinearLayout) inflater.inflate(R.layout.fbnative_ad, nativeAdLayout, false);
        nativeAdLayout.addView(adView);

        // Add the AdOptionsView
        LinearLayout adChoicesContainer;
        adChoicesContainer = findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(getApplicationContext(), nativeAd, nativeAdLayout);
        // Removing the old views first keeps exactly one AdOptionsView at index 0.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        AdIconView nativeAdIcon;
        TextView nativeAdTitle;
        MediaView nativeAdMedia;
        TextView nativeAdSocialContext;
        TextView nativeAdBody;
        TextView sponsoredLabel;
        Button nativeAdCallToAction;

        // Set the Text.
        nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        nativeAdBody = adView.findViewById(R.id.native_ad_body);
        sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        // Only the title and the call-to-action button react to taps; the media view and icon are
        // passed separately for registration.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        nativeAd.registerViewForInteraction(
                adView, nativeAdMedia, nativeAdIcon, clickableViews);
    }


    /**
     * Shows an ad via AdManager and finishes this screen only when that ad closes.
     */
    @Override
    public void onBackPressed() {

        AdManager.getInstance().showAd(this, new AdManager.AdCallback() {
            @Override
            public void onAdClosed() {
                finish();
            }
        });

    }


    /**
     * Displays the edited bitmap, starts the native ad load, and wires the back, share and delete
     * buttons.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.save_img);


        // linking of elements
        finalImage = findViewById(R.id.img_final);
        shareButton = findViewById(R.id.btn_share);
        deleteButton = findViewById(R.id.btn_delete);
        backButton = findViewById(R.id.btn_back2);


        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        exitLayout = findViewById(R.id.llexit);
        loadNativeAd();

        // Reads the result left in AppState.editedBitmap by the editing flow.
        finalImage.setImageBitmap(AppState.editedBitmap);

        // Button Handling
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // Above Lollipop the file is shared as a content URI from FileProvider with a
                // fixed authority matching the one MainActivity builds from the package name;
                // older versions share a plain file URI.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    Uri screenshotUri = FileProvider.getUriForFile(SaveImg.this,
                            "com.lornevex.dripeffectphotoeditor.provider", AppState.savedFile);
                    shareIntent.setType("image/jpeg");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
                    startActivity(Intent.createChooser(shareIntent, "Share video using"));

                } else {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    Uri uri = Uri.fromFile(AppState.savedFile);
                    shareIntent.setType("image/jpeg");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    startActivity(Intent.createChooser(shareIntent, "Share image using"));
                }
            }
        });

        //delete button
        deleteButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                final Dialog dialog = new Dialog(SaveImg.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.deletedialog);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                ImageView cancelButton;
                ImageView yesButton;
                cancelButton = dialog.findViewById(R.id.btnno);
                yesButton = dialog.findViewById(R.id.btnyes);

//                resizing
                LinearLayout.LayoutParams param = new
                        LinearLayout.LayoutParams(305 * getResources().getDisplayMetrics().widthPixels / 1080
                        , 122 * getResources().getDisplayMetrics().heightPixels / 1920);
                // Dialog buttons are 305/1080 of the width by 122/1920 of the height, which comes
                // to 305x122 on a 1080x1920 screen.
                param.gravity = Gravity.CENTER;
                yesButton.setLayoutParams(param);
                cancelButton.setLayoutParams(param);

                LinearLayout mainPop = dialog.findViewById(R.id.mainpop);
                // The dialog width follows the same formula as in MainActivity:
                // (AppState.getScreenWidth() - 100) scaled by widthPixels/1080.
                int displayWidth = AppState.getScreenWidth();
                displayWidth = displayWidth - 100;

                FrameLayout.LayoutParams dialogRootParam = new
                        FrameLayout.LayoutParams(displayWidth * getResources().getDisplayMetrics().widthPixels / 1080
                        , FrameLayout.LayoutParams.WRAP_CONTENT);
                dialogRootParam.gravity = Gravity.CENTER;
                mainPop.setLayoutParams(dialogRootParam);


                yesButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // The dialog is dismissed before the file is deleted, and then
                        // onBackPressed runs the ad-then-finish path, so the screen with the
                        // deleted image closes.
                        dialog.dismiss();
                        AppState.savedFile.delete();
                        onBackPressed();
                    }
                });


                // Cancel only closes the dialog; the saved file is kept.
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });

                dialog.show();
            }
        });


    }

}
