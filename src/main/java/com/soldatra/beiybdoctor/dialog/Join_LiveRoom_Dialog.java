/*
 * Join dialog whose fields depend on a type set through setData. Type 0 shows one password-style
 * field and reports the preset room id with the typed text. Type 1 shows a room field and a code
 * field and reports both typed values. The type must be set before the dialog is first shown,
 * because initView reads it once in onCreate, while the click handler reads it again on every
 * press.
 */
package com.soldatra.beiybdoctor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.myinterface.CallBackParams2;

public class Join_LiveRoom_Dialog extends Dialog {
    Window mWindow;
    private int mType;
    private EditText et_liveroom;
    private EditText et_liveroom_code;
    private TextView tv_join;
    private ImageView iv_close;
    Context context;
    public CallBackParams2 mCallBackParams2;
    View view;
    /**
     * Defaults to an empty string, so type 0 without setData reports an empty room id.
     */
    private String mRoomId = "";

    public Join_LiveRoom_Dialog(Context context, CallBackParams2 callBackParams) {
        super(context);
        this.context = context;
        this.mCallBackParams2 = callBackParams;
        mWindow = this.getWindow();
        ColorDrawable colorDrawable = new ColorDrawable(0);
        mWindow.setBackgroundDrawable(colorDrawable);
        // The feature request comes before setContentView because window features cannot be
        // requested once content exists.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mWindow.setContentView(R.layout.dialog_liveroom_layout);
    }

    public void setData(int type, String roomId) {
        mType = type;
        mRoomId = roomId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_liveroom_layout);
        initView();
        initListener();
    }

    private void initView() {
        et_liveroom = (EditText) findViewById(R.id.et_liveroom);
        et_liveroom_code = (EditText) findViewById(R.id.et_liveroom_code);
        tv_join = (TextView) findViewById(R.id.tv_join);
        iv_close = (ImageView) findViewById(R.id.iv_close);
        // Any type other than 0 or 1 leaves both fields as the layout defines them, and join then
        // does nothing.
        if (mType == 0) {
            et_liveroom.setVisibility(View.VISIBLE);
            et_liveroom.setHint("请输入密码");
            // Combining the text class with the password variation masks the typed characters.
            et_liveroom.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            et_liveroom_code.setVisibility(View.GONE);
        } else if (mType == 1) {
            et_liveroom.setVisibility(View.VISIBLE);
            et_liveroom_code.setVisibility(View.VISIBLE);
        }
    }


    private void initListener() {
        tv_join.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mType == 0) {
                    if (TextUtils.isEmpty(et_liveroom.getText().toString())) {
                        Toast.makeText(context, "直播间编号不能为空", Toast.LENGTH_SHORT).show();
                        return;
                    } else if (mCallBackParams2 != null) {
                        // For example, after setData(0, "123") and typing abc, the callback gets
                        // ("123", "abc").
                        mCallBackParams2.callBack(mRoomId, et_liveroom.getText().toString());
                    }
                } else if (mType == 1) {
                    // Only the room field is required here. An empty code is passed on as an empty
                    // string.
                    if (TextUtils.isEmpty(et_liveroom.getText().toString())) {
                        Toast.makeText(context, "直播间编号不能为空", Toast.LENGTH_SHORT).show();
                    } else if (mCallBackParams2 != null) {
                        mCallBackParams2.callBack(et_liveroom.getText().toString(), et_liveroom_code.getText().toString());
                    }
                }
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Join_LiveRoom_Dialog.this.dismiss();
            }
        });

    }
}
