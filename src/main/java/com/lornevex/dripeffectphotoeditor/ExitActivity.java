/*
 * Shows an exit screen with an animated three-column grid of other apps, plus buttons to quit,
 * stay or rate this app. onCreate fills three parallel lists, hands them to AppGridAdapter and
 * sizes the buttons from the screen metrics. Quitting only finishes this activity; staying or
 * pressing back opens MainActivity and finishes this one.
 */
package com.lornevex.dripeffectphotoeditor;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.mlsdev.animatedrv.AnimatedRecyclerView;
import com.lornevex.DripEdit.AppGridAdapter;

import java.util.ArrayList;

public class ExitActivity extends Activity {


    ImageView yesButton, noButton, rateButton;
    TextView exitText;



    /**
     * Icons, links and titles are filled in matching order, nine each, so one index refers to the
     * same app in every list; a new app must be appended to all three.
     */
    ArrayList<Integer> iconList = new ArrayList<>();
    ArrayList<String> linkList = new ArrayList<>();
    ArrayList<String> titleList = new ArrayList<>();




    GridLayoutManager layoutManager;
    private AppGridAdapter adapter;

    /**
     * Back acts like the no button: it returns to MainActivity instead of quitting.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(ExitActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exit_activity);



        noButton = findViewById(R.id.btnno);
        yesButton = findViewById(R.id.btnyes);
        exitText = findViewById(R.id.txtexit);
        rateButton = findViewById(R.id.btnrateapp);
        final AnimatedRecyclerView recyclerView = findViewById(R.id.recycler_view);

        linkList.add("https://play.google.com/store/apps/details?id=com.lornevex.animationvideomaker&hl=en_IN");
        linkList.add("https://play.google.com/store/apps/details?id=com.lornevex.naturevideomaker&hl=en_IN");
        linkList.add("https://play.google.com/store/apps/details?id=com.lornevex.magicstatusvideo&hl=en_IN");
        linkList.add("https://play.google.com/store/apps/details?id=com.lornevex.LovePhotoSlideshow&hl=en_IN");
        linkList.add("https://play.google.com/store/apps/details?id=com.lornevex.facemaskphotoeditor&hl=en_IN");

        linkList.add("https://play.google.com/store/apps/details?id=com.lornevex.video_editor&hl=en_IN");
        linkList.add("https://play.google.com/store/apps/details?id=com.lornevex.tiktokvideodownloader&hl=en_IN");
        linkList.add("https://play.google.com/store/apps/details?id=com.lornevex.allstatussavervideodownloader&hl=en_IN");
        linkList.add("https://play.google.com/store/apps/details?id=com.lornevex.Lovephotoanimation&hl=en_IN");

        titleList.add("Animation Effect Video Maker");
        titleList.add("Nature Effect Video Maker");
        titleList.add("MBit Magic Status Video Maker");
        titleList.add("Romantic Love Photo Video Maker");
        titleList.add("Face Mask - Medical & Surgical Mask Photo Editor");

        titleList.add("All Video Editor : Effect, Fast, Slow, Reverse");
        titleList.add("TikTok Video Downloader - No Watermark");
        titleList.add("All Status Saver - Video Downloader");
        titleList.add("Love Photo Effect Video Maker");

        iconList.add(R.drawable.icon2);
        iconList.add(R.drawable.icon3);
        iconList.add(R.drawable.icon4);
        iconList.add(R.drawable.icon5);
        iconList.add(R.drawable.icon6);

        iconList.add(R.drawable.icon7);
        iconList.add(R.drawable.icon8);
        iconList.add(R.drawable.icon9);
        iconList.add(R.drawable.icon10);


        // Tells the RecyclerView that adapter changes do not alter its own size, sparing extra
        // layout passes.
        recyclerView.setHasFixedSize(true);
        // Three columns, so the nine entries fill three rows.
        layoutManager = new GridLayoutManager(ExitActivity.this, 3);

        recyclerView.setLayoutManager(layoutManager);

        adapter = new AppGridAdapter(ExitActivity.this, linkList, titleList, iconList);
        recyclerView.setAdapter(adapter);

        adapter.notifyDataSetChanged();
        // Plays the layout animation on the next layout pass, so the grid animates in when first
        // drawn.
        recyclerView.scheduleLayoutAnimation();

        // Buttons scale from a 1080x1920 design at 298x125 units; on a 1440x2560 screen:
        // 1440*298/1080 = 397 by 2560*125/1920 = 166 px.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 298 / 1080, getResources().getDisplayMetrics().heightPixels * 125 / 1920);
        layoutParams.gravity = Gravity.CENTER;

        yesButton.setLayoutParams(layoutParams);
        noButton.setLayoutParams(layoutParams);
        rateButton.setLayoutParams(layoutParams);
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(ExitActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishes only this activity; nothing else in the task is closed here.
                finish();

            }
        });
        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tries the store app's market scheme first; if no activity handles it, opens the
                // web store page for this package.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(myAppLinkToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                }
            }
        });



    }


}
