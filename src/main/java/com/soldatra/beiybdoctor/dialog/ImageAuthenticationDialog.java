/*
 * Slide-puzzle verification dialog: the SeekBar drives the SwipeCaptchaView's piece position, and
 * releasing the thumb asks the view to check the fit. A match turns the status green, then after
 * 500 ms resets the puzzle and, if an AuthenticationLisenter is set, calls it and dismisses. A
 * miss turns the status red, then after 500 ms builds a new puzzle and restores the default look.
 * The change button regenerates the puzzle at any time, and the background is one of three
 * drawables picked in onCreate.
 */
package com.soldatra.beiybdoctor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.utils.ImageLoaderHelper;
import com.soldatra.beiybdoctor.widget.SwipeCaptchaView;

import java.util.Random;

public class ImageAuthenticationDialog extends Dialog {
    SeekBar mSeekBar;
    SwipeCaptchaView mSwipeCaptchaView;
    TextView tv_status;
    /**
     * Candidate puzzle backgrounds, indexed by the 0 to 2 value computed at the end of onCreate.
     */
    int[] arr = {R.drawable.code_bg1, R.drawable.code_bg2, R.drawable.code_bg3};
    private LayoutInflater inflater;

    public ImageAuthenticationDialog(Context context) {
        super(context, R.style.DialogStyleFull_tishi);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public AuthenticationLisenter lisenter;

    public void setLisenter(AuthenticationLisenter lisenter) {
        this.lisenter = lisenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = inflater.inflate(R.layout.dialog_image_authentication, null);
        // The views below are looked up in this inflated tree before any listener that uses them
        // is attached.
        getWindow().setContentView(view);
        setCanceledOnTouchOutside(true);
        mSwipeCaptchaView = (SwipeCaptchaView) view.findViewById(R.id.swipeCaptchaView);
        tv_status = (TextView) view.findViewById(R.id.tv_status);
        mSeekBar = (SeekBar) view.findViewById(R.id.dragBar);
        view.findViewById(R.id.btnChange).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the puzzle and the thumb are reset here. The status text and the SeekBar
                // drawables stay as they are.
                mSwipeCaptchaView.createCaptcha();
                mSeekBar.setEnabled(true);
                mSeekBar.setProgress(0);

            }
        });
        mSwipeCaptchaView.setOnCaptchaMatchCallback(new SwipeCaptchaView.OnCaptchaMatchCallback() {
            @Override
            public void matchSuccess(SwipeCaptchaView swipeCaptchaView) {
                tv_status.setText("完成验证");
                tv_status.setTextColor(Color.parseColor("#5CDC58"));
                Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.success_seekbar);
                Drawable drawable1 = ContextCompat.getDrawable(getContext(), R.drawable.seekbar_suceess);
                mSeekBar.setProgressDrawable(drawable1);
                mSeekBar.setThumb(drawable);
                // This Handler binds to the looper of the thread running the callback, so the
                // delayed block runs on that same thread 500 ms later.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mSeekBar.setEnabled(true);
                        mSeekBar.setProgress(0);
                        mSwipeCaptchaView.resetCaptcha();
                        // Without a listener the dialog stays open with a reset puzzle. With one,
                        // the listener is notified before dismiss.
                        if (lisenter != null) {
                            lisenter.onAuthentication();
                            dismiss();
                        }
                    }
                }, 500);
            }

            @Override
            public void matchFailed(final SwipeCaptchaView swipeCaptchaView) {
                tv_status.setText("验证失败");
                tv_status.setTextColor(Color.parseColor("#F85F5F"));
                Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.error_seekbar);
                Drawable drawable1 = ContextCompat.getDrawable(getContext(), R.drawable.seekbar_error);
                mSeekBar.setProgressDrawable(drawable1);
                mSeekBar.setThumb(drawable);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mSwipeCaptchaView.createCaptcha();
                        mSeekBar.setEnabled(true);
                        mSeekBar.setProgress(0);
                        swipeCaptchaView.resetCaptcha();
                        mSeekBar.setProgress(0);
                        tv_status.setText("向右拖动滑块填充拼图");
                        tv_status.setTextColor(Color.parseColor("#999999"));
                        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.select_seekbar);
                        Drawable drawable1 = ContextCompat.getDrawable(getContext(), R.drawable.seekbar);
                        mSeekBar.setProgressDrawable(drawable1);
                        mSeekBar.setThumb(drawable);
                    }
                }, 500);
            }
        });

        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress maps directly to the swipe value because the maximum is matched to the
                // view's range when dragging starts.
                mSwipeCaptchaView.setCurrentSwipeValue(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Re-read on each touch so the range follows the current puzzle. For example, a
                // max of 600 makes progress 300 put the piece halfway.
                mSeekBar.setMax(mSwipeCaptchaView.getMaxSwipeValue());
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Log.d("zxt", "onStopTrackingTouch() called with: seekBar = [" + seekBar + "]");
                // The result arrives through the matchSuccess or matchFailed callback set above.
                mSwipeCaptchaView.matchCaptcha();
            }
        });
        // pick one of the background images based on the current second
        int choice = (int) (System.currentTimeMillis() / 1000 % 3);
        new Random(1).nextInt(2);
        // With the clock at 1,000,000,007 s, the index is 1,000,000,007 % 3 = 2, which selects the
        // third drawable.
        ImageLoaderHelper.getInstance(getContext()).displayImage("g", mSwipeCaptchaView, arr[choice], 10);
    }

    /**
     * 对外接口
     */
    public interface AuthenticationLisenter {
        void onAuthentication();
    }

}
