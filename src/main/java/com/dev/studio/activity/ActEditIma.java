package com.dev.studio.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.dev.studio.MyApplication;
import com.dev.studio.adapter.SelectedImageAdapter;
import com.dev.studio.model.MediaItem;
import com.dev.studio.util.ImageEditor;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import dev.video.editor.music.collage.R;

import java.util.ArrayList;

/**
 * Arranges the picked photos: drag to reorder, remove, edit one. Next goes on to the title
 * frames; back goes to picking, asking first when there are unsaved changes.
 */
public class ActEditIma extends AppCompatActivity {

    /** Whether picked-photo tiles show their edit button. */
    public static boolean showEditButton;

    MyApplication app;
    SelectedImageAdapter imageAdapter;
    /** The arrangement changed here and was not yet carried on to the title frames. */
    boolean modified;
    /** The user agreed to keep the changes. */
    boolean saved;
    /** Opened while editing the previewed video. */
    boolean fromPreview;
    Context launchContext;
    InterstitialAd interstitialAd;
    /** The arrangement as last looked at, to tell changes by. */
    private ArrayList<MediaItem> lastSeen;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.act_edit_ima);
        app = MyApplication.getInstance();
        launchContext = this;
        fromPreview = MyApplication.isEditMode;
        showEditButton = true;
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText(getString(R.string.arrange_images));
        RecyclerView list = (RecyclerView) findViewById(R.id.rvSelectedImages);
        list.setLayoutManager(new GridLayoutManager(this, 3));
        imageAdapter = new SelectedImageAdapter(this);
        imageAdapter.listener = new ImageTagClickListener(this);
        list.setAdapter(imageAdapter);
        new ItemTouchHelper(new ImageTouchCallback(this)).attachToRecyclerView(list);
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.admob_full_id));
        reloadAfterAd(this);
    }

    /** Shows the story as it is now, which is from now on what changes are told by. */
    @Override
    protected void onResume() {
        super.onResume();
        lastSeen = new ArrayList<>(app.selectedImages);
        imageAdapter.notifyDataSetChanged();
    }

    /** With the start frame made from the first photo, that photo keeps its slot. */
    static boolean isTopFixed() {
        return MyApplication.isStartFirst && MyApplication.getInstance().startFrame == 0;
    }

    /** With the end frame made from the last photo, that photo keeps its slot. */
    static boolean isBottomFixed() {
        return MyApplication.isStartFirst && MyApplication.getInstance().endFrame == 0;
    }

    /** A change since the last look makes the arrangement modified and not saved. */
    void checkChanges() {
        if (!lastSeen.equals(app.selectedImages)) {
            lastSeen = new ArrayList<>(app.selectedImages);
            modified = true;
            saved = false;
        }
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
        if (menuItem.getItemId() != R.id.menu_done) {
            return super.onOptionsItemSelected(menuItem);
        }
        // With an interstitial loaded, Next runs when it closes; without one, at once.
        if (interstitialAd.isLoaded()) {
            interstitialAd.setAdListener(new ImageAdListener(this));
            interstitialAd.show();
        } else {
            new ImageAdListener(this).onAdClosed();
        }
        return true;
    }

    /** Next, once any ad is gone: on to the title frames. */
    void onAdDismissed() {
        new EditImaSaveClickListener(this).onClick(null, DialogInterface.BUTTON_POSITIVE);
    }

    /** Requests the next interstitial. */
    static void reloadAfterAd(ActEditIma activity) {
        activity.interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onBackPressed() {
        checkChanges();
        new ExitEditDialogListener(this).onClick(null, DialogInterface.BUTTON_POSITIVE);
    }

    /** Asks whether to keep the unsaved changes and go back; until answered, nothing moves. */
    void saveImage() {
        new AlertDialog.Builder(this, R.style.Theme_MovieMaker_AlertDialog)
                .setMessage(R.string.keep_changes_)
                .setPositiveButton(R.string.st_yes, new EditImaOkClickListener(this))
                .setNegativeButton(R.string.st_no, null)
                .show();
    }

    /** Keeps the changes and goes back to picking. */
    void saveEdits() {
        saved = true;
        new ExitEditDialogListener(this).onClick(null, DialogInterface.BUTTON_POSITIVE);
    }

    /** An edited photo replaces its entry. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (ImageEditor.onResult(requestCode, resultCode, data)) {
            checkChanges();
        }
    }
}
