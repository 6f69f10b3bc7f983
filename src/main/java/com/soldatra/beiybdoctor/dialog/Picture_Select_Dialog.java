/*
 * Shows a bottom sheet with a title and three text options, and reports the first two to a
 * DialogClick2. The constructor configures a transparent, full-width window at the bottom and
 * gives it the layout. onCreate sets the layout again, finds the views, wires the clicks and then
 * writes the title.
 */
package com.soldatra.beiybdoctor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.myinterface.DialogClick2;

public class Picture_Select_Dialog extends Dialog {
	private Context context;
	private TextView tv_xiangce, tv_paizhao, tv_cancel;
	private Window window = null;
	private DialogClick2 dialogClick;

	private TextView tv_title;
	private String title;

	public Picture_Select_Dialog(Context context, DialogClick2 dialogClick,String title) {
		super(context, R.style.MyDialogStyleBottom);
		this.context = context;
		this.dialogClick = dialogClick;
		this.title=title;

		window = getWindow(); // 获取窗口对象
		window.setBackgroundDrawable(new ColorDrawable(0)); // 设置透明背景
		window.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL); // 设置对话框置底部显示
		setCanceledOnTouchOutside(true); // 设置点击周围消失
		setCanceledOnTouchOutside(true); // 外部点击取消
		// Requested before window.setContentView on the next line, since window features must be
		// requested before content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 去除标题栏
		window.setContentView(R.layout.picture_select_layout);
	}



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.picture_select_layout);
		initView();
		initListener();
		initData();
	}

	private void initView() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_xiangce = (TextView) findViewById(R.id.tv_xiangce);
		tv_paizhao = (TextView) findViewById(R.id.tv_paizhao);
		tv_cancel = (TextView) findViewById(R.id.tv_cancel);
	}

	private void initListener() {
		tv_xiangce.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The first option maps to dialogOk and the second to dialogCancel; with no
				// callback, neither one dismisses the dialog.
				if (dialogClick != null) {
					dialogClick.dialogOk();
					dismiss();
				}
			}
		});
		tv_paizhao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dialogClick != null) {
					dialogClick.dialogCancel();
					dismiss();
				}
			}
		});
		tv_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The last option closes the dialog without calling the callback.
				dismiss();
			}
		});
	}

	private void initData() {
		// This runs after initView because tv_title must already be found.
		tv_title.setText(title);
	}
}
