package com.dev.studio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dev.studio.MyApplication;
import com.dev.studio.adapter.AlbumAdapter;
import com.dev.studio.adapter.FolderAdapter;
import com.dev.studio.adapter.SelectedImageAdapter;
import com.dev.studio.util.ImageEditor;
import com.dev.studio.view.SlidingPanel;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import dev.video.editor.music.collage.R;

/**
 * Picks photos: the folder list, the pictures of the chosen folder, and the picked photos in a
 * sliding panel. Done carries the selection on to ActEditIma, or back to the preview when it
 * was opened there in edit mode.
 */
public class ActSelectionIma extends AppCompatActivity {

    MyApplication app;
    ImageView arrowIcon;
    TextView countText;
    AlbumAdapter albumAdapter;
    FolderAdapter gridAdapter;
    SelectedImageAdapter listAdapter;
    SlidingPanel panel;
    InterstitialAd interstitialAd;
    int selectedMenuId;
    boolean isFromImageEditActivity;
    /** How many photos were picked when the screen opened. */
    int startCount;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.act_selection_ima);
        app = MyApplication.getInstance();
        startCount = app.selectedImages.size();
        isFromImageEditActivity = getIntent().getBooleanExtra("isFromImageEditActivity", false);
        ActEditIma.showEditButton = false;
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText(getString(R.string.select_images));
        arrowIcon = (ImageView) findViewById(R.id.ivArrow);
        countText = (TextView) findViewById(R.id.tvImageCount);
        countText.setText(String.valueOf(app.selectedImages.size()));
        albumAdapter = new AlbumAdapter(this);
        gridAdapter = new FolderAdapter(this);
        listAdapter = new SelectedImageAdapter(this);
        // A folder tap shows its pictures; a picture tap updates the count and the picked strip;
        // a removal from the strip updates the count and the pictures' pick counts.
        albumAdapter.listener = new RefreshGridCallback(this);
        gridAdapter.listener = new UpdateCountAndGridCallback(this);
        listAdapter.listener = new UpdateCountAndListCallback(this);
        setList(R.id.rvAlbum, albumAdapter, new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        setList(R.id.rvImageAlbum, gridAdapter, new GridLayoutManager(this, 3));
        setList(R.id.rvSelectedImage, listAdapter, new GridLayoutManager(this, 3));
        panel = (SlidingPanel) findViewById(R.id.slidingPanel);
        panel.addPanelStateListener(new SheetStateListener(this, this));
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.admob_full_id));
        reloadInterstitial(this);
    }

    private void setList(int id, RecyclerView.Adapter adapter, RecyclerView.LayoutManager layoutManager) {
        RecyclerView list = (RecyclerView) findViewById(id);
        list.setLayoutManager(layoutManager);
        list.setAdapter(adapter);
    }

    /** After Done has run: requests the next interstitial. */
    static void reloadInterstitial(ActSelectionIma activity) {
        activity.interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * At least three photos go on: back to the preview in edit mode, else to ActEditIma (also
     * when this screen was opened from there, since that screen closed). Photos added in edit
     * mode mark the frames from the last earlier photo on as changed.
     */
    void applyChanges() {
        if (app.selectedImages.size() < 3) {
            Toast.makeText(this, R.string.select_min_images, Toast.LENGTH_SHORT).show();
            return;
        }
        if (app.selectedImages.size() > startCount) {
            app.firstChangedIndex = Math.min(app.firstChangedIndex, Math.max(0, startCount - 1));
            MyApplication.imagesChanged = true;
        }
        if (MyApplication.isEditMode && !isFromImageEditActivity) {
            setResult(RESULT_OK);
        } else {
            startActivity(new Intent(this, ActEditIma.class));
        }
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_done, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        selectedMenuId = menuItem.getItemId();
        // With an interstitial loaded, Done runs when it closes; without one, at once.
        if (interstitialAd.isLoaded()) {
            interstitialAd.setAdListener(new DoneMenuListener(this));
            interstitialAd.show();
        } else {
            new DoneMenuListener(this).onAdClosed();
        }
        return true;
    }

    /** A photo edited from the picked strip replaces its entry. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (ImageEditor.onResult(requestCode, resultCode, data)) {
            listAdapter.notifyDataSetChanged();
            gridAdapter.notifyDataSetChanged();
        }
    }
}
