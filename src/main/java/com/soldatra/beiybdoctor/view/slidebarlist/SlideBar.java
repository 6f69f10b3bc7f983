package com.soldatra.beiybdoctor.view.slidebarlist;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.soldatra.beiybdoctor.R;

/**
 * 字母索引条：字母从上到下平分高度排开。手指按下或滑动到一个字母时，把它交给
 * OnTouchingLetterChangedListener，并显示提示框（setTextView），抬起后隐藏提示框。
 * refreshAction 把列表当前所在的字母标成选中色。
 */
public class SlideBar extends View {

    /**
     * 触摸字母改变的回调：字母、每个字母占的高度（px）和它是第几个字母（从 0 起）。
     */
    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String letter, int itemHeight, int index);
    }

    private String[] letters = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    /**
     * 当前选中的字母的位置，-1 为没有
     */
    private int choose = -1;
    /**
     * 这次触摸最后交给回调的字母的位置，-1 为没有
     */
    private int touched = -1;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TextView mTextDialog;
    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;

    public SlideBar(Context context) {
        super(context);
        init();
    }

    public SlideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SlideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * 手指在索引条上时显示的提示框
     */
    public void setTextView(TextView mTextDialog) {
        this.mTextDialog = mTextDialog;
    }

    public void setLetters(String[] letters) {
        this.letters = letters;
        choose = -1;
        requestLayout();
        invalidate();
    }

    /**
     * 把字母 c 标成选中（列表滚动时调用）；不在索引条上的字母不改变选中项。
     */
    public void refreshAction(char c) {
        for (int i = 0; i < letters.length; i++) {
            if (letters[i].charAt(0) == c) {
                if (choose != i) {
                    choose = i;
                    invalidate();
                }
                return;
            }
        }
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
    }

    private int getItemHeight() {
        return letters.length == 0 ? 0 : (getHeight() - getPaddingTop() - getPaddingBottom()) / letters.length;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // wrap_content: as wide as the widest letter and tall enough for every letter.
        Paint.FontMetrics fm = paint.getFontMetrics();
        float letterHeight = (fm.descent - fm.ascent) * 1.5f;
        float letterWidth = 0;
        for (String letter : letters) {
            letterWidth = Math.max(letterWidth, paint.measureText(letter));
        }
        int width = (int) (letterWidth * 2) + getPaddingLeft() + getPaddingRight();
        int height = (int) (letterHeight * letters.length) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int itemHeight = getItemHeight();
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        Paint.FontMetrics fm = paint.getFontMetrics();
        for (int i = 0; i < letters.length; i++) {
            paint.setColor(getResources().getColor(i == choose ? R.color.tv_greed : R.color.tv_6));
            // The baseline that centres the letter in its slot.
            float y = getPaddingTop() + itemHeight * i + itemHeight / 2f - (fm.ascent + fm.descent) / 2f;
            canvas.drawText(letters[i], x, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int itemHeight = getItemHeight();
        if (itemHeight <= 0) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                int c = (int) ((event.getY() - getPaddingTop()) / itemHeight);
                c = Math.max(0, Math.min(letters.length - 1, c));
                if (c != touched) {
                    touched = c;
                    choose = c;
                    invalidate();
                    if (onTouchingLetterChangedListener != null) {
                        onTouchingLetterChangedListener.onTouchingLetterChanged(letters[c], itemHeight, c);
                    }
                }
                if (mTextDialog != null) {
                    mTextDialog.setText(letters[c]);
                    mTextDialog.setVisibility(View.VISIBLE);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touched = -1;
                if (mTextDialog != null) {
                    mTextDialog.setVisibility(View.INVISIBLE);
                }
                return true;
            default:
                return true;
        }
    }
}
