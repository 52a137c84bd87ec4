package com.dev.studio.adapter;

import com.videolib.libffmpeg.FileUtils;

/**
 * Runs one FileUtils command on its own thread so the click handler does not block.
 */
final class ThemeCommandThread extends Thread {
	final ThemeAdapter adapter;
	final String command;

	ThemeCommandThread(ThemeAdapter adapter, String command) {
		this.adapter = adapter;
		this.command = command;
	}

	@Override
	public final void run() {
		FileUtils.runCommand(this.command);
	}
}
