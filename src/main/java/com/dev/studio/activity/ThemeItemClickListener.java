/*
 * Applies a chosen per-image duration. It stores the value on ActPre and the app, resizes the seek
 * bar and the end time to the new length, redraws the list and rewinds the preview.
 */
package com.dev.studio.activity;

import android.view.View;

import com.dev.studio.MyApplication;

final class ThemeItemClickListener implements View.OnClickListener {
    final DurationAdapter adapter;
    final float value;

    ThemeItemClickListener(DurationAdapter duration, float value) {
        adapter = duration;
        this.value = value;
    }

    public final void onClick(View view) {
        adapter.pre.secondsPerItem = this.value;
        adapter.pre.app.setImageDuration(adapter.pre.secondsPerItem);
        // The maximum counts frames: each image except the last takes framesPerImage plus
        // TRANSITION_FRAMES, and the last takes only framesPerImage.
        adapter.pre.playSeekBar.setMax((MyApplication.framesPerImage + MyApplication.TRANSITION_FRAMES) * (adapter.pre.items.size() - 1) + MyApplication.framesPerImage);
        // For example, 5 items at 2 s each with 10 transition frames of 0.05 s gives 10 - 0.5 =
        // 9.5, which truncates to 9 and is shown as 00:09.
        int seconds = (int) (adapter.pre.items.size() * adapter.pre.secondsPerItem - MyApplication.TRANSITION_FRAMES * MyApplication.frameDuration);
        if(adapter.pre.endTimeText !=null) {
            adapter.pre.endTimeText.setText(String.format("%02d:%02d", seconds / 60, seconds % 60));
        }
        adapter.notifyDataSetChanged();
        adapter.pre.ticker.reset();
    }
}
