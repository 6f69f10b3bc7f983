/*
 * Plain stand-in for AndroidPdfViewer (com.github.barteksc.pdfviewer): the served fork renders
 * with pdfium's Android-only native libraries, which do not load on the JVM host.
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;

import java.io.File;
import java.io.IOException;

/**
 * Shows a PDF file one page at a time. The file is opened and its pages counted in the
 * background; the page is drawn as a blank sheet with its number, not rendered. A fling
 * (vertical, or horizontal with swipeHorizontal) turns the page while swiping is enabled, and a
 * double tap zooms the sheet in and out while that is enabled. The page-change listener hears
 * the first page shown after loading and every later page.
 */
public class PDFView extends View {

    private static final String TAG = "PDFView";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final GestureDetector gestureDetector;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int loadCount;
    private int pageCount;
    private int currentPage;
    private boolean enableSwipe = true;
    private boolean swipeHorizontal;
    private boolean enableDoubletap = true;
    private float zoom = 1f;
    private OnPageChangeListener onPageChangeListener;

    public PDFView(Context context, AttributeSet set) {
        super(context, set);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (!enableSwipe) {
                    return false;
                }
                float velocity = swipeHorizontal ? velocityX : velocityY;
                float across = swipeHorizontal ? velocityY : velocityX;
                if (Math.abs(velocity) <= Math.abs(across)) {
                    return false;
                }
                jumpTo(velocity < 0 ? currentPage + 1 : currentPage - 1);
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (!enableDoubletap) {
                    return false;
                }
                zoom = zoom == 1f ? 2f : 1f;
                invalidate();
                return true;
            }
        });
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    private void jumpTo(int page) {
        if (pageCount == 0) {
            return;
        }
        int target = Math.max(0, Math.min(pageCount - 1, page));
        if (target == currentPage) {
            return;
        }
        currentPage = target;
        invalidate();
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageChanged(currentPage, pageCount);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(0xFFEEEEEE);
        if (pageCount == 0) {
            return;
        }
        // A sheet of A4 proportions, fitted in the view and scaled by the zoom.
        float margin = getWidth() * 0.05f;
        float width = getWidth() - 2 * margin;
        float height = width * 1.414f;
        if (height > getHeight() - 2 * margin) {
            height = getHeight() - 2 * margin;
            width = height / 1.414f;
        }
        width *= zoom;
        height *= zoom;
        float left = (getWidth() - width) / 2;
        float top = (getHeight() - height) / 2;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        canvas.drawRect(new RectF(left, top, left + width, top + height), paint);
        paint.setColor(0xFF666666);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(width / 12);
        canvas.drawText((currentPage + 1) + " / " + pageCount, getWidth() / 2f, getHeight() / 2f, paint);
    }

    public class Configurator {
        private final File file;
        private int defaultPage;
        private boolean enableSwipe = true;
        private boolean swipeHorizontal;
        private boolean enableDoubletap = true;
        private OnPageChangeListener onPageChangeListener;

        private Configurator(File file) {
            this.file = file;
        }

        /**
         * The page (0-based) shown first.
         */
        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        public Configurator enableDoubletap(boolean enableDoubletap) {
            this.enableDoubletap = enableDoubletap;
            return this;
        }

        public Configurator swipeHorizontal(boolean swipeHorizontal) {
            this.swipeHorizontal = swipeHorizontal;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener onPageChangeListener) {
            this.onPageChangeListener = onPageChangeListener;
            return this;
        }

        public Configurator enableSwipe(boolean enableSwipe) {
            this.enableSwipe = enableSwipe;
            return this;
        }

        /**
         * Opens the file in the background and then shows its default page; a file that cannot
         * be read as a PDF is logged and leaves the view empty.
         */
        public void load() {
            final int load = ++loadCount;
            PDFView.this.enableSwipe = enableSwipe;
            PDFView.this.swipeHorizontal = swipeHorizontal;
            PDFView.this.enableDoubletap = enableDoubletap;
            PDFView.this.onPageChangeListener = onPageChangeListener;
            pageCount = 0;
            zoom = 1f;
            invalidate();
            new Thread(() -> {
                int pages;
                try {
                    pages = PdfPageCounter.count(file);
                } catch (IOException | RuntimeException e) {
                    Log.e(TAG, "cannot load " + file, e);
                    return;
                }
                mainHandler.post(() -> {
                    if (load != loadCount || pages == 0) {
                        return;
                    }
                    pageCount = pages;
                    currentPage = -1;
                    jumpTo(defaultPage);
                });
            }, "PDFView-load").start();
        }
    }
}
