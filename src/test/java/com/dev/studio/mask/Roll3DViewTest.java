/*
 * Checks the three-picture roll view: toNext and toPrevious move currentIndex around the pictures
 * with wrap-around, and a mid-turn draw shows both the current and the next picture. setUp adds
 * solid red, green and blue bitmaps and lays the view out at 100 by 100.
 */
package com.dev.studio.mask;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class Roll3DViewTest {

    private Roll3DView view;

    @Before
    public void setUp() {
        view = new Roll3DView(RuntimeEnvironment.getApplication());
        for (int color : new int[]{Color.RED, Color.GREEN, Color.BLUE}) {
            Bitmap bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(color);
            view.addImage(bitmap);
        }
        view.layout(0, 0, 100, 100);
    }

    private void roll(boolean forward) {
        if (forward) {
            view.toNext();
        } else {
            view.toPrevious();
        }
        // Two seconds of looper time let the roll animation finish before the index is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void rollsForwardAndBackWrappingAtBothEnds() {
        roll(true);
        assertEquals(1, view.currentIndex);
        roll(true);
        roll(true);
        // Three forward rolls from 0 go to 1, 2, then wrap to 0; one roll back from 0 wraps to 2.
        assertEquals(0, view.currentIndex);
        roll(false);
        assertEquals(2, view.currentIndex);
    }

    @Test
    public void midRollDrawsPartsOfBothPictures() {
        view.setTransitionStyle(TransitionStyle.RollInTurn);
        // Fixing the angle at 45 degrees catches the roll halfway without running the animation.
        view.setRotateDegree(45);
        Bitmap screen = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(screen));
        // The first strip has turned to the next picture while the last has not started.
        assertEquals(Color.GREEN, screen.getPixel(5, 50));
        assertEquals(Color.RED, screen.getPixel(95, 50));
    }
}
