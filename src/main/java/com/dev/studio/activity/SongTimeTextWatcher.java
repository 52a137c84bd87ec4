/*
 * Turns typed start and end times into waveform positions: after each edit, the focused time field
 * is parsed as seconds, converted with secondsToPixels and redrawn. TextFieldSyncRunnable writes
 * only into unfocused fields, so its text passes through here without changing positions.
 */
package com.dev.studio.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class SongTimeTextWatcher implements TextWatcher {

    final ActEditSong owner;

    SongTimeTextWatcher(ActEditSong owner) { this.owner = owner; }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before,
            int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        if (this.owner.startText.hasFocus()) {
            try {
                // "12.5" gives secondsToPixels(12.5); empty or non-numeric text such as "1:30"
                // throws here and leaves startPos unchanged.
                final double time = Double.parseDouble(this.owner.startText.getText().toString());
                this.owner.startPos = this.owner.waveformView.secondsToPixels(time);
                this.owner.refreshWaveform();
            } catch (final NumberFormatException e) {
                // We'll just ignore any results that aren't actually numbers.
            }
        }
        if (this.owner.endText.hasFocus()) {
            try {
                final double time = Double.parseDouble(this.owner.endText.getText().toString());
                this.owner.endPos = this.owner.waveformView.secondsToPixels(time);
                this.owner.refreshWaveform();
            } catch (final NumberFormatException e) {
                // We'll just ignore any results that aren't actually numbers.
            }
        }
    }
}
