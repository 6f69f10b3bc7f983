/*
 * Shows a bottom sheet with camera, photo and close icons, and forwards each click to a
 * BottomDialogCallback passed in the constructor. The constructor prepares the window before any
 * content exists: no title, a transparent background and cancel on outside touch. onCreate then
 * sets the layout, stretches the window along the bottom edge and wires the icons.
 */
package com.soldatra.beiybdoctor.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.dialog.base.BaseDialog;
import com.soldatra.beiybdoctor.myinterface.BottomDialogCallback;

public class PhotoSelectDialog extends BaseDialog {
    private Context context;
    private Window mWindow;
    private BottomDialogCallback mBottomDialogCallback;
    private ImageView iv_camera;
    private ImageView iv_photo;
    private ImageView iv_close;
    public PhotoSelectDialog(Context context, BottomDialogCallback bottomDialogCallback) {
        super(context, R.style.MyDialogStyleBottom);
        this.context = context;
        this.mBottomDialogCallback = bottomDialogCallback;
        // Window features must be requested before content is set, which is why this runs in the
        // constructor rather than in onCreate.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setCanceledOnTouchOutside(true);
        mWindow = this.getWindow();
        // A fully transparent window background lets the layout's own shapes show at the edges.
        mWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
    }


    /**
     * Anchors the window to the bottom-left corner and gives it the full display width, so it
     * spans the screen; onCreate calls this after the layout is set.
     */
    public void windowDeploy() {
        mWindow = this.getWindow();
        WindowManager.LayoutParams wlp = mWindow.getAttributes();
        wlp.gravity = Gravity.LEFT | Gravity.BOTTOM;
        wlp.width = mWindow.getWindowManager().getDefaultDisplay().getWidth();
        mWindow.setAttributes(wlp);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_photo_select_layout);
        windowDeploy();
        initView();
        initListener();
        initData();
    }
    private void  initView(){
        iv_camera=(ImageView)findViewById(R.id.iv_camera);
        iv_photo=(ImageView)findViewById(R.id.iv_photo);
        iv_close=(ImageView)findViewById(R.id.iv_close);
    }
    private void  initListener(){
        iv_camera.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // With a null callback, clicks on the icons do nothing.
                if(mBottomDialogCallback!=null){
                    mBottomDialogCallback.tv_one();
                }
            }
        });
        iv_photo.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if(mBottomDialogCallback!=null){
                    mBottomDialogCallback.tv_two();
                }
            }
        });
        // The close icon only calls tv_three, and the dialog does not dismiss itself here, so
        // closing is up to the callback.
        iv_close.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if(mBottomDialogCallback!=null){
                    mBottomDialogCallback.tv_three();
                }
            }
        });
    }
    private void  initData(){

    }

    @Override
    public void show() {
        super.show();

    }
}
