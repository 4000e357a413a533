/*
 * Draws a podium image on a translucent surface that sits above other views, then writes each
 * placed player's name and points average at fixed fractions of canvasSize. setPlayersOnPodium
 * stores the players and redraws at once. Drawing is also tried in init and runs again in
 * surfaceCreated, and a draw made before the surface exists does nothing because lockCanvas
 * returns null. The static scaling helpers stand apart from this drawing path.
 */
package com.jalbero.games.papayoo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class PodiumPainter extends SurfaceView implements SurfaceHolder.Callback {
    private int MY_BLACK = Color.BLACK;
    private int MY_WHITE = Color.WHITE;
    /**
     * Podium slots: one is drawn at the centre top, two on the left and three on the right. A null
     * slot simply gets no text.
     */
    private PlayerModel one, two, three;

    private Paint myPlayerNamePaint = new Paint();
    private Paint myPlayerPointsPaint = new Paint();
    private SurfaceHolder mySurfaceHolder;
    /**
     * Decoded once in init, then stretched to the view size on every draw.
     */
    Bitmap sourceBitmap;
    /**
     * Pixel value of the _310sdp dimension. Every text position is a percentage of this value, not
     * of getWidth or getHeight.
     */
    private float canvasSize;

    public PodiumPainter(Context context) {
        super(context);
        init();
    }

    public PodiumPainter(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * If the surface is not ready yet, this draw is skipped, but the stored players are drawn
     * later by surfaceCreated.
     */
    public void setPlayersOnPodium(PlayerModel one, PlayerModel two, PlayerModel three) {
        this.one = one;
        this.two = two;
        this.three = three;

        drawPodium();
    }

    private void init() {
        mySurfaceHolder = getHolder();
        mySurfaceHolder.addCallback(this);

        canvasSize = getResources().getDimension(R.dimen._310sdp);

        myPlayerNamePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        myPlayerNamePaint.setColor(MY_BLACK);
        myPlayerNamePaint.setTextSize(getResources().getDimension(R.dimen._18sdp));
        myPlayerNamePaint.setTextAlign(Paint.Align.CENTER);
        // Both paints load the same font asset, each with its own createFromAsset call.
        myPlayerNamePaint.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/my_player_name_font.ttf"));

        myPlayerPointsPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        myPlayerPointsPaint.setColor(MY_BLACK);
        myPlayerPointsPaint.setTextSize(getResources().getDimension(R.dimen._14sdp));
        myPlayerPointsPaint.setTextAlign(Paint.Align.CENTER);
        myPlayerPointsPaint.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/my_player_name_font.ttf"));

        sourceBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.podium);

        // Keeps the surface above the window, and the translucent format lets the podium's
        // transparent pixels show what lies behind it.
        setZOrderOnTop(true);
        mySurfaceHolder.setFormat(PixelFormat.TRANSLUCENT);

        // This draw usually finds no surface yet, and then returns early at the lockCanvas check.
        one = null;
        two = null;
        three = null;
        drawPodium();
    }

    /*
    this method draws the podium background, then the name and points average of each of the three players on it
     */
    public void drawPodium() {
        // lockCanvas gives null while the surface is unavailable; only a non-null canvas may be
        // passed to unlockCanvasAndPost.
        Canvas canvas = mySurfaceHolder.lockCanvas();
        if (canvas == null)
            return;
        // Clears what the last draw left, since the podium's transparent areas would show it.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

        // A new bitmap is made on each draw, stretched to the view's width and height without
        // keeping the aspect ratio.
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(sourceBitmap, getWidth(), getHeight(), true);
        canvas.drawBitmap(scaledBitmap, 0.0f, 0.0f, null);

        // The base name size is saved so each player starts from it, rather than from a size
        // shrunk for an earlier long name.
        float myPlayerNamePaintTextSize = myPlayerNamePaint.getTextSize();
        Rect bounds = new Rect();
        if (one != null) {
            myPlayerNamePaint.getTextBounds(one.getName(), 0, one.getName().length(), bounds);
            // Shrinks the name one pixel of text size at a time until its measured width is no
            // wider than the _60sdp dimension.
            while (bounds.width() > getResources().getDimension(R.dimen._60sdp)) {
                myPlayerNamePaint.setTextSize(myPlayerNamePaint.getTextSize() - 1);
                myPlayerNamePaint.getTextBounds(one.getName(), 0, one.getName().length(), bounds);
            }
            // With CENTER alignment, x is the middle of the text and y is its baseline. With
            // canvasSize 620, the name is centred at 310 with baseline 24.8, and the points
            // baseline is 80.6.
            canvas.drawText(one.getName(), canvasSize / 2.0f, (canvasSize * 4.0f) / 100.0f, myPlayerNamePaint);
            // The points paint is never shrunk, so only names adapt to the width limit.
            canvas.drawText(String.valueOf(one.getPointsAverage()), canvasSize / 2.0f, (canvasSize * 13.0f) / 100.0f, myPlayerPointsPaint);
        }
        // Restores the base size so the next player's name is measured from scratch.
        myPlayerNamePaint.setTextSize(myPlayerNamePaintTextSize);
        if (two != null) {
            myPlayerNamePaint.getTextBounds(two.getName(), 0, two.getName().length(), bounds);
            while (bounds.width() > getResources().getDimension(R.dimen._60sdp)) {
                myPlayerNamePaint.setTextSize(myPlayerNamePaint.getTextSize() - 1);
                myPlayerNamePaint.getTextBounds(two.getName(), 0, two.getName().length(), bounds);
            }
            // With canvasSize 620, the name goes at x 155, y 99.2 and the points at x 198.4, y
            // 148.8.
            canvas.drawText(two.getName(), (25 * canvasSize) / 100.0f, (canvasSize * 16.0f) / 100.0f, myPlayerNamePaint);
            canvas.drawText(String.valueOf(two.getPointsAverage()), (32 * canvasSize) / 100.0f, (canvasSize * 24.0f) / 100.0f, myPlayerPointsPaint);
        }
        myPlayerNamePaint.setTextSize(myPlayerNamePaintTextSize);
        if (three != null) {
            myPlayerNamePaint.getTextBounds(three.getName(), 0, three.getName().length(), bounds);
            while (bounds.width() > getResources().getDimension(R.dimen._60sdp)) {
                myPlayerNamePaint.setTextSize(myPlayerNamePaint.getTextSize() - 1);
                myPlayerNamePaint.getTextBounds(three.getName(), 0, three.getName().length(), bounds);
            }
            // With canvasSize 620, the name goes at x 471.2, y 120.9 and the points at x 514.6, y
            // 173.6.
            canvas.drawText(three.getName(), (76 * canvasSize) / 100.0f, (canvasSize * 19.5f) / 100.0f, myPlayerNamePaint);
            canvas.drawText(String.valueOf(three.getPointsAverage()), (83 * canvasSize) / 100.0f, (canvasSize * 28.0f) / 100.0f, myPlayerPointsPaint);
        }
        myPlayerNamePaint.setTextSize(myPlayerNamePaintTextSize);
        // Posts the frame and releases the canvas locked at the start of this method.
        mySurfaceHolder.unlockCanvasAndPost(canvas);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The surface is now valid, so the players stored so far are drawn.
        drawPodium();
    }

    /**
     * Size changes trigger no redraw here.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    /***
     * Method for Scale Down Bitmap retaining Aspect Ratio
     * according to the max dimension passed
     * keepOriginal parameter boolean false to recycle original Bitmap object
     ***/
    public static Bitmap getScaledDownBitmap(Bitmap bitmap, int maxDimension, boolean keepOriginal) {
        // The longer side is capped at maxDimension and the other side is scaled by the same
        // ratio, then truncated. For example, 1200x800 with a maximum of 600 becomes 600x400. When
        // nothing exceeds the maximum, the same object comes back and is not recycled, whatever
        // keepOriginal says.
        int originalWidth = bitmap.getWidth();
        int originalHeight = bitmap.getHeight();
        int resizedWidth = originalWidth;
        int resizedHeight = originalHeight;

        if (originalWidth > originalHeight && originalWidth > maxDimension) {
            resizedWidth = maxDimension;
            // The float cast avoids integer division: 800 * 600f / 1200 gives 400.
            resizedHeight = (int) (originalHeight * (float) maxDimension / originalWidth);
        } else if (originalWidth > originalHeight && originalWidth <= maxDimension) {
            return bitmap;
        } else if (originalWidth < originalHeight && originalHeight > maxDimension) {
            resizedWidth = (int) (originalWidth * (float) maxDimension / originalHeight);
            resizedHeight = maxDimension;
        } else if (originalWidth < originalHeight && originalHeight <= maxDimension) {
            return bitmap;
        } else if (originalWidth == originalHeight && originalWidth > maxDimension) {
            resizedWidth = maxDimension;
            resizedHeight = maxDimension;
        } else if (originalWidth == originalHeight && originalWidth <= maxDimension) {
            return bitmap;
        }
        // Reached only when a side is larger than maxDimension.
        return getResizedBitmap(bitmap, resizedWidth, resizedHeight, keepOriginal);
    }

    /**
     * Scale factors are target over current size, e.g. 600/1200 = 0.5. createBitmap applies them
     * through the matrix without filtering.
     */
    private static Bitmap getResizedBitmap(Bitmap bitmap, int newWidth, int newHeight, boolean keepOriginal) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // create a matrix for the manipulation
        Matrix matrix = new Matrix();
        // resize the bit map
        matrix.postScale(scaleWidth, scaleHeight);
        // recreate the new Bitmap
        Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
        // Recycling frees the source pixels, so the caller must not draw the passed bitmap
        // afterwards.
        if (!keepOriginal)
            bitmap.recycle();
        return resizedBitmap;
    }
}
