/*
 * Draws a horizontal progress bar with three parts: a gray rounded track, a green fill, and a pair
 * of green triangles. The fill runs from the track's left end for pointValue percent of the track
 * length. The triangles sit at the top and bottom edges and point at the end of the fill. Every
 * size is recomputed from the view's current height and width on each onDraw, so the shape scales
 * with the view. setProgress stores a new value and asks for a redraw. onMeasure limits a size
 * that is not exact to 250dp wide and 23dp tall.
 */
package com.soldatra.beiybdoctor.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

public class MyProgressView extends View {
    private Paint mGrayPaint;
    private Paint mGreedPaint;
    String grayColor = "#E9E9E9";
    String greedColor = "#50C688";
    /**
     * Progress as a percentage; the drawing divides it by 100, so 0 puts the fill end at mRadius
     * and 100 puts it at mWidth.
     */
    private float pointValue = 1;
    /**
     * Used as the track's corner radius, its left inset and the triangles' half-width and height.
     */
    private float mRadius;
    /**
     * Right end of the track: the view width minus mRadius. At 0% or 100% the triangles, spanning
     * the fill end plus or minus mRadius, still end inside the view.
     */
    private float mWidth;
    private float mHeight;
    private float defalutSize;

    public MyProgressView(Context context) {
        this(context, null);
    }

    public MyProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        //灰色背景画笔
        mGrayPaint = new Paint();
        mGrayPaint.setColor(Color.parseColor(grayColor));
        mGrayPaint.setStrokeWidth(3f);
        mGrayPaint.setAntiAlias(true);
        mGrayPaint.setStyle(Paint.Style.FILL);
        //绿色进度画笔
        mGreedPaint = new Paint();
        mGreedPaint.setColor(Color.parseColor(greedColor));
        mGreedPaint.setStrokeWidth(3f);
        mGreedPaint.setAntiAlias(true);
        mGreedPaint.setStyle(Paint.Style.FILL);
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Geometry is derived from the size on every draw, so a resize needs nothing beyond the
        // redraw it already causes.
        mHeight = getHeight();
        // Example: a height of 64 px gives mRadius 14; the track runs from y 18 to 46, which is 28
        // px or 2 * mRadius, so a corner radius of mRadius makes fully round ends.
        mRadius = mHeight * 0.21875f;
        mWidth = getWidth() - mRadius;
        //背景区域
        drawBg(canvas);
        //上下三角形区域
        drawTriangle(canvas);
        //进度区域
        drawProgress(canvas);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void drawProgress(Canvas canvas) {
        // Path.arcTo with plain float bounds needs API 21. From that level up, the fill is clipped
        // to the track's capsule shape; below it, the fill is drawn as its own rounded rectangle.
        if (Build.VERSION.SDK_INT >= 21) {//5.0以上
            Path path = new Path();
            // Traces the left half circle of the track from the bottom (90°) round to the top
            // (270°); the line and the second arc then follow the top edge and the right half
            // circle.
            path.arcTo(mRadius, mHeight * 0.28125f, mRadius * 3f, mHeight * 0.71875f, 90f, 180f, true);
            path.lineTo(mWidth - mRadius, mHeight * 0.28125f);
            path.arcTo(mWidth - mRadius * 2f, mHeight * 0.28125f, mWidth, mHeight * 0.71875f, 270f, 180f, false);
            path.close();
            // The clip stays in force for the rest of this onDraw, which is why the progress is
            // drawn last, after the track and triangles.
            canvas.clipPath(path);
            canvas.drawRect(mRadius, mHeight * 0.28125f, mRadius + pointValue / 100 * (mWidth - mRadius), mHeight * 0.71875f, mGreedPaint);
        } else {//5.0以下
            canvas.drawRoundRect(new RectF(mRadius, mHeight * 0.28125f, mRadius + pointValue / 100 * (mWidth - mRadius), mHeight * 0.71875f)
                    , mRadius, mRadius, mGreedPaint);

        }

    }

    private void drawTriangle(Canvas canvas) {
        Path path = new Path();
        /**设置三角形三点坐标**/
        path.moveTo(mRadius + pointValue / 100 * (mWidth - mRadius) - mRadius, 0);
        path.lineTo(mRadius + pointValue / 100 * (mWidth - mRadius) + mRadius, 0);
        path.lineTo(mRadius + pointValue / 100 * (mWidth - mRadius), mRadius);
        path.close();
        canvas.drawPath(path, mGreedPaint);

        Path secondPath = new Path();
        /**设置三角形三点坐标**/
        secondPath.moveTo(mRadius + pointValue / 100 * (mWidth - mRadius) - mRadius, mHeight);
        secondPath.lineTo(mRadius + pointValue / 100 * (mWidth - mRadius) + mRadius, mHeight);
        secondPath.lineTo(mRadius + pointValue / 100 * (mWidth - mRadius), mHeight - mRadius);
        secondPath.close();
        canvas.drawPath(secondPath, mGreedPaint);
    }

    /*背景区域*/
    private void drawBg(Canvas canvas) {
        // Uses the same vertical band as the fill, so the fill and the clip line up with the
        // track.
        RectF rect = new RectF(mRadius, mHeight * 0.28125f, mWidth, mHeight * 0.71875f);
        canvas.drawRoundRect(rect, mRadius, mRadius, mGrayPaint);
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 这些值和mode 其实是封装在measureSpec 里面的。
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
        //设置默认大小
        defalutSize = dp_px(250);

        // For a size that is not exact, the spec size is capped by the default. Example: at
        // density 2 the default is 500 px, so wrap_content with enough room gives 500 x 46 px.
        setMeasuredDimension(widthMode != MeasureSpec.EXACTLY ? (int) Math.min(widthSize, defalutSize) : widthSize
                , heightMode != MeasureSpec.EXACTLY ? (int) Math.min(heightSize, defalutSize * 23f / 250f) : heightSize);
    }


    private int dp_px(int dp) {
        float scale = getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel instead of truncating.
        int px = (int) (dp * scale + 0.5f);
        return px;
    }

    public void setProgress(int pro) {
        // The int is stored as the float pointValue; invalidate makes onDraw rebuild the geometry
        // from it.
        pointValue = pro;
        invalidate();
    }

}
