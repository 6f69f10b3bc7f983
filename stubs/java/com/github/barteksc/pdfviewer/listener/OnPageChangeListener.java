/*
 * Plain stand-in for AndroidPdfViewer (com.github.barteksc.pdfviewer): the served fork renders
 * with pdfium's Android-only native libraries, which do not load on the JVM host.
 */
package com.github.barteksc.pdfviewer.listener;

/**
 * Called with the shown page (0-based) and the number of pages, after loading and on every
 * page change.
 */
public interface OnPageChangeListener {
    void onPageChanged(int page, int pageCount);
}
