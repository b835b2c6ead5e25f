/*
 * Draws the scanning frame over the camera preview. The view's background fills it, and
 * dispatchDraw clears a centred rounded square and strokes four corner brackets around it.
 * setParams must run before the first draw. It reads frameSize as the square's share of the
 * shorter view side, and the radius, bracket length and line width as fractions of half that
 * square's side. onLayout places no children.
 */
package com.renvovia.plugins.barcodescanner;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class ViewOverlay extends ViewGroup
{
  public float frameSize = 0;
  public float cornerRadius = 0;
  public float cornerLength = 0;
  public float cornerLineWidth = 0;
  public int cornersColor;

  public ViewOverlay(Context context, AttributeSet attrs)
  {
    super(context, attrs, 0);
  }

  @Override
  public final void onLayout(boolean changed, int l, int t, int r, int b)
  {
    // Intentionally empty: this view does not lay out any children.
  }


  @Override
  public final void dispatchDraw(Canvas canvas)
  {
    super.dispatchDraw(canvas);

    // Keeps each bracket's straight part starting at or past the end of its arc. The change is
    // written back to the field, so it holds for later draws.
    if (cornerRadius > cornerLength)
      cornerLength = cornerRadius;

    final float maxSize;
    // maxSize is half the side of the cleared square, a frameSize share of the shorter side. In
    // portrait with width 1080 and frameSize 0.8 it is 432, an 864 px square; so is it in
    // landscape with height 1080.
    if (getWidth() < getHeight())
    {
      maxSize = frameSize * getWidth() / 2f;
    }
    else
    {
      maxSize = frameSize * getHeight() / 2f;
    }
    // With maxSize 432, a cornerRadius of 0.1 gives a 43.2 px radius and a cornerLength of 0.25
    // gives 108 px.
    final float radius = cornerRadius * maxSize;
    final float cornerLength = this.cornerLength * maxSize;
    float centerWidth = getWidth() / 2f;
    float centerHeight = getHeight() / 2f;

    Paint paint = new Paint();
    paint.setAntiAlias(true);
    // CLEAR sets covered pixels to transparent, cutting a hole through the background colour
    // instead of painting over it.
    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

    canvas.drawRoundRect(new RectF(centerWidth - maxSize, centerHeight - maxSize, centerWidth + maxSize, centerHeight + maxSize), radius, radius, paint);

    PointF topLeft = new PointF(centerWidth - maxSize, centerHeight - maxSize);
    PointF topRight = new PointF(centerWidth + maxSize, centerHeight - maxSize);
    PointF bottomRight = new PointF(centerWidth + maxSize, centerHeight + maxSize);
    PointF bottomLeft = new PointF(centerWidth - maxSize, centerHeight + maxSize);

    Paint cornerPaint = new Paint();
    cornerPaint.setAntiAlias(true);
    cornerPaint.setColor(cornersColor);
    // Also relative to maxSize: a cornerLineWidth of 0.02 with maxSize 432 strokes 8.64 px.
    cornerPaint.setStrokeWidth(cornerLineWidth * maxSize);
    cornerPaint.setStyle(Paint.Style.STROKE);

    // Each corner runs along one edge from cornerLength in to the arc start, then a 90-degree arc,
    // then along the other edge. Angles count clockwise from the positive x axis, so 180 starts at
    // the left of the top-left arc.
    Path p = new Path();
    p.moveTo(topLeft.x, topLeft.y + cornerLength);
    p.lineTo(topLeft.x, topLeft.y + radius);

    final RectF topLeftRadius = new RectF();
    topLeftRadius.set(topLeft.x, topLeft.y, topLeft.x + radius * 2, topLeft.y + radius * 2);
    p.addArc(topLeftRadius, 180, 90);
    p.moveTo(topLeft.x + radius, topLeft.y);
    p.lineTo(topLeft.x + cornerLength, topLeft.y);

    // The moveTo calls break the path so the four brackets are not joined to each other.
    p.moveTo(topRight.x - cornerLength, topRight.y);
    p.lineTo(topRight.x - radius, topRight.y);
    final RectF topRightRadius = new RectF();
    topRightRadius.set(topRight.x - radius * 2, topRight.y, topRight.x, topRight.y + radius * 2);
    p.addArc(topRightRadius, 270, 90);
    p.moveTo(topRight.x, topRight.y + radius);
    p.lineTo(topRight.x, topRight.y + cornerLength);

    p.moveTo(bottomRight.x, bottomRight.y - cornerLength);
    p.lineTo(bottomRight.x, bottomRight.y - radius);
    final RectF bottomRightRadius = new RectF();
    bottomRightRadius.set(bottomRight.x - radius * 2, bottomRight.y - radius * 2, bottomRight.x, bottomRight.y);
    p.addArc(bottomRightRadius, 0, 90);
    p.moveTo(bottomRight.x - radius, bottomRight.y);
    p.lineTo(bottomRight.x - cornerLength, bottomRight.y);

    p.moveTo(bottomLeft.x + cornerLength, bottomLeft.y);
    p.lineTo(bottomLeft.x + radius, bottomLeft.y);
    final RectF bottomLeftRadius = new RectF();
    bottomLeftRadius.set(bottomLeft.x, bottomLeft.y - radius * 2, bottomLeft.x + radius * 2, bottomLeft.y);
    p.addArc(bottomLeftRadius, 90, 90);
    p.moveTo(bottomLeft.x, bottomLeft.y - radius);
    p.lineTo(bottomLeft.x, bottomLeft.y - cornerLength);

    canvas.drawPath(p, cornerPaint);
  }

  @Override
  public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
  }

  @Override
  public final boolean shouldDelayChildPressedState()
  {
    return false;
  }

  public void setParams(Intent intent)
  {
    // Missing extras default to 0. A frameSize of 0 makes maxSize 0, so nothing is cleared and the
    // corners collapse to a point.
    frameSize = (float)intent.getDoubleExtra("frameSize",(double) 0);
    cornerRadius = (float)intent.getDoubleExtra("cornerRadius",(double) 0);
    cornerLength = (float)intent.getDoubleExtra("cornerLength",(double) 0);
    cornerLineWidth = (float)intent.getDoubleExtra("cornerLineWidth",(double) 0);
    // Requires cornersColor; Color.parseColor throws if the extra is missing or malformed.
    cornersColor = Color.parseColor(intent.getStringExtra("cornersColor"));
  }
}
