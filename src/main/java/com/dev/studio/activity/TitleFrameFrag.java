package com.dev.studio.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dev.studio.MyApplication;
import com.dev.studio.TypefaceTarget;
import com.dev.studio.adapter.FontStyleAdapter;
import com.dev.studio.adapter.StoryThemeAdapter;
import com.dev.studio.model.MediaItem;

import dev.video.editor.music.collage.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * One title-frame page: a background from frameList with texts over it, saved as a picture.
 * StartFrameFrag and EndFrameFrag differ only in which frame of the story they make.
 */
public abstract class TitleFrameFrag extends Fragment implements TypefaceTarget {
    public MyApplication app;
    /** Background drawable ids; with MyApplication.isStartFirst, entry 1 stands for a photo. */
    public ArrayList frameList = new ArrayList();
    public ImageView framePreview;
    View previewFrame;
    View sizeReference;
    View panelView;
    View inputPanel;
    View colorPanel;
    View defaultText;
    EditText inputText;
    TextView selectedText;
    StoryThemeAdapter frameAdapter;
    final boolean isStart;

    TitleFrameFrag(boolean isStart) {
        this.isStart = isStart;
        frameList.add(R.drawable.title_bg1);
        frameList.add(R.drawable.title_bg2);
        frameList.add(R.drawable.title_bg3);
        frameList.add(R.drawable.title_bg4);
    }

    View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.frag_title_frame, container, false);
        app = MyApplication.getInstance();
        framePreview = (ImageView) view.findViewById(R.id.ivFramePreview);
        previewFrame = view.findViewById(R.id.flPreviewFrame);
        sizeReference = view.findViewById(R.id.rlSizeReference);
        panelView = view.findViewById(R.id.flTextPanel);
        inputText = (EditText) view.findViewById(R.id.etFrameText);
        defaultText = view.findViewById(R.id.tvDefaultText);
        colorPanel = view.findViewById(R.id.colorSeekBar);
        RecyclerView fontList = (RecyclerView) view.findViewById(R.id.rvFontStyle);
        fontList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        FontStyleAdapter fontAdapter = new FontStyleAdapter(getActivity());
        fontAdapter.fontTarget = this;
        fontList.setAdapter(fontAdapter);
        inputPanel = fontList;
        RecyclerView frameListView = (RecyclerView) view.findViewById(R.id.rvFrameList);
        frameListView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        frameAdapter = new StoryThemeAdapter(frameList, this, isStart);
        frameListView.setAdapter(frameAdapter);
        // The page opens on the frame chosen before (0 is the photo entry), else on the first one.
        int frame = isStart ? app.startFrame : app.endFrame;
        if (frame == 0 && MyApplication.isStartFirst) {
            MediaItem photo = app.selectedImages.get(isStart ? 0 : app.selectedImages.size() - 1);
            framePreview.setImageURI(Uri.parse(photo.path));
        } else {
            if (!frameList.contains(frame)) {
                frame = (Integer) frameList.get(0);
                if (isStart) {
                    app.startFrame = frame;
                } else {
                    app.endFrame = frame;
                }
            }
            framePreview.setImageResource(frame);
        }
        return view;
    }

    /** Mode 1 opens the text entry; any other mode closes it and drops the text selection. */
    public void setMode(int mode) {
        if (mode == 1) {
            panelView.setVisibility(View.VISIBLE);
            inputText.setVisibility(View.VISIBLE);
            inputText.requestFocus();
            showKeyboard();
        } else {
            panelView.setVisibility(View.GONE);
            selectedText = null;
            inputPanel.setVisibility(View.GONE);
            colorPanel.setVisibility(View.GONE);
            defaultText.setVisibility(View.VISIBLE);
        }
    }

    abstract void showKeyboard();

    /** Adds a text in the middle of the frame; tapping it selects it for font and colour. */
    void addText(String text, View.OnClickListener clickListener) {
        TextView textView = new TextView(getActivity());
        textView.setText(text);
        textView.setTextSize(28);
        textView.setTextColor(Color.WHITE);
        textView.setOnClickListener(clickListener);
        ((FrameLayout) previewFrame).addView(textView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    @Override
    public void applyTypeface(Typeface typeface) {
        if (selectedText != null) {
            selectedText.setTypeface(typeface);
        }
    }

    /** Rebinds the background list, as the other page's choice changes what it marks. */
    public void refreshFrames() {
        frameAdapter.notifyDataSetChanged();
    }

    /** Draws the frame with its texts into a PNG; false when it could not be written. */
    boolean saveTo(File file) {
        Bitmap bitmap = Bitmap.createBitmap(previewFrame.getWidth(), previewFrame.getHeight(), Bitmap.Config.ARGB_8888);
        previewFrame.draw(new Canvas(bitmap));
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
