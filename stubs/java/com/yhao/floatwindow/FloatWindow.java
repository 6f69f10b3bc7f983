/*
 * Stand-in for FloatWindow (com.yhao.floatwindow), which Maven Central does not serve.
 */
package com.yhao.floatwindow;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Floating windows, kept by tag: a view added to the window manager as an overlay window
 * (which needs the overlay permission), shown at once when built, that can be dragged as its
 * move type says. A tap on it clicks the view. Without the permission the window is not shown
 * and the permission listener's onFail is called, as when a user refuses it.
 */
public class FloatWindow {

    private static final String DEFAULT_TAG = "default_float_window_tag";
    private static final Map<String, FloatWindowImpl> windows = new HashMap<>();

    private FloatWindow() {
    }

    public static B with(Context context) {
        return new B(context);
    }

    /**
     * The window built with this tag, or null.
     */
    public static IFloatWindow get(String tag) {
        return windows.get(tag);
    }

    /**
     * Removes the window and forgets its tag.
     */
    public static void destroy(String tag) {
        FloatWindowImpl window = windows.remove(tag);
        if (window != null) {
            window.dismiss();
        }
    }

    public static class B {
        private final Context context;
        private View view;
        private int width = WindowManager.LayoutParams.WRAP_CONTENT;
        private int height = WindowManager.LayoutParams.WRAP_CONTENT;
        private int x;
        private int y;
        private int moveType = MoveType.slide;
        private long duration = 300;
        private TimeInterpolator interpolator;
        private PermissionListener permissionListener;
        private String tag = DEFAULT_TAG;

        private B(Context context) {
            this.context = context.getApplicationContext();
        }

        public B setView(View view) {
            this.view = view;
            return this;
        }

        public B setWidth(int width) {
            this.width = width;
            return this;
        }

        public B setHeight(int height) {
            this.height = height;
            return this;
        }

        /**
         * Left edge at ratio of the screen's width or height (Screen.width/Screen.height).
         */
        public B setX(int screenType, float ratio) {
            this.x = (int) (screenSize(screenType) * ratio);
            return this;
        }

        /**
         * Top edge at ratio of the screen's width or height (Screen.width/Screen.height).
         */
        public B setY(int screenType, float ratio) {
            this.y = (int) (screenSize(screenType) * ratio);
            return this;
        }

        public B setMoveType(int moveType) {
            this.moveType = moveType;
            return this;
        }

        /**
         * Duration and interpolator of the slide after a drag.
         */
        public B setMoveStyle(long duration, TimeInterpolator interpolator) {
            this.duration = duration;
            this.interpolator = interpolator;
            return this;
        }

        /**
         * The window is always an overlay window here, shown over other apps too.
         */
        public B setDesktopShow(boolean show) {
            // The show argument is ignored in this stub, so the window always stays over other
            // apps, unlike the library, where false hides the window while the app itself is in
            // the background.
            return this;
        }

        public B setPermissionListener(PermissionListener permissionListener) {
            this.permissionListener = permissionListener;
            return this;
        }

        public B setTag(String tag) {
            this.tag = tag;
            return this;
        }

        /**
         * Makes the window and shows it; get(tag) returns it.
         */
        public void build() {
            if (view == null) {
                throw new IllegalArgumentException("FloatWindow needs a view");
            }
            if (windows.containsKey(tag)) {
                throw new IllegalArgumentException("a FloatWindow with tag " + tag + " exists already");
            }
            FloatWindowImpl window = new FloatWindowImpl(this);
            windows.put(tag, window);
            window.show();
        }

        private int screenSize(int screenType) {
            return screenType == Screen.width
                    ? context.getResources().getDisplayMetrics().widthPixels
                    : context.getResources().getDisplayMetrics().heightPixels;
        }
    }

    private static class FloatWindowImpl implements IFloatWindow, View.OnTouchListener {
        private final B b;
        private final WindowManager windowManager;
        private final WindowManager.LayoutParams params;
        private final int touchSlop;
        private boolean added;
        private boolean showing;
        private float downX, downY;
        private int startX, startY;
        private boolean dragging;

        FloatWindowImpl(B b) {
            this.b = b;
            windowManager = (WindowManager) b.context.getSystemService(Context.WINDOW_SERVICE);
            int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                    : WindowManager.LayoutParams.TYPE_PHONE;
            params = new WindowManager.LayoutParams(b.width, b.height, type,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                    PixelFormat.RGBA_8888);
            params.gravity = Gravity.TOP | Gravity.START;
            params.x = b.x;
            params.y = b.y;
            touchSlop = ViewConfiguration.get(b.context).getScaledTouchSlop();
            b.view.setOnTouchListener(this);
        }

        @Override
        public void show() {
            if (showing) {
                return;
            }
            if (!added) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(b.context)) {
                    if (b.permissionListener != null) {
                        // This stub only calls onFail when the overlay permission is missing and
                        // never asks the user for it, so onSuccess is never called; the library
                        // instead asks for the permission and then calls onSuccess or onFail with
                        // the answer.
                        b.permissionListener.onFail();
                    }
                    return;
                }
                windowManager.addView(b.view, params);
                added = true;
            }
            b.view.setVisibility(View.VISIBLE);
            showing = true;
        }

        @Override
        public void hide() {
            if (!showing) {
                return;
            }
            b.view.setVisibility(View.INVISIBLE);
            showing = false;
        }

        @Override
        public boolean isShowing() {
            return showing;
        }

        void dismiss() {
            if (added) {
                windowManager.removeView(b.view);
                added = false;
            }
            showing = false;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getRawX();
                    downY = event.getRawY();
                    startX = params.x;
                    startY = params.y;
                    dragging = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dx = event.getRawX() - downX;
                    float dy = event.getRawY() - downY;
                    if (!dragging && Math.hypot(dx, dy) > touchSlop
                            && b.moveType != MoveType.fixed && b.moveType != MoveType.inactive) {
                        dragging = true;
                    }
                    if (dragging) {
                        moveTo(startX + (int) dx, startY + (int) dy);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (!dragging) {
                        v.performClick();
                    } else if (b.moveType == MoveType.slide) {
                        int screenWidth = b.screenSize(Screen.width);
                        int endX = params.x + v.getWidth() / 2 < screenWidth / 2 ? 0 : screenWidth - v.getWidth();
                        slideTo(endX, params.y);
                    } else if (b.moveType == MoveType.back) {
                        slideTo(startX, startY);
                    }
                    break;
                default:
                    break;
            }
            return true;
        }

        private void slideTo(final int endX, final int endY) {
            final int fromX = params.x;
            final int fromY = params.y;
            ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setDuration(b.duration);
            if (b.interpolator != null) {
                animator.setInterpolator(b.interpolator);
            }
            animator.addUpdateListener(animation -> {
                float f = (float) animation.getAnimatedValue();
                moveTo(fromX + (int) ((endX - fromX) * f), fromY + (int) ((endY - fromY) * f));
            });
            animator.start();
        }

        private void moveTo(int x, int y) {
            params.x = x;
            params.y = y;
            if (added) {
                windowManager.updateViewLayout(b.view, params);
            }
        }
    }
}
