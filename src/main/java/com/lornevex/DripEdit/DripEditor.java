/*
 * Runs the drip-effect editing screen. The photo from AppState.currentBitmap sits in canvasLayout
 * as a draggable ImageView, a tinted sticker bitmap (editBitmap) is shown as a StickerView, and
 * bgImage behind them shows an asset background and a solid colour. Three toolbar buttons each
 * hide the other two horizontal lists (colours, backgrounds, stickers) and toggle their own; the
 * adapters call back into applyTint, setBackgroundColorIndex and setBackgroundImage. Static fields
 * share the selection, current colour and bitmaps with the adapters and sticker views. Saving
 * captures canvasLayout, writes it privately as PNG, reloads it, writes a JPEG copy to external
 * storage, then shows an ad and opens SaveImg.
 */
package com.lornevex.DripEdit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lornevex.MultiTouch.MultiTouchListener;
import com.lornevex.dripeffectphotoeditor.AdManager;
import com.lornevex.dripeffectphotoeditor.AppState;
import com.lornevex.dripeffectphotoeditor.R;
import com.lornevex.dripeffectphotoeditor.SaveImg;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

public class DripEditor extends Activity {

    /**
     * Changed only by setBackgroundColorIndex; applyTint uses it, so a tint applied before any
     * colour pick uses this starting colour.
     */
    public static int currentColor = Color.parseColor("#C7F1EC");
    /**
     * Created fresh in onCreate before the first addPhotoView, so currentView and addPhotoView
     * need onCreate to have run.
     */
    public static ArrayList<View> views;
    public static Uri photoUri = null;
    /**
     * Set by currentView; selectedIndex is -1 when the view is not in views.
     */
    static View selectedView;
    static int selectedIndex;
    public static String folderName;
    public static Bitmap editBitmap;
    public static StickerView selectedSticker;
    public static Bitmap backgroundBitmap;
    StickerAdapter stickerAdapter;
    RecyclerView.LayoutManager layoutManager;
    ColorAdapter colorAdapter;
    BackgroundAdapter bgAdapter;

    RelativeLayout canvasLayout;
    ImageView bgImage;
    ImageView btnBack;
    ImageView dripBtn;
    ImageView stickerBtn;
    ImageView bgBtn;
    ImageView saveBtn;
    RecyclerView colorListView;
    private ArrayList<View> stickerViews;
    RecyclerView bgListView;
    RecyclerView stickerListView;
    Bitmap bitmap;
    Bitmap curBitmap;

    int layerIndex = 0;
    /**
     * Positions are shared with ColorAdapter and setBackgroundColorIndex, and entry 0 is also the
     * starting colour filter for each new sticker.
     */
    String[] colors = {
            "#ffcb74",  // Soft Peach
            "#a2de96",  // Mint Green
            "#2f2519",  // Dark Brown
            "#01a9b4",  // Teal
            "#ccafaf",  // Mauve Pink
            "#e7305b",  // Raspberry Red
            "#32e0c4",  // Aqua Green
            "#ff9a76",  // Coral Orange
            "#ffd3e1",  // Light Blush Pink
            "#fce8d5",  // Soft Cream Peach
            "#303960",  // Slate Indigo Blue
            "#562349",  // Deep Plum Purple
            "#d32626",  // Bold Crimson Red
            "#565d47",  // Olive Gray Green
            "#26191b",  // Charcoal Black
            "#fa744f",  // Vibrant Orange
            "#511845",  // Dark Magenta Violet
            "#ff6363",  // Bright Red Pink
            "#00bcd4",  // Electric Cyan Blue
            "#eb4559",  // Strong Rose Pink
            "#d4ebd0",  // Soft Pastel Green
            "#ffb385",  // Warm Peach Orange
            "#f6eec7"   // Light Beige Yellow
    };
    /**
     * Drawable ids handed to StickerAdapter, in list order; th01 is also the sticker bitmap loaded
     * in onCreate.
     */
    int[] thumbnails = {
            R.drawable.th01,
            R.drawable.th02,
            R.drawable.th03,
            R.drawable.th04,
            R.drawable.th05,
            R.drawable.th06,
            R.drawable.th07,
            R.drawable.th08,
            R.drawable.th09,
            R.drawable.th10,
            R.drawable.th11,
            R.drawable.th12,
            R.drawable.th13,
            R.drawable.th14,
            R.drawable.th15,
            R.drawable.th16,
            R.drawable.th17,
            R.drawable.th18,
            R.drawable.th19,
            R.drawable.th20,
            R.drawable.th21,
            R.drawable.th22,
            R.drawable.th23,
            R.drawable.th24
    };
    /**
     * Stays null until onCreate lists the bg asset folder; position 0 of the background list
     * clears the image instead of reading an entry.
     */
    String[] bgFiles = null;
    ImageView colorBtn;

