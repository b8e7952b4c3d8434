/*
 * Serves as the home screen of a photo editor. It lets the user pick an image from the gallery or
 * take one with the camera, fits that image to the screen, stores it in the shared
 * AppState.editBitmap, and opens FreeCropActivity. Before the picker or camera opens, a button
 * press records the editing mode ("drip" or "bg") in AppState.mode. Results come back through
 * onActivityResult, keyed by request code 20 for the gallery and 2 for the camera. The camera
 * writes into tempFile, which onCreate builds, and the result handler builds it again from the
 * static tempFileName. A side drawer offers rating, sharing, more apps and a privacy page, and
 * pressing back shows an ad before the exit screen opens.
 */
package com.lornevex.dripeffectphotoeditor;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.jcminarro.roundkornerlayout.RoundKornerLinearLayout;
import com.lornevex.DripEdit.FreeCropActivity;
import com.lornevex.DripEdit.MenuHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.List;

/**
 * Screen-size arithmetic throughout this class scales pixel values from a 1080x1920 reference
 * layout by the device's real widthPixels and heightPixels.
 */
public class MainActivity extends Activity {
    NavigationView navigationView;
    ImageView bgChangeButton;
    ImageView dripButton;
    ImageView myCreationButton;
    ImageView moreButton;
    ImageView logoImage;
    ImageView titleImage;
    Bitmap pendingBitmap = null;
    DrawerLayout drawerLayout;
    /**
     * Holds the last image source: the gallery content URI after a pick, or a file URI of tempFile
     * after a camera capture.
     */
    public static Uri pickedImageUri = null;
    public static Uri cameraImageUri = null;
    /**
     * Static so the camera result handler can rebuild the capture file path from it; onCreate sets
     * it.
     */
    public static String tempFileName = null;
    Uri cameraOutputUri;
    public static String storageState = null;
    /**
     * Working bitmap for the camera path: decoded, passed through ImageProcessor.process, scaled
     * by scaleCurrentToScreen, then handed to AppState.editBitmap.
     */
    public static Bitmap currentBitmap = null;
    /**
     * Target file for camera captures; the camera buttons wrap it in a FileProvider URI, so it
     * must be set before either button is tapped.
     */
    File tempFile;

    /**
     * Returns false as soon as one permission is not granted. It returns true when every
     * permission is granted, and also on API levels below M, when context is null, or when
     * permissions is null, because the loop is skipped in those cases.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                context != null && permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }


    public void pickImageFromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        File pictureDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        String pictureDirectoryPath = pictureDirectory.getPath();
        Uri data = Uri.parse(pictureDirectoryPath);
        intent.setDataAndType(data, "image/*");
        startActivityForResult(intent, 20);
    }

    /**
     * Scales AppState.editBitmap, which must be non-null, into a box of screen-width by
     * screen-width while keeping its aspect ratio. On a 1080-wide screen, a 2000x1000 bitmap gives
     * height 1000*1080/2000 = 540, which is not over 1080, so the result is 1080x540. A 1000x2000
     * bitmap gives width 540 and height 1080.
     */
    public Bitmap scaleImageToScreen() {

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;
        Bitmap bg = AppState.editBitmap;
        int bwidth = bg.getWidth();
        int bheight = bg.getHeight();

        int scaledHeight = 0;
        int scaledWidth = 0;

        // Landscape or square images take the full width and a proportional height; portrait
        // images take the full width as their height.
        if (bwidth >= bheight) {
            scaledHeight = (bheight * width) / bwidth;
            if (scaledHeight > width) {
                scaledWidth = (width * width) / scaledHeight;
                scaledHeight = width;
            } else {
                scaledWidth = width;
            }
        } else {
            scaledWidth = (bwidth * width) / bheight;

            if (scaledWidth > width) {
                scaledHeight = (width * width) / scaledWidth;
                scaledWidth = width;
            } else {
                scaledHeight = width;
            }

        }
        return Bitmap.createScaledBitmap(bg, (scaledWidth), scaledHeight, true);
    }

