package com.dev.studio.mask;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 3D翻页视图: shows the picture at currentIndex and turns to the next or previous one in the
 * chosen TransitionStyle. The turn runs rotateDegree from 0 (the first picture) to 90 (the
 * second); the pictures are split into strips that may start turning one after another.
 */
public class Roll3DView extends View
{
	private static final int EDGE = 0, CUBE = 1, FLIP = 2;

	List<Bitmap> items = new ArrayList<>();
	int currentIndex;
	private Bitmap previous, current, next;
	private TransitionStyle style = TransitionStyle.Whole3D;
	private float rotateDegree;
	private boolean rolling, rollingBack;
	private final Camera camera = new Camera();
	private final Matrix matrix = new Matrix();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	private final Rect src = new Rect();
	private final RectF dst = new RectF();

	public Roll3DView(Context context)
	{
		this(context, null);
	}

	public Roll3DView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void addImage(Bitmap bitmap)
	{
		items.add(bitmap);
		updateItems();
	}

	public void setTransitionStyle(TransitionStyle style)
	{
		this.style = style;
		invalidate();
	}

	public void setRotateDegree(float degree)
	{
		rotateDegree = degree;
		invalidate();
	}

	/** Takes the pictures before, at and after currentIndex, wrapping round the list. */
	void updateItems()
	{
		int size = items.size();
		if (size == 0)
		{
			previous = current = next = null;
			return;
		}
		previous = items.get(Math.floorMod(currentIndex - 1, size));
		current = items.get(Math.floorMod(currentIndex, size));
		next = items.get(Math.floorMod(currentIndex + 1, size));
		invalidate();
	}

	/** A turn has ended; another may start. */
	void resetRollState()
	{
		rolling = false;
	}

	/** Ends a turn back: the pictures drawn are again the current one turning to the next. */
	void prepareRollBack()
	{
		rollingBack = false;
	}

	public void toNext()
	{
		if (rolling)
		{
			return;
		}
		rolling = true;
		rollingBack = false;
		ValueAnimator animator = ValueAnimator.ofFloat(0, 90);
		animator.addUpdateListener(new RotateUpdateListener(this));
		animator.addListener(new ViewAnimEndNext(this));
		animator.setDuration(1000);
		animator.start();
	}

	/** Turns the previous picture in backwards: from 90 (the current one) down to 0. */
	public void toPrevious()
	{
		if (rolling)
		{
			return;
		}
		rolling = true;
		rollingBack = true;
		ValueAnimator animator = ValueAnimator.ofFloat(90, 0);
		animator.addUpdateListener(new RotateUpdateListener(this));
		animator.addListener(new ViewAnimEndPrevious(this));
		animator.setDuration(1000);
		animator.start();
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		Bitmap from = rollingBack ? previous : current;
		Bitmap to = rollingBack ? current : next;
		if (from == null)
		{
			return;
		}
		switch (style)
		{
		case Roll2D:
			drawTurn(canvas, from, to, 1, 0, EDGE);
			break;
		case Whole3D:
			drawTurn(canvas, from, to, 1, 0, CUBE);
			break;
		case SepartConbine:
			// Neighbouring strips turn opposite ways, parting and joining again.
			drawTurn(canvas, from, to, 4, 0, CUBE);
			break;
		case RollInTurn:
			drawTurn(canvas, from, to, 5, 0.3f, CUBE);
			break;
		case Jalousie:
			drawTurn(canvas, from, to, 8, 0.1f, FLIP);
			break;
		}
	}

	/**
	 * Splits the view into count strips (columns; rows for FLIP), each starting its turn delay
	 * (a share of the whole turn) after the one before. EDGE: the two pictures fold about the
	 * edge they share, which moves up; CUBE: they are two faces of a turning cube; FLIP: each
	 * strip flips about its middle, showing the second picture on its back.
	 */
	private void drawTurn(Canvas canvas, Bitmap from, Bitmap to, int count, float delay, int kind)
	{
		float width = getWidth(), height = getHeight();
		float progress = rotateDegree / 90;
		for (int i = 0; i < count; i++)
		{
			float p = Math.max(0, Math.min(1, progress * (1 + delay * (count - 1)) - delay * i));
			float angle = 90 * p;
			int dir = style == TransitionStyle.SepartConbine && i % 2 == 1 ? -1 : 1;
			if (kind == FLIP)
			{
				dst.set(0, height * i / count, width, height * (i + 1) / count);
			}
			else
			{
				dst.set(width * i / count, 0, width * (i + 1) / count, height);
			}
			float middle = dst.centerY();
			if (kind == EDGE)
			{
				float edge = height * (1 - p);
				drawFace(canvas, from, angle, 0, height, edge);
				drawFace(canvas, to, angle - 90, 0, 0, edge);
			}
			else if (kind == CUBE)
			{
				drawFace(canvas, from, dir * angle, height / 2, middle, middle);
				drawFace(canvas, to, dir * (angle - 90), height / 2, middle, middle);
			}
			else if (p < 0.5f)
			{
				drawFace(canvas, from, 2 * angle, 0, middle, middle);
			}
			else
			{
				drawFace(canvas, to, 2 * angle - 180, 0, middle, middle);
			}
		}
	}

	/**
	 * Draws the part of the picture under dst turned by degree about a horizontal axis depth
	 * behind the screen at height pivotY, the pivot then placed at targetY. Positive degrees
	 * tip the top away (Camera's y axis points up); a face seen edge on is not drawn.
	 */
	private void drawFace(Canvas canvas, Bitmap bitmap, float degree, float depth, float pivotY, float targetY)
	{
		if (bitmap == null || Math.abs(degree) >= 90)
		{
			return;
		}
		// A cube's nearest edge would come out of the screen; push it back so it stays in it.
		double push = depth * (Math.sqrt(2) * Math.cos(Math.toRadians(45 - Math.abs(degree))) - 1);
		camera.save();
		camera.translate(0, 0, (float) (depth + push));
		camera.rotateX(degree);
		camera.translate(0, 0, -depth);
		camera.getMatrix(matrix);
		camera.restore();
		float cx = dst.centerX();
		matrix.preTranslate(-cx, -pivotY);
		matrix.postTranslate(cx, targetY);
		src.set((int) (bitmap.getWidth() * dst.left / getWidth()), (int) (bitmap.getHeight() * dst.top / getHeight()),
				(int) (bitmap.getWidth() * dst.right / getWidth()), (int) (bitmap.getHeight() * dst.bottom / getHeight()));
		canvas.save();
		canvas.concat(matrix);
		canvas.drawBitmap(bitmap, src, dst, paint);
		canvas.restore();
	}
}
