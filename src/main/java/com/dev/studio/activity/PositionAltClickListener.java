/*
 * Zoom-out button handler: the waveform view zooms first, then the editor copies its new
 * selection, max position and offset into its own fields, updates the zoom buttons and redraws, so
 * editor and view agree.
 */
package com.dev.studio.activity;

import android.view.View;

final class PositionAltClickListener implements View.OnClickListener {
    final ActEditSong owner;

    PositionAltClickListener(ActEditSong owner) { this.owner = owner; }

    @Override
    public final void onClick(View v) {
        this.owner.waveformView.zoomOut();
        this.owner.startPos = this.owner.waveformView.selectionStart;
        this.owner.endPos = this.owner.waveformView.selectionEnd;
        this.owner.maxPosition = this.owner.waveformView.maxPos();
        this.owner.viewOffset = this.owner.waveformView.offset;
        this.owner.targetOffset = this.owner.viewOffset;
        ActEditSong.updateZoomButtons(this.owner);
        this.owner.refreshWaveform();
    }
}