    //    preparing bitmap for editing
    public Bitmap scaleCurrentToScreen() {

        // Fits the static currentBitmap inside the screen width and the screen height minus 200
        // pixels, keeping its aspect ratio; integer division truncates. On a 1080x1920 screen the
        // box is 1080x1720. A 4000x3000 bitmap gives height 810 and width 1080. A 3000x4000 bitmap
        // gives width 3000*1720/4000 = 1290, which is over 1080, so height becomes 1720*1080/1290
        // = 1440 and width becomes 1080.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;
        height = height - 200;
        Bitmap bg = currentBitmap;
        int bwidth = bg.getWidth();
        int bheight = bg.getHeight();

        int scaledHeight = 0;
        int scaledWidth = 0;

        // In the wide branch, width is fitted first and height is clamped if it overflows; in the
        // tall branch, height is fitted first and width is clamped.
        if (bwidth >= bheight) {
            scaledHeight = (bheight * width) / bwidth;
            if (scaledHeight > height) {
                scaledWidth = (width * height) / scaledHeight;
                scaledHeight = height;
            } else {
                scaledWidth = width;
            }
        } else {
            scaledWidth = (bwidth * height) / bheight;

            if (scaledWidth > width) {
                scaledHeight = (height * width) / scaledWidth;
                scaledWidth = width;
            } else {
                scaledHeight = height;
            }

        }
        return Bitmap.createScaledBitmap(bg, (scaledWidth), scaledHeight, true);
    }

