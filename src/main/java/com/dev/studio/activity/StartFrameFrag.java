package com.dev.studio.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rtugeek.android.colorseekbar.ColorSeekBar;
import com.videolib.libffmpeg.FileUtils;

import java.io.File;

/**
 * Page 0 of the title screen: the frame put first in the story.
 */
public final class StartFrameFrag extends TitleFrameFrag {
    static StartFrameFrag instance;
    /** The text entry panel of the page on screen. */
    static View panel;
    /** Set once the frame has been written by save(). */
    static boolean ready;

    public StartFrameFrag() {
        super(true);
        instance = this;
    }

    public static StartFrameFrag getInstance() {
        return instance;
    }

    public static File getFrameFile() {
        return new File(FileUtils.outputDir, "start_frame.png");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = createView(inflater, container);
        panel = panelView;
        inputText.setOnEditorActionListener(new StartFrameTextActionListener(this));
        ((ColorSeekBar) colorPanel).setOnColorChangeListener(new StartFrameColorListener(this));
        sizeReference.post(new StartFrameResizeRunnable(this));
        return view;
    }

    static void addFrameText(StartFrameFrag frag, String text) {
        frag.addText(text, new StartFrameTextClickListener(frag));
    }

    void hideKeyboard(TextView view) {
        view.post(new StartFrameHideKeyboardRunnable(this, view));
    }

    @Override
    void showKeyboard() {
        inputText.post(new StartFrameShowKeyboardRunnable(this));
    }

    /** The chosen background makes the saved frame stale. */
    public void applyFrame() {
        ready = false;
    }

    void save() {
        ready = saveTo(getFrameFile());
    }
}
