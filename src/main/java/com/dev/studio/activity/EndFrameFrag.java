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
 * Page 1 of the title screen: the frame put last in the story.
 */
public final class EndFrameFrag extends TitleFrameFrag {
    static EndFrameFrag instance;
    /** The text entry panel of the page on screen. */
    static View panel;
    /** Set once the frame has been written by save(). */
    static boolean ready;

    public EndFrameFrag() {
        super(false);
        instance = this;
    }

    public static EndFrameFrag getInstance() {
        return instance;
    }

    public static File getFrameFile() {
        return new File(FileUtils.outputDir, "end_frame.png");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = createView(inflater, container);
        panel = panelView;
        inputText.setOnEditorActionListener(new EndFrameTextActionListener(this));
        ((ColorSeekBar) colorPanel).setOnColorChangeListener(new EndFrameColorListener(this));
        sizeReference.post(new EndFrameResizeRunnable(this));
        return view;
    }

    static void addFrameText(EndFrameFrag frag, String text) {
        frag.addText(text, new EndFrameTextClickListener(frag));
    }

    void hideKeyboard(TextView view) {
        view.post(new EndFrameHideKeyboardRunnable(this, view));
    }

    @Override
    void showKeyboard() {
        inputText.post(new EndFrameShowKeyboardRunnable(this));
    }

    /** The chosen background makes the saved frame stale. */
    public void applyFrame() {
        ready = false;
    }

    void save() {
        ready = saveTo(getFrameFile());
    }
}
