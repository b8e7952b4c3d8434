/*
 * Shows the images saved in a folder named after the app, at the root of external storage, as a
 * grid with the newest listing order reversed. A banner ad sits above or below the grid. The
 * folder is created if it is missing, its files are listed into parallel path and name arrays, and
 * both arrays go to GridImageAdapter.
 */
package com.lornevex.dripeffectphotoeditor;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.lornevex.DripEdit.GridImageAdapter;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

public class MyCreation extends Activity {
    private String[] imageNames;
    ImageView backButton;
    String appName;
    /**
     * Static, so other classes can read the last listing; it is filled in the same order as
     * imageNames.
     */
    public static String[] imagePaths;
    GridView gridView;
    GridImageAdapter adapter;
    public static File[] imageFiles;
    /**
     * Static, so when storage is not mounted it keeps the value from an earlier visit to this
     * screen, or stays null if there was none.
     */
    public static File folder;
    public static int imageCount = 0;

    private AdView adView;

    @Override
    public void onBackPressed() {
            finish();
    }

    /**
     * Adds the banner ad, wires the back button, resolves the image folder, then builds the grid;
     * an unreadable folder stops the method before any adapter is set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_creation);

        gridView = findViewById(R.id.gridView1);
        backButton = findViewById(R.id.btn_back);

        // The banner is built in code with the unit ID from resources, then placed in
        // banner_container and loaded.
        adView = new AdView(this, getString(R.string.banner_ad_unit_id), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });

        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            appName = getResources().getString(R.string.app_name);
            // mkdirs creates the folder and any missing parents; if the folder already exists,
            // nothing changes.
            folder = new File(Environment.getExternalStorageDirectory() + File.separator + appName);
            folder.mkdirs();
        } else {
            Toast.makeText(this, "Error! No SDCARD Found!", Toast.LENGTH_LONG).show();
        }

        // A null or non-directory folder leaves the grid with no adapter.
        if (folder != null && folder.isDirectory()) {
            imageFiles = folder.listFiles();
            // listFiles returns null when the folder cannot be read. An empty folder gives
            // zero-length arrays and an empty grid instead.
            if (imageFiles != null) {
                imagePaths = new String[imageFiles.length];
                imageNames = new String[imageFiles.length];
                for (int i = 0; i < imageFiles.length; i++) {
                    imagePaths[i] = imageFiles[i].getAbsolutePath();
                    imageNames[i] = imageFiles[i].getName();
                }
            } else {
                Toast.makeText(getApplicationContext(), "images not found", Toast.LENGTH_LONG).show();
                return;
            }

            // Arrays.asList writes through to the arrays, so both are reversed in place and each
            // path stays paired with its name.
            Collections.reverse(Arrays.asList(imagePaths));
            Collections.reverse(Arrays.asList(imageNames));

            adapter = new GridImageAdapter(MyCreation.this, imagePaths, imageNames);
            gridView.setAdapter(adapter);

        }


    }


}
