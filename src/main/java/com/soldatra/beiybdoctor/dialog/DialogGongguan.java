/*
 * Bottom sheet, as wide as the display, that lists GongguanBean entries supplied by the caller and
 * reports a tapped entry to a MenuClick. onCreate sets the layout and stretches the window. It
 * then finds the close button and the list, wires the close tap, and attaches a
 * GongguanDialogAdapter. The list and the callback both come in through the constructor.
 */
package com.soldatra.beiybdoctor.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.adapter.GongguanDialogAdapter;
import com.soldatra.beiybdoctor.base.BaseDailog;
import com.soldatra.beiybdoctor.bean.resultbean.GongguanBean;
import com.soldatra.beiybdoctor.myinterface.MenuClick;

import java.util.ArrayList;
import java.util.List;

public class DialogGongguan extends BaseDailog {

    private Window window = null;
    private Context context;
    private TextView iv_close;
    private GongguanDialogAdapter mGongguanDialogAdapter;
    private ListView mListView;
    private MenuClick mMenuClick;
    private String titleString;
    private List<GongguanBean> mGongguanBeanList = new ArrayList<>();

    /**
     * The given list replaces the empty default. A null list is allowed and leaves the adapter
     * without data.
     */
    public DialogGongguan(Context context,String title,List<GongguanBean> list,MenuClick menuClick) {
        super(context, R.style.MyDialogStyleBottom);
        this.context = context;
        this.mMenuClick = menuClick;
        this.titleString = title;
        this.mGongguanBeanList = list;
        setCanceledOnTouchOutside(true);
    }

    private void setCallback(MenuClick mMenuClick){
        this.mMenuClick=mMenuClick;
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
        setContentView(R.layout.dialog_gongguan_layout);
        windowDeploy();
        initView();
        initListener();
        initData();
    }

    private void initView(){
        iv_close = (TextView) findViewById(R.id.iv_close);
        mListView = (ListView) findViewById(R.id.listView);
    }

    private void initListener(){
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    private void initData(){
        mGongguanDialogAdapter = new GongguanDialogAdapter(context);
        mListView.setAdapter(mGongguanDialogAdapter);
        mGongguanDialogAdapter.setCallback(new MenuClick() {
            @Override
            public void menuClick(String string, int position) {
                // Passes on the adapter's string but always with position 0, so the receiver
                // cannot tell entries apart by position. With no callback, the tap is ignored and
                // the dialog stays open.
                if (mMenuClick != null){
                    mMenuClick.menuClick(string,0);
                    dismiss();
                }

            }
        });

        // For a null or empty list the setmLists call is skipped entirely.
        if (mGongguanBeanList != null && mGongguanBeanList.size() > 0){
            mGongguanDialogAdapter.setmLists(mGongguanBeanList);
        }
    }

}
