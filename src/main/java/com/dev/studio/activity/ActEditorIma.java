package com.dev.studio.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dev.studio.adapter.FontStyleAdapter;
import com.dev.studio.adapter.GalleryAdapter;
import com.dev.studio.util.FilterFactory;
import com.dev.studio.util.ImageEditor;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.rtugeek.android.colorseekbar.ColorSeekBar;
import com.videolib.libffmpeg.FileUtils;

import dev.video.editor.music.collage.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import jp.co.cyberagent.android.gpuimage.GPUImage;

/**
 * Edits one photo: a colour filter and texts over it. Done saves the edited photo and hands its
 * path back as ImageEditor.EXTRA_IMAGE_PATH.
 */
public class ActEditorIma extends AppCompatActivity implements View.OnClickListener,
        RecyclerView.OnChildAttachStateChangeListener {
    /** The filter strip's previews: the plain photo, then filters 1 to 11. */
    public static ArrayList filterBitmaps = new ArrayList();
    GalleryAdapter filterAdapter;
    View previewContainer;
    FrameLayout editLayout;
    ImageView previewImage;
    EditText textInput;
    RecyclerView bottomPanel;
    View textPanel;
    View colorPanel;
    View colorButton;
    View fontButton;
    View fontPanel;
    TextView selectedTextView;
    int pendingActionId;
    InterstitialAd interstitialAd;
    Bitmap photo;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.act_editor_ima);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        previewContainer = findViewById(R.id.flPreviewContainer);
        editLayout = (FrameLayout) findViewById(R.id.flEditLayout);
        previewImage = (ImageView) findViewById(R.id.ivPreviewImage);
        textInput = (EditText) findViewById(R.id.etTextInput);
        textInput.setOnEditorActionListener(new TextEditorActionListener(this));
        textPanel = findViewById(R.id.llTextPanel);
        colorButton = findViewById(R.id.tvColor);
        fontButton = findViewById(R.id.tvFont);
        colorPanel = findViewById(R.id.colorSeekBar);
        ((ColorSeekBar) colorPanel).setOnColorChangeListener(new ColorChangeListener(this));
        RecyclerView fontList = (RecyclerView) findViewById(R.id.rvFontStyle);
        fontList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        fontList.setAdapter(new FontStyleAdapter(this));
        fontPanel = fontList;
        bottomPanel = (RecyclerView) findViewById(R.id.rvFilter);
        bottomPanel.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        filterAdapter = new GalleryAdapter(this);
        bottomPanel.setAdapter(filterAdapter);
        bottomPanel.addOnChildAttachStateChangeListener(this);
        colorButton.setOnClickListener(this);
        fontButton.setOnClickListener(this);
        findViewById(R.id.tvFilter).setOnClickListener(this);
        findViewById(R.id.tvText).setOnClickListener(this);
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.admob_full_id));
        interstitialAd.setAdListener(new DoneAdListener(this));
        reloadInterstitialAd();

        photo = loadPhoto(getIntent().getStringExtra(ImageEditor.EXTRA_IMAGE_PATH));
        previewImage.setImageBitmap(photo);
        // The edit area first takes the whole preview space, then shrinks to the photo shown in
        // it, so that texts stay on the photo.
        previewContainer.post(new ResizeToViewRunnable(this));
        previewImage.post(new ResizeToMeasuredRunnable(this));
        int side = Math.max(photo.getWidth(), photo.getHeight());
        Bitmap thumbnail = Bitmap.createScaledBitmap(photo, Math.max(1, photo.getWidth() * 150 / side),
                Math.max(1, photo.getHeight() * 150 / side), true);
        filterBitmaps.clear();
        new FilterPreviewTask(this).execute(new Bitmap[]{thumbnail});
    }

    /** The photo at path, halved until its longer side is at most 1280 pixels. */
    static Bitmap loadPhoto(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > 1280) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    @Override
    public void onChildViewAttachedToWindow(View view) {
        view.setOnClickListener(this);
    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.gallery_image_preview_item:
                applyFilter(bottomPanel.getChildAdapterPosition(view));
                break;
            case R.id.tvFilter:
                textPanel.setVisibility(View.GONE);
                textInput.setVisibility(View.GONE);
                bottomPanel.setVisibility(View.VISIBLE);
                break;
            case R.id.tvText:
                textInput.setVisibility(View.VISIBLE);
                textInput.requestFocus();
                textInput.post(new ShowKeyboardRunnable(this));
                break;
            case R.id.tvColor:
                clearToolSelection();
                colorButton.setSelected(true);
                colorPanel.setVisibility(View.VISIBLE);
                break;
            case R.id.tvFont:
                clearToolSelection();
                fontButton.setSelected(true);
                colorPanel.setVisibility(View.GONE);
                fontPanel.setVisibility(View.VISIBLE);
                break;
        }
    }

    /** Shows the photo through filter index (0 is the plain photo) and borders its tile. */
    void applyFilter(int index) {
        filterAdapter.selectedIndex = index;
        filterAdapter.notifyDataSetChanged();
        GPUImage gpuImage = new GPUImage(this);
        gpuImage.setFilter(FilterFactory.createFilter(this, index));
        gpuImage.setImage(photo);
        previewImage.setImageBitmap(gpuImage.getBitmapWithFilterApplied());
        gpuImage.deleteImage();
    }

    /** Unselects the colour and font tools and closes the font list. */
    void clearToolSelection() {
        colorButton.setSelected(false);
        fontButton.setSelected(false);
        fontPanel.setVisibility(View.GONE);
    }

    /** Adds the text in the middle of the photo; tapping it selects it for colour and font. */
    void addText(String text) {
        TextView textView = new TextView(this);
        textView.setText(text);
        textView.setTextSize(28);
        textView.setTextColor(Color.WHITE);
        textView.setOnClickListener(new TextViewClickListener(this));
        editLayout.addView(textView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    void closeInput(TextView view) {
        view.post(new HideKeyboardRunnable(this, view));
    }

    public void applyTypeface(Typeface typeface) {
        if (selectedTextView != null) {
            selectedTextView.setTypeface(typeface);
        }
    }

    void reloadInterstitialAd() {
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.action_done, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else if (item.getItemId() == R.id.action_done) {
            pendingActionId = item.getItemId();
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            } else {
                saveImage();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /** Writes the photo with its texts as a JPEG and hands its path back. */
    void saveImage() {
        Bitmap bitmap = Bitmap.createBitmap(editLayout.getWidth(), editLayout.getHeight(), Bitmap.Config.ARGB_8888);
        editLayout.draw(new Canvas(bitmap));
        FileUtils.outputDir.mkdirs();
        File file = new File(FileUtils.outputDir, "edit_" + System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
            out.close();
        } catch (IOException e) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra(ImageEditor.EXTRA_IMAGE_PATH, file.getAbsolutePath()));
        finish();
    }
}
