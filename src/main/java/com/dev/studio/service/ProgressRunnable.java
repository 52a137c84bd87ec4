/*
 * Carries one image progress value for SerCreatorIma and passes it to
 * app.progressListener.onImageProgress when run. A null listener makes it a no-op.
 */
package com.dev.studio.service;

import com.dev.studio.ProgressListener;

final class ProgressRunnable implements Runnable
{
    final SerCreatorIma creator;
    final float progress;

    ProgressRunnable(SerCreatorIma creator, float progress)
    {
       this.creator = creator;
       this.progress = progress;
    }

    @Override
    public final void run()
    {
       ProgressListener listener = this.creator.app.progressListener;
       if (listener != null) {
          listener.onImageProgress(this.progress);
       } 

    }
 }
