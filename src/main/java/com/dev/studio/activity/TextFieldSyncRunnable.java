/*
 * Writes startPos and endPos into the time fields as formatted text when they changed since the
 * last write, skipping a focused field so the user's typing isn't overwritten.
 */
package com.dev.studio.activity;

final class TextFieldSyncRunnable implements Runnable {

    final ActEditSong owner;

    TextFieldSyncRunnable(ActEditSong owner) { this.owner = owner; }

    @Override
    public final void run() {
        // pendingStartPos holds the last value written: with startPos 120 and pending 80, the
        // field is rewritten once and pending becomes 120.
        if ((this.owner.startPos != this.owner.pendingStartPos)
                && (!this.owner.startText.hasFocus())) {
            this.owner.startText.setText(ActEditSong.formatTimeOf(this.owner, this.owner.startPos));
            this.owner.pendingStartPos = this.owner.startPos;
        }
        if ((this.owner.endPos != this.owner.pendingEndPos)
                && (!this.owner.endText.hasFocus())) {
            this.owner.endText.setText(ActEditSong.formatTimeOf(this.owner, this.owner.endPos));
            this.owner.pendingEndPos = this.owner.endPos;
        }
        // Reposts progressTicker every 100 ms, so the fields keep syncing while it runs.
        this.owner.handler.postDelayed(this.owner.progressTicker, 100);
    }
}
