package com.dev.studio.util;

/**
 * The fonts offered for text, as file names under assets/fonts/.
 */
public final class FontNames {

    public static final String[] names = {"sans.ttf", "serif.ttf", "mono.ttf"};

    private FontNames() {
    }
}