    /**
     * Works on a mutable copy, so the input bitmap is left as it was; SRC_IN keeps each pixel's
     * alpha and replaces its colour with the given one, turning the shape into a flat silhouette.
     */
    public static Bitmap tintBitmap(Bitmap input, int color) {
        Bitmap mutableBitmap = input.copy(input.getConfig(), true);
        Paint paint = new Paint();
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        Canvas canvas = new Canvas(mutableBitmap);
        canvas.drawBitmap(mutableBitmap, 0, 0, paint);
        return mutableBitmap;
    }

    /**
     * Static so touch listeners can record which photo view is active without a reference to the
     * activity.
     */
    public static void currentView(View v) {
        selectedView = v;
        selectedIndex = views.indexOf(selectedView);
    }

    /**
     * Renders the view at its current size into an ARGB_8888 bitmap, so transparent areas stay
     * transparent and cropToContent can trim them; the result is null when nothing drawn is
     * visible.
     */
    private Bitmap captureView(View view) {
        // Create a Bitmap of the same size as the view
        Bitmap bitmap = Bitmap.createBitmap(
                view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888
        );

        // Draw the view’s contents onto the bitmap
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);

        // Crop to the non-transparent content
        bitmap = cropToContent(bitmap);

        return bitmap;
    }

    /**
     * The image comes from AppState.currentBitmap, not from an argument, so callers set that field
     * first; each call stacks a new movable view on top of canvasLayout.
     */
    private void addPhotoView() {
        ImageView imageView = new ImageView(this);
        curBitmap = AppState.currentBitmap;
        imageView.setImageBitmap(curBitmap);

        imageView.setAlpha(255);
        imageView.setOnTouchListener(new MultiTouchListener());

        canvasLayout.addView(imageView);
        views.add(imageView);
    }

    /**
     * Only one sticker shows its edit frame at a time: the old selection is switched off before
     * the new one is switched on.
     */
    private void selectSticker(StickerView stickerView) {
        // Deselect any previously selected sticker
        if (selectedSticker != null) {
            selectedSticker.setInEdit(false);
        }

        // Select the new sticker
        selectedSticker = stickerView;
        selectedSticker.setInEdit(true);
    }

    /**
     * Only ever appended to; removals on delete or bring-to-front touch stickerViews, not this
     * list.
     */
    ArrayList<StickerView> stickers = new ArrayList<>();

    /**
     * Builds a full-size StickerView from editBitmap with the first palette colour layered on,
     * wires its callbacks, adds it centred in canvasLayout and selects it. When a sticker was
     * already listed, the oldest one is taken off the list and off the layout, so only the newest
     * remains.
     */
    private void addSticker() {
        final StickerView stickerAddView = new StickerView(this);
        stickerAddView.setImageBitmap(editBitmap);

        stickerAddView.setColorFilter(Color.parseColor(colors[0]), PorterDuff.Mode.SRC_ATOP);
        stickerAddView.setOperationListener(new StickerView.StickerListener() {
            @Override
            public void onRemove() {
                stickerViews.remove(stickerAddView);
                canvasLayout.removeView(stickerAddView);
            }

            @Override
            public void onSelect(StickerView stickerView) {
                // Assumes a sticker is already selected; addSticker always selects one before a
                // user can tap.
                selectedSticker.setInEdit(false);
                selectedSticker = stickerView;
                selectedSticker.setInEdit(true);
            }

            @Override
            public void onBringToFront(StickerView stickerView) {
                // Reordering touches only stickerViews, not the child order in canvasLayout; e.g.
                // in [A, B, C], bringing A forward gives [B, C, A], and C is left alone.
                int currentIndex = stickerViews.indexOf(stickerView);

                // Already at the last position → no need to move
                if (currentIndex == stickerViews.size() - 1) {
                    return;
                }

                StickerView currentSticker = (StickerView) stickerViews.remove(currentIndex);
                stickerViews.add(stickerViews.size(), currentSticker);
            }
        });

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        );
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        canvasLayout.addView(stickerAddView, params);
        stickerViews.add(stickerAddView);
        selectSticker(stickerAddView);
        stickers.add(selectedSticker);
        // With two entries [old, new], old moves to the end, is removed from the list and the
        // layout, and the list is left as [new].
        if (stickerViews.size() > 1) {
            StickerView currentSticker = (StickerView) stickerViews.remove(0);
            stickerViews.add(stickerViews.size(), currentSticker);

            stickerViews.remove(currentSticker);
            selectSticker(currentSticker);
            canvasLayout.removeView(currentSticker);
        }
    }

    /**
     * Writes a JPEG at quality 90 into a folder named folderName under external storage, named by
     * the current time in milliseconds; returns false if any step throws. folderName and
     * AppState.editedBitmap must be set first.
     */
    public static boolean saveBitmap(Bitmap bitmap) {
        File folder = new File(Environment.getExternalStorageDirectory(), folderName);
        folder.mkdirs();
        // Scales to the size of AppState.editedBitmap; in the save flow that is the captured
        // canvas, so the size does not change.
        bitmap = Bitmap.createScaledBitmap(bitmap, AppState.editedBitmap.getWidth(), AppState.editedBitmap.getHeight(), false);
        String filename = "Image-" + System.currentTimeMillis() + ".jpg";
        AppState.savedFile = new File(folder, filename);
        if (AppState.savedFile.exists()) {
            AppState.savedFile.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(AppState.savedFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Writes the bitmap as PNG into app-private storage and returns a file Uri, or null if writing
     * failed. The File built from getFilesDir and openFileOutput with its name refer to the same
     * file, so the returned path points at the bytes just written.
     */
    public Uri saveToUri(Bitmap bitmap) {
        Uri localUri = null;
        try {
            File file = new File(getFilesDir(), "Image" + new Random().nextInt() + ".png");
            FileOutputStream out = openFileOutput(file.getName(), Context.MODE_PRIVATE);
            // PNG is lossless, so the quality value of 90 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.flush();
            out.close();

            localUri = Uri.fromFile(new File(file.getAbsolutePath()));
        } catch (Exception e) {
            Log.e("Your Error Message", e.getMessage());
        }
        return localUri;
    }

    /**
     * Tints with currentColor, not with the colour at pos, and then adds the sticker.
     */
    public void applyTint(int pos) {
        editBitmap = tintBitmap(editBitmap, currentColor);
        addSticker();
    }

    /**
     * Finds the smallest rectangle containing every pixel with alpha above zero, reading pixels
     * one at a time; e.g. in a 100x100 bitmap whose only visible pixels are (10,20) and (30,40),
     * the bounds are left 10, right 30, top 20, bottom 40, giving a 21x21 crop.
     */
    Bitmap cropToContent(Bitmap bmp) {
        int left = bmp.getWidth(), right = -1, top = bmp.getHeight(), bottom = -1;

        for (int y = 0; y < bmp.getHeight(); y++) {
            for (int x = 0; x < bmp.getWidth(); x++) {
                int alpha = Color.alpha(bmp.getPixel(x, y));
                if (alpha > 0) { // not transparent
                    if (x < left) left = x;
                    if (x > right) right = x;
                    if (y < top) top = y;
                    if (y > bottom) bottom = y;
                }
            }
        }

        // The bounds start inverted, so if no visible pixel was found they stay inverted and the
        // method returns null.
        if (right < left || bottom < top) return null; // empty image

        return Bitmap.createBitmap(bmp, left, top, right - left + 1, bottom - top + 1);
    }

    /**
     * Position 0 clears the image; any other position reads bg/<name> from assets, so pos must be
     * below bgFiles.length. If decoding throws an IOException, the previously loaded
     * backgroundBitmap is shown again.
     */
    public void setBackgroundImage(int pos) {
        if (pos == 0) {
            bgImage.setImageBitmap(null);
        } else {
            try {
                bitmap = BitmapFactory.decodeStream(getAssets().open("bg/" + bgFiles[pos]));
                backgroundBitmap = bitmap;
            } catch (IOException e) {
                e.printStackTrace();
            }
            bgImage.setImageBitmap(backgroundBitmap);
        }
    }

    /**
     * Order matters: the sticker is tinted and added with the chosen colour, then currentColor is
     * stored for later applyTint calls. Each call tints the already tinted editBitmap again.
     */
    public void setBackgroundColorIndex(int index) {
        bgImage.setBackgroundColor(Color.parseColor(colors[index]));  // changes background color
        editBitmap = tintBitmap(editBitmap, Color.parseColor(colors[index]));
        addSticker();
        currentColor = Color.parseColor(colors[index]);
    }

    /**
     * Only RESULT_OK is handled. Codes 21 and 222 add a sticker. Code 555 takes
     * AppState.currentBitmap as a new layer in the next layerBitmaps slot and adds it as a photo
     * view.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 21) {
                addSticker();
                canvasLayout.invalidate();
            } else if (requestCode == 222) {
                addSticker();
            } else if (requestCode == 555) {
                photoUri = null;
                curBitmap = AppState.currentBitmap;
                AppState.layerBitmaps[layerIndex] = curBitmap;
                AppState.layerBitmapCopies[layerIndex] = curBitmap;
                layerIndex++;
                addPhotoView();
            }
        }
    }


    /**
     * Setup order matters: the view lists are created before addPhotoView, the source photo fills
     * layer slot 0, and bgFiles is listed before the background adapter and setBackgroundImage
     * read it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dripeditor);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        btnBack = findViewById(R.id.sn_back);
        canvasLayout = findViewById(R.id.sn_main_rl);
        stickerBtn = findViewById(R.id.btn_drip);
        saveBtn = findViewById(R.id.save);
        bgBtn = findViewById(R.id.btn_bg);
        colorListView = findViewById(R.id.recycler_view);
        bgListView = findViewById(R.id.recycler_view_bg);
        bgImage = findViewById(R.id.imgbg);
        views = new ArrayList<>(0);
        stickerViews = new ArrayList<>(0);
        colorBtn = findViewById(R.id.btnbg);

        colorListView.setHasFixedSize(true);

        // Starts editing from the source photo, stored in both the layer array and its copy array
        // at index 0; layerIndex then points at the next free slot.
        AppState.currentBitmap = AppState.sourceBitmap;
        curBitmap = AppState.currentBitmap;
        AppState.layerBitmaps[layerIndex] = curBitmap;
        AppState.layerBitmapCopies[layerIndex] = curBitmap;
        photoUri = null;
        layerIndex++;
        addPhotoView();

        // The width stays the full screen width, and the height is 1080/1920 of the screen height;
        // e.g. a 2340 px tall screen gives 2340 * 1080 / 1920 = 1316 px.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                (getResources().getDisplayMetrics().widthPixels * 1080) / 1080, (getResources().getDisplayMetrics().heightPixels * 1080) / 1920
        );
        canvasLayout.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(
                (getResources().getDisplayMetrics().widthPixels * 1080) / 1080, (getResources().getDisplayMetrics().heightPixels * 1080) / 1920
        );
        bgImage.setLayoutParams(layoutParams2);
        bgListView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(DripEditor.this, LinearLayoutManager.HORIZONTAL, false);
        bgListView.setLayoutManager(layoutManager);
        stickerListView = findViewById(R.id.recycler_view_sticker);
        stickerListView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(DripEditor.this, LinearLayoutManager.HORIZONTAL, false);
        stickerListView.setLayoutManager(layoutManager);
        stickerAdapter = new StickerAdapter(DripEditor.this, thumbnails);
        stickerListView.setAdapter(stickerAdapter);

        stickerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                colorListView.setVisibility(View.GONE);
                bgListView.setVisibility(View.GONE);
                if (stickerListView.getVisibility() == View.VISIBLE) {
                    stickerListView.setVisibility(View.GONE);
                } else {
                    stickerListView.setVisibility((View.VISIBLE));
                }
            }
        });

        layoutManager = new LinearLayoutManager(DripEditor.this, LinearLayoutManager.HORIZONTAL, false);
        colorListView.setLayoutManager(layoutManager);

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        colorAdapter = new ColorAdapter(DripEditor.this, colors);
        colorListView.setAdapter(colorAdapter);

        try {
            bgFiles = getAssets().list("bg");
        } catch (IOException e) {
            e.printStackTrace();
        }
        bgAdapter = new BackgroundAdapter(DripEditor.this, bgFiles);
        bgListView.setAdapter(bgAdapter);

        // Loads the first sticker thumbnail as editBitmap and shows it. The colour and background
        // calls then tint it with colour 0 and add it again, and load background asset 1, so the
        // bg folder needs at least two files.
        editBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.th01);
        addSticker();
        setBackgroundColorIndex(0);
        setBackgroundImage(1);
        bgListView.setVisibility((View.VISIBLE));
        bgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                colorListView.setVisibility(View.GONE);
                stickerListView.setVisibility(View.GONE);
                if (bgListView.getVisibility() == View.VISIBLE) {
                    bgListView.setVisibility(View.GONE);
                } else {
                    bgListView.setVisibility((View.VISIBLE));

                }
            }
        });

        colorBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stickerListView.setVisibility(View.GONE);
                bgListView.setVisibility(View.GONE);
                if (colorListView.getVisibility() == View.VISIBLE) {
                    colorListView.setVisibility(View.GONE);
                } else {
                    colorListView.setVisibility((View.VISIBLE));
                }
            }
        });

        bgImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectedSticker != null) {
                    selectedSticker.setInEdit(false);
                }
            }
        });

        // Deselects the sticker first so its edit frame is not captured. The capture goes to
        // private storage, is read back as the new source and current bitmap, and is saved to
        // external storage. The ad then leads to SaveImg. If the private write fails, nothing
        // further happens.
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedSticker != null) {
                    selectedSticker.setInEdit(false);
                }

                AppState.editedBitmap = captureView(canvasLayout);
                Uri savedUri = saveToUri(AppState.editedBitmap);

                if (savedUri != null) {
                    try {
                        AppState.sourceBitmap = BitmapFactory.decodeStream(getContentResolver()
                                .openInputStream(savedUri));
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }

                    AppState.currentBitmap = AppState.sourceBitmap;
                    folderName = getResources().getString(R.string.app_name);
                    if (!saveBitmap(AppState.currentBitmap)) {
                        Toast.makeText(DripEditor.this, "Image could not be saved", Toast.LENGTH_LONG).show();
                        return;
                    }

                    // SaveImg is started and this activity finished only from the ad callback, so
                    // navigation waits until the ad closes.
                    AdManager.getInstance().show(DripEditor.this, new AdManager.AdCallback() {
                        @Override
                        public void onAdClosed() {
                            Intent intent = new Intent(DripEditor.this, SaveImg.class);
                            startActivity(intent);
                            finish();
                        }
                    });

                }
            }
        });

        // A tap on empty canvas turns off the selected sticker's edit frame, the same as a tap on
        // the background image.
        canvasLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectedSticker != null) {
                    selectedSticker.setInEdit(false);
                }
            }
        });
    }
}