    /**
     * Handles results from the gallery picker (code 20) and the camera (code 2). Both paths end
     * with a screen-fitted bitmap in AppState.editBitmap and then start FreeCropActivity, so that
     * activity can read the image from there. A result other than RESULT_OK, such as a cancel, is
     * ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //-------------------------------Open Gallery-----------------------------------------
        if (requestCode == 20) {
            // On RESULT_OK the picker's Intent carries the chosen image URI in getData.
            if (resultCode == RESULT_OK) {
                pickedImageUri = data.getData();

                try {
                    // If the stream cannot be decoded, decodeStream returns null; that case and a
                    // missing file both lead to the toast below and an early return, so
                    // FreeCropActivity never opens without a bitmap.
                    InputStream convertStream = getContentResolver().openInputStream(pickedImageUri);
                    AppState.editBitmap = BitmapFactory.decodeStream(convertStream);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    AppState.editBitmap = null;
                }
                if (AppState.editBitmap == null) {
                    Toast.makeText(this, "Image could not be opened", Toast.LENGTH_LONG).show();
                    return;
                }

                /* fit to screen before free crop */
                AppState.editBitmap = scaleImageToScreen();
                // Reached only after scaleImageToScreen has replaced editBitmap.
                Intent intent = new Intent(MainActivity.this, FreeCropActivity.class);
                startActivity(intent);


            }
        }

        //---------------------------------------Open Camera---------------------------------
        if (requestCode == 2) {
            // The camera wrote its JPEG to the file behind cameraOutputUri. Here the path is
            // rebuilt from tempFileName: under external storage when it is mounted, and under the
            // app's private files directory otherwise.
            if (resultCode == RESULT_OK) {

                storageState = Environment.getExternalStorageState();
                if (Environment.MEDIA_MOUNTED.equals(storageState)) {
                    tempFile = new File(Environment.getExternalStorageDirectory(), tempFileName);
                } else {
                    tempFile = new File(getFilesDir(), tempFileName);
                }
                String originalImagePath = tempFile.getAbsolutePath();
                Log.e("path", originalImagePath);

                // decodeFile reads the full capture. The result is passed with the file to
                // ImageProcessor.process, and whatever it returns replaces currentBitmap.
                currentBitmap = BitmapFactory.decodeFile(originalImagePath);

                currentBitmap = ImageProcessor.process(tempFile, currentBitmap);

                ByteArrayOutputStream output = new ByteArrayOutputStream();
                currentBitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
                // Adds a copy of the processed bitmap to the device's media store under the title
                // "Title".
                MediaStore.Images.Media.insertImage(getContentResolver(), currentBitmap, "Title", null);
                pickedImageUri = Uri.fromFile(tempFile);
                // Scales against the screen height minus 200, unlike the gallery path, which fits
                // into a width-by-width box; the scaled bitmap becomes the shared editBitmap.
                currentBitmap = scaleCurrentToScreen();
                AppState.editBitmap = currentBitmap;
                Intent intent = new Intent(MainActivity.this, FreeCropActivity.class);
                startActivity(intent);

            }
        }

    }

    /**
     * Back first closes an open drawer. Otherwise it asks AdManager to show an ad and, once that
     * callback reports the ad closed, opens ExitActivity and finishes this screen.
     */
    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            AdManager.getInstance().showAd(this, new AdManager.AdCallback() {
                @Override
                public void onAdClosed() {
                    Intent exitIntent = new Intent(MainActivity.this,
                            ExitActivity.class);
                    startActivity(exitIntent);
                    finish();
                }
            });
        }
    }

    /**
     * Builds the home screen: requests storage and internet permissions, sizes the main views, and
     * wires the two source-choice dialogs, the drawer, the creations button and the camera temp
     * file. The click handlers run later, so tempFile, set near the end here, exists before any
     * camera button can be pressed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Stops the screen from sleeping while this activity is in front.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        String[] PERMISSIONS = {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.INTERNET
        };

        // Asks for all three permissions with request code 1 only if at least one is missing, as
        // reported by hasPermissions.
        if (!hasPermissions(this, PERMISSIONS)) {
            ActivityCompat.requestPermissions(this, PERMISSIONS, 1);
        }


//        linking elements
        myCreationButton = findViewById(R.id.btn_mycreation);
        // Each view is resized below, so every one of these IDs must exist in activity_main or the
        // setLayoutParams calls will throw.
        moreButton = findViewById(R.id.btn_more);
        logoImage = findViewById(R.id.logoimg);
        titleImage = findViewById(R.id.txtimg);

        dripButton = findViewById(R.id.btndrip);
        bgChangeButton = findViewById(R.id.btnbgchange);

        //        Resizing elements
        LinearLayout.LayoutParams buttonLayoutParams = new
                LinearLayout.LayoutParams(478 * getResources().getDisplayMetrics().widthPixels / 1080
                , 190 * getResources().getDisplayMetrics().heightPixels / 1920);
        // Example: on a 1440x2560 screen the two main buttons become 478*1440/1080 = 637 by
        // 190*2560/1920 = 253 pixels.
        buttonLayoutParams.gravity = Gravity.CENTER;

        // The same params object is shared by both buttons, so they always get equal size and
        // gravity.
        dripButton.setLayoutParams(buttonLayoutParams);
        bgChangeButton.setLayoutParams(buttonLayoutParams);


        // The logo takes 915/1080 of the width and 1276/1920 of the height, centred in its
        // RelativeLayout parent.
        RelativeLayout.LayoutParams logoImageLayoutParams = new
                RelativeLayout.LayoutParams(915 * getResources().getDisplayMetrics().widthPixels / 1080
                , 1276 * getResources().getDisplayMetrics().heightPixels / 1920);
        logoImageLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        logoImage.setLayoutParams(logoImageLayoutParams);

        RelativeLayout.LayoutParams moreButtonLayoutParams = new
                RelativeLayout.LayoutParams(35 * getResources().getDisplayMetrics().widthPixels / 1080
                , 300 * getResources().getDisplayMetrics().heightPixels / 1920);
        // The more button is pinned to the bottom-left with a 60-pixel bottom margin that is not
        // scaled with the screen.
        moreButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        moreButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        moreButtonLayoutParams.setMargins(0, 0, 0, 60);
        moreButton.setLayoutParams(moreButtonLayoutParams);


        LinearLayout.LayoutParams textImageLayoutParams = new
                LinearLayout.LayoutParams(605 * getResources().getDisplayMetrics().widthPixels / 1080
                , 65 * getResources().getDisplayMetrics().heightPixels / 1920);
        textImageLayoutParams.gravity = Gravity.CENTER;
        titleImage.setLayoutParams(textImageLayoutParams);

        // The creations button spans 1004/1080 of the screen width, almost full width, at the same
        // height as the main buttons.
        LinearLayout.LayoutParams mycreationLayoutParams = new
                LinearLayout.LayoutParams(1004 * getResources().getDisplayMetrics().widthPixels / 1080
                , 190 * getResources().getDisplayMetrics().heightPixels / 1920);
        mycreationLayoutParams.gravity = Gravity.CENTER;
        myCreationButton.setLayoutParams(mycreationLayoutParams);


        drawerLayout = findViewById(R.id.my_drawer);
        navigationView = findViewById(R.id.nav_view);
        // Passing null keeps the drawer icons in their own colours instead of tinting them.
        navigationView.setItemIconTintList(null);


//       --------------main button handling -------------------------------------------

        dripButton.setOnClickListener(new View.OnClickListener() {
            // Opens a dialog that offers gallery or camera for the drip effect. The dialog is
            // identical to the background-change one except for the mode string it stores.
            public void onClick(View v) {
                // Stored before the source is chosen, so the later editing screens can read which
                // effect was requested.
                AppState.mode = "drip";
                final Dialog dialog = new Dialog(MainActivity.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.camgaldialog);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                ImageView camButton;
                ImageView editorButton;
                camButton = dialog.findViewById(R.id.btn_cam);
                editorButton = dialog.findViewById(R.id.btn_editor);

//                resizing
                LinearLayout.LayoutParams param = new
                        LinearLayout.LayoutParams(478 * getResources().getDisplayMetrics().widthPixels / 1080
                        , 190 * getResources().getDisplayMetrics().heightPixels / 1920);
                param.gravity = Gravity.CENTER;
                editorButton.setLayoutParams(param);
                camButton.setLayoutParams(param);

                RoundKornerLinearLayout mainPop = dialog.findViewById(R.id.mainpop);
                // Dialog width is (AppState.getScreenWidth() - 100) scaled by widthPixels/1080.
                // For example, if both the screen width and widthPixels are 1080, the width is
                // 980.
                int displayWidth = AppState.getScreenWidth();
                displayWidth = displayWidth - 100;

                FrameLayout.LayoutParams dialogRootParam = new
                        FrameLayout.LayoutParams(displayWidth * getResources().getDisplayMetrics().widthPixels / 1080
                        , FrameLayout.LayoutParams.WRAP_CONTENT);
                dialogRootParam.gravity = Gravity.CENTER;
                mainPop.setLayoutParams(dialogRootParam);

                // The gallery choice goes through pickImageFromGallery, so its result arrives as
                // request code 20.
                editorButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        pickImageFromGallery();
                        dialog.dismiss();
                    }
                });

                camButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clears cameraImageUri before the capture starts.
                        cameraImageUri = null;

                        // The authority is the package name plus ".provider", so the FileProvider
                        // declared for the app must use that authority and its paths must cover
                        // tempFile.
                        cameraOutputUri = FileProvider.getUriForFile(MainActivity.this,
                                getPackageName() + ".provider", tempFile);
                        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraOutputUri);
                        // Code 2 routes the capture result to the camera branch of
                        // onActivityResult.
                        startActivityForResult(cameraIntent, 2);

                        List<ResolveInfo> resolvedIntentActivities =
                                getPackageManager()
                                        .queryIntentActivities(cameraIntent,
                                                PackageManager.MATCH_DEFAULT_ONLY);

                        // Each activity that can handle the capture intent gets read and write
                        // access to the output URI, which the camera app needs in order to save
                        // its picture there.
                        for (ResolveInfo resolvedIntentInfo : resolvedIntentActivities) {
                            String packageName = resolvedIntentInfo.activityInfo.packageName;
                            MainActivity.this.grantUriPermission(packageName, cameraOutputUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                    | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        }

                        dialog.dismiss();
                    }
                });


                dialog.show();
            }
        });

        //BackGround Change Button
        bgChangeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Same dialog and flow as the drip button, but it records "bg" as the mode.
                AppState.mode = "bg";
                final Dialog dialog = new Dialog(MainActivity.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.camgaldialog);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                ImageView camButton;
                ImageView editorButton;
                camButton = dialog.findViewById(R.id.btn_cam);
                editorButton = dialog.findViewById(R.id.btn_editor);

//                resizing
                LinearLayout.LayoutParams param = new
                        LinearLayout.LayoutParams(478 * getResources().getDisplayMetrics().widthPixels / 1080
                        , 190 * getResources().getDisplayMetrics().heightPixels / 1920);
                param.gravity = Gravity.CENTER;
                editorButton.setLayoutParams(param);
                camButton.setLayoutParams(param);

                RoundKornerLinearLayout mainPop = dialog.findViewById(R.id.mainpop);
                int displayWidth = AppState.getScreenWidth();
                displayWidth = displayWidth - 100;

                FrameLayout.LayoutParams dialogRootParam = new
                        FrameLayout.LayoutParams(displayWidth * getResources().getDisplayMetrics().widthPixels / 1080
                        , FrameLayout.LayoutParams.WRAP_CONTENT);
                dialogRootParam.gravity = Gravity.CENTER;
                mainPop.setLayoutParams(dialogRootParam);

                editorButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        pickImageFromGallery();
                        dialog.dismiss();
                    }
                });

                camButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cameraImageUri = null;

                        cameraOutputUri = FileProvider.getUriForFile(MainActivity.this,
                                getPackageName() + ".provider", tempFile);
                        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraOutputUri);
                        startActivityForResult(cameraIntent, 2);

                        List<ResolveInfo> resolvedIntentActivities =
                                getPackageManager()
                                        .queryIntentActivities(cameraIntent,
                                                PackageManager.MATCH_DEFAULT_ONLY);

                        for (ResolveInfo resolvedIntentInfo : resolvedIntentActivities) {
                            String packageName = resolvedIntentInfo.activityInfo.packageName;
                            MainActivity.this.grantUriPermission(packageName, cameraOutputUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                    | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        }

                        dialog.dismiss();
                    }
                });


                dialog.show();
            }
        });


        // Toggles the side drawer from the bottom-left button.
        moreButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    drawerLayout.closeDrawer(GravityCompat.START);
                } else {
                    drawerLayout.openDrawer(GravityCompat.START);
                }
            }
        });


        //--------------------------- drawer item click handling-------------------------------------------

        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            // Marks the tapped item checked, runs its action, then closes the drawer; returning
            // true keeps the item shown as selected.
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                item.setChecked(true);
                Intent drawerIntent;
                switch (item.getItemId()) {
                    case R.id.nav_rate:
                        String appLink = MainActivity.this.getPackageName();
                        Uri marketUri = Uri.parse("market://details?id=" + appLink);
                        drawerIntent = new Intent(Intent.ACTION_VIEW, marketUri);
                        try {
                            startActivity(drawerIntent);
                        } catch (ActivityNotFoundException e) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appLink)));
                        }
                        break;

                    case R.id.nav_more:
                        drawerIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Sample Apps Studio"));
                        startActivity(drawerIntent);
                        break;

                    // Shares a plain-text message that includes the app name and a store link
                    // built from the package name, through a chooser.
                    case R.id.nav_share:
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("text/plain");
                        String appName = getResources().getString(R.string.app_name);
                        intent.putExtra(Intent.EXTRA_TEXT, "Try this awesome application " + appName + " .click the link to download now http://play.google.com/store/apps/details?id=" + getPackageName());
                        startActivity(Intent.createChooser(intent, "Share using"));
                        break;

                    // The privacy item opens WebActivity inside the app.
                    case R.id.nav_priv:
                        drawerIntent = new Intent(MainActivity.this, WebActivity.class);
                        startActivity(drawerIntent);
                        break;

                }
                // Runs for every item, including IDs with no matching case.
                drawerLayout.closeDrawers();
                return true;
            }
        });

//        temp file
        tempFileName = "/temp_111.jpg";
        // The capture file sits at the root of external storage. This line runs once per onCreate,
        // while onActivityResult builds the same path again from tempFileName.
        tempFile = new File(Environment.getExternalStorageDirectory(),
                tempFileName);

        // my creation button Handling
        myCreationButton.setOnClickListener(new View.OnClickListener() {
            // Opens the MyCreation gallery of saved images.
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, MyCreation.class);
                startActivity(intent);
            }
        });

    }


    /**
     * Inflates my_nav_menu into the options menu and passes it to MenuHelper.configure with true;
     * returning true lets the menu show.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.my_nav_menu, menu);
        MenuHelper.configure(menu, true);
        return true;
    }
}
