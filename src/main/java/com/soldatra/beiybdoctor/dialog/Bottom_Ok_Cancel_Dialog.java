/*
 * Bottom sheet, as wide as the display, that offers an optional title and three text options; taps
 * on the options go to a BottomDialogCallback. The constructor stores the texts and a color
 * resource id. onCreate sets the layout, stretches the window, finds the four views, and then
 * applies the texts and listeners. The stored values are read only in onCreate, so they take
 * effect only when the dialog is first shown.
 */
package com.soldatra.beiybdoctor.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.base.BaseDailog;
import com.soldatra.beiybdoctor.myinterface.BottomDialogCallback;

public class Bottom_Ok_Cancel_Dialog extends BaseDailog {

    private static final String TAG = "GiftMainMenuDialog";
    private Window window = null;
    private Context context;
    private TextView tv_title, tv_one, tv_two, tv_three;
    private String titleString, oneString, twoString, threeString;
    private BottomDialogCallback mBottomDialogCallback;
    private int mColor;

    /**
     * corlor is a color resource id, not a color value. Passing 0 keeps the third option's layout
     * color.
     */
    public Bottom_Ok_Cancel_Dialog(Context context,
                                   String title,
                                   String one,
                                   String two,
                                   String three,
                                   int corlor) {
        super(context, R.style.MyDialogStyleBottom);
        this.context = context;
        this.titleString = title;
        this.oneString = one;
        this.twoString = two;
        this.threeString = three;
        this.mColor = corlor;
        setCanceledOnTouchOutside(true);
    }

    /**
     * Can be set before or after showing, because the listeners read the field on each tap. With
     * no callback set, taps do nothing.
     */
    public void setCallback(BottomDialogCallback bottomDialogCallback) {
        this.mBottomDialogCallback = bottomDialogCallback;
    }

    /**
     * Anchors the window at the bottom-left and sets its width to the default display's width in
     * pixels.
     */
    public void windowDeploy() {
        window = getWindow(); //得到对话框
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.BOTTOM | Gravity.LEFT;

        // 以下这两句是为了保证按钮可以水平满屏
        WindowManager m = window.getWindowManager();
        Display d = m.getDefaultDisplay(); //为获取屏幕宽、高
        wl.width = d.getWidth();

        // 设置显示位置
        window.setAttributes(wl);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setCanceledOnTouchOutside(true);
        setContentView(R.layout.bottom_ok_cancel_dialog_layout);
        windowDeploy();
        initView();
        initData();
    }

    private void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_one = (TextView) findViewById(R.id.tv_one);
        tv_two = (TextView) findViewById(R.id.tv_two);
        tv_three = (TextView) findViewById(R.id.tv_three);

    }

    private void initData() {
        // An empty or null title hides the title view as GONE, so it takes no space. The options
        // behave differently: an empty option text just keeps its layout text.
        if (!TextUtils.isEmpty(titleString)) {
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText(titleString);
        } else {
            tv_title.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(oneString)) {
            tv_one.setText(oneString);
        }
        if (!TextUtils.isEmpty(twoString)) {
            tv_two.setText(twoString);
        }
        if (!TextUtils.isEmpty(threeString)) {
            tv_three.setText(threeString);
        }
        // For example, passing a color resource recolours only the third option. A value of 0
        // skips getColor, which would throw for a resource id of 0.
        if (mColor != 0) {
            tv_three.setTextColor(context.getResources().getColor(mColor));
        }
        // None of the three listeners dismisses the dialog; closing is left to the callback or to
        // an outside touch.
        tv_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBottomDialogCallback != null) {
                    mBottomDialogCallback.tv_one();
                }
            }
        });
        tv_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBottomDialogCallback != null) {
                    mBottomDialogCallback.tv_two();
                }
            }
        });
        tv_three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBottomDialogCallback != null) {
                    mBottomDialogCallback.tv_three();
                }
            }
        });
    }

}
