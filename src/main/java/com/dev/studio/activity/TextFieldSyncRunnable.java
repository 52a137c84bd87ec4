package com.dev.studio.activity;

final class TextFieldSyncRunnable implements Runnable {

    final ActEditSong owner;

    TextFieldSyncRunnable(ActEditSong owner) { this.owner = owner; }

    @Override
    public final void run() {
        // Skip unchanged positions and focused fields so the user's typing is not overwritten.
        if ((this.owner.startPos != this.owner.lastDisplayedStartPos)
                && (!this.owner.startText.hasFocus())) {
            this.owner.startText.setText(ActEditSong.formatTime(this.owner, this.owner.startPos));
            this.owner.lastDisplayedStartPos = this.owner.startPos;
        }
        if ((this.owner.endPos != this.owner.lastDisplayedEndPos)
                && (!this.owner.endText.hasFocus())) {
            this.owner.endText.setText(ActEditSong.formatTime(this.owner, this.owner.endPos));
            this.owner.lastDisplayedEndPos = this.owner.endPos;
        }
        // Reposts timerRunnable every 100 ms, so the fields keep syncing while it runs.
        this.owner.handler.postDelayed(this.owner.timerRunnable, 100);
    }
}
