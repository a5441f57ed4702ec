/*
 * Builds the image matrix from two parts: a fit that scales the drawable into the view with
 * CENTER, rebuilt on every update, and the zoom matrix, which pinches and one-finger drags
 * accumulate in view coordinates. Every change ends in updateMatrix, whether it comes from a
 * gesture, a new image, a size change or resetZoom. updateMatrix clamps the combined result to the
 * view and writes that correction back into zoom. Pinches go to the ScaleGestureDetector,
 * single-pointer moves pan, and last carries the previous touch point from one event to the next.
 */
package com.galmebex.hd.wallpapers.helper;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView whose image fits the view, centred, until the user zooms it with two fingers and
 * pans it with one. The zoom is kept in view coordinates on top of the fit, so it survives a new
 * image until resetZoom() is called.
 */
public class TouchImageView extends ImageView {
    private static final float MIN_ZOOM = 1f, MAX_ZOOM = 4f;

    private final Matrix zoom = new Matrix();
    private final PointF last = new PointF();
    private final ScaleGestureDetector scaleDetector;
    /**
     * This is the product of all applied pinch factors. It is kept beside zoom so onScale can
     * clamp without reading the matrix, and resetZoom clears both together.
     */
    private float zoomScale = 1f;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps the factor so that zoomScale stays between 1 and 4. At zoomScale 3, a
                // factor of 2 becomes 4/3; at 1, a factor of 0.5 becomes 1.
                float factor = Math.max(MIN_ZOOM / zoomScale,
                        Math.min(detector.getScaleFactor(), MAX_ZOOM / zoomScale));
                zoomScale *= factor;
                zoom.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                updateMatrix();
                return true;
            }
        });
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        updateMatrix();
    }

    public void resetZoom() {
        zoom.reset();
        zoomScale = 1f;
        updateMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1) {
            zoom.postTranslate(event.getX() - last.x, event.getY() - last.y);
            updateMatrix();
        }
        // When a finger of a pinch lifts, the pan goes on from the one that stays.
        int stays = action == MotionEvent.ACTION_POINTER_UP && event.getActionIndex() == 0 ? 1 : 0;
        // Set on every event, DOWN included, so the next one-finger MOVE pans by the step from
        // this point.
        last.set(event.getX(stays), event.getY(stays));
        return true;
    }

    /** Fits the image to the view, applies the zoom and keeps the image over the view. */
    private void updateMatrix() {
        Drawable d = getDrawable();
        if (d == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        RectF image = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        Matrix m = new Matrix();
        m.setRectToRect(image, new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        m.postConcat(zoom);
        m.mapRect(image);
        float dx = keepOver(image.left, image.right, getWidth());
        float dy = keepOver(image.top, image.bottom, getHeight());
        // Folding the correction into zoom absorbs overshoot: after a drag far past an edge, a
        // drag back moves the image at once.
        zoom.postTranslate(dx, dy);
        m.postTranslate(dx, dy);
        setImageMatrix(m);
    }

    /** The shift that centres an image side smaller than the view, or else closes a gap at an edge. */
    private static float keepOver(float start, float end, int size) {
        if (end - start <= size) {
            // Example: for a view 300 wide and a side from 10 to 210, (300 - 10 - 210) / 2 = 40,
            // which places the side at 50 to 250.
            return (size - start - end) / 2;
        }
        if (start > 0) {
            return -start;
        }
        return end < size ? size - end : 0;
    }
}
