/*
 * Dialog with one input field that passes the typed text to a CallBackParams callback when join is
 * pressed, and closes when the close icon is tapped. The constructor prepares the window, and
 * onCreate sets the layout, looks up the views and attaches the listeners.
 */
package com.soldatra.beiybdoctor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.myinterface.CallBackParams;

public class JoinLiveRoomDialog extends Dialog {
    Window window;
    private EditText et_liveroom_code;
    private TextView tv_join;
    private ImageView iv_close;
    Context context;
    public CallBackParams callBackParams;
    View view;

    public JoinLiveRoomDialog(Context context, CallBackParams callBackParams) {
        super(context);
        this.context = context;
        this.callBackParams = callBackParams;
        window = this.getWindow();
        // A zero color is fully transparent, so only the layout's own background shows.
        ColorDrawable colorDrawable = new ColorDrawable(0);
        window.setBackgroundDrawable(colorDrawable);
        // Window features must be requested before content is added, so this call comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.setContentView(R.layout.dialog_join_oom_layout);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_join_oom_layout);
        initView();
        initListener();
    }

    private void initView() {
        et_liveroom_code = (EditText) findViewById(R.id.et_liveroom_code);
        tv_join = (TextView) findViewById(R.id.tv_join);
        iv_close = (ImageView) findViewById(R.id.iv_close);
    }


    private void initListener() {
        tv_join.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input shows a toast and stops. The dialog stays open either way, because a
                // successful join does not dismiss it.
                if (TextUtils.isEmpty(et_liveroom_code.getText().toString())) {
                    Toast.makeText(getContext(), "密码错误", Toast.LENGTH_LONG).show();
                    return;
                }
                // The callback gets the raw, untrimmed text, and a null callback makes the button
                // do nothing.
                if (callBackParams != null)
                    callBackParams.callBack(et_liveroom_code.getText().toString());
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JoinLiveRoomDialog.this.dismiss();
            }
        });

    }
}
