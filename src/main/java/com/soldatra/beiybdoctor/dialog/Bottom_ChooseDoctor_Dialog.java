/*
 * Bottom sheet, as wide as the display, that lists a fixed set of entries and lets the user pick
 * one. onCreate sets the layout and stretches the window. It then finds the views, fills testItems
 * through getData, attaches the cancel tap, and finally hands the list to a ChooseDoctorAdapter.
 * When the adapter reports a tap, that entry is marked as selected. If a MenuClick was set, the
 * entry's hbName and position are passed on and the dialog closes.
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
import com.soldatra.beiybdoctor.adapter.ChooseDoctorAdapter;
import com.soldatra.beiybdoctor.base.BaseDailog;
import com.soldatra.beiybdoctor.bean.resultbean.PatientsInforBean;
import com.soldatra.beiybdoctor.myinterface.MenuClick;
import com.soldatra.beiybdoctor.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class Bottom_ChooseDoctor_Dialog extends BaseDailog {

    private static final String TAG = "GiftMainMenuDialog";
    private Window window = null;
    private Context context;
    private TextView tv_title;
    private ListView listView;

    private TextView tv_cancel;
    private String titleString = "";
    private MenuClick mMenuClick;
    private ChooseDoctorAdapter mChooseDoctorAdapter;
    /**
     * Shared by getData, selectDoctor and the adapter callback. Each entry's id is used as a
     * selected flag of 1 or 0, not as an identifier.
     */
    private List<PatientsInforBean.PatientsBean> testItems = new ArrayList<>();
    private int selectPosition;

    public Bottom_ChooseDoctor_Dialog(Context context,String title) {
        super(context, R.style.MyDialogStyleBottom);
        this.context = context;
        this.titleString = title;
        setCanceledOnTouchOutside(true);
    }

    /**
     * Optional. Without a callback, a tap still updates the selection marks but the dialog stays
     * open.
     */
    public void setCallback(MenuClick mMenuClick){
        this.mMenuClick=mMenuClick;
    }

    /**
     * Pins the window to the bottom-left and sets its width to the default display's width in
     * pixels, so the sheet spans the screen from edge to edge.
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
        setContentView(R.layout.bottom_choosedoctor_dialog_layout);
        windowDeploy();
        // initView must run before initListener and initData, which use the views it finds. It
        // also fills testItems, so the list is ready when initData gives it to the adapter.
        initView();
        initListener();
        initData();
    }

    private void initView(){
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        listView = (ListView) findViewById(R.id.listView);

        getData();

    }

    private void initListener(){
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    private void initData(){
        mChooseDoctorAdapter = new ChooseDoctorAdapter(context);
        listView.setAdapter(mChooseDoctorAdapter);
        mChooseDoctorAdapter.setCallBack(new MenuClick() {
            @Override
            public void menuClick(String string, int position) {
                LogUtil.dmsg("回调：" + string+"===:"+position);
                selectPosition = position;
                selectDoctor(selectPosition);

                if (mMenuClick != null){
                    // Reads hbName from testItems at the adapter's position, so the adapter's
                    // positions must match this list's order.
                    mMenuClick.menuClick(testItems.get(position).hbName,position);
                    dismiss();
                }
            }
        });
        mChooseDoctorAdapter.setmLists(testItems);
    }

    /**
     * Sets id to 1 on the entry at position and to 0 on every other entry, then passes the list to
     * the adapter again so it can redraw the marks. For example, position 2 on twelve entries
     * gives ids 0,0,1,0,…,0. A position outside 0 to size-1 clears every mark.
     */
    private void selectDoctor(int position){
        for (int i = 0;i < testItems.size();i++){
            if (position == i){
                testItems.get(i).id = 1;
            }else {
                testItems.get(i).id = 0;
            }
        }
        if (mChooseDoctorAdapter != null){
            mChooseDoctorAdapter.setmLists(testItems);
        }
    }

    /**
     * Appends twelve fixed entries, all with id 0, so nothing is marked at first. Calling it again
     * would append another twelve.
     */
    private void getData(){
        PatientsInforBean.PatientsBean bean1111 = new PatientsInforBean.PatientsBean();
        bean1111.hbName = "郭富城";
        bean1111.id = 0;
        testItems.add(bean1111);

        PatientsInforBean.PatientsBean bean111 = new PatientsInforBean.PatientsBean();
        bean111.hbName = "郭富城";
        bean111.id = 0;
        testItems.add(bean111);

        PatientsInforBean.PatientsBean bean = new PatientsInforBean.PatientsBean();
        bean.hbName = "张学友";
        bean.id = 0;
        testItems.add(bean);

        PatientsInforBean.PatientsBean bean11 = new PatientsInforBean.PatientsBean();
        bean11.hbName = "郭富城";
        bean11.id = 0;
        testItems.add(bean11);

        PatientsInforBean.PatientsBean bean112 = new PatientsInforBean.PatientsBean();
        bean112.hbName = "郭富城";
        bean112.id = 0;
        testItems.add(bean112);

        PatientsInforBean.PatientsBean bean1122 = new PatientsInforBean.PatientsBean();
        bean1122.hbName = "郭富城";
        bean1122.id = 0;
        testItems.add(bean1122);

        PatientsInforBean.PatientsBean bean2 = new PatientsInforBean.PatientsBean();
        bean2.hbName = "刘德华";
        bean2.id = 0;
        testItems.add(bean2);

        PatientsInforBean.PatientsBean bean3 = new PatientsInforBean.PatientsBean();
        bean3.hbName = "张学友";
        bean3.id = 0;
        testItems.add(bean3);

        PatientsInforBean.PatientsBean bean4 = new PatientsInforBean.PatientsBean();
        bean4.hbName = "郭富城";
        bean4.id = 0;
        testItems.add(bean4);

        PatientsInforBean.PatientsBean bean5 = new PatientsInforBean.PatientsBean();
        bean5.hbName = "郭富城";
        bean5.id = 0;
        testItems.add(bean5);

        PatientsInforBean.PatientsBean bean51 = new PatientsInforBean.PatientsBean();
        bean51.hbName = "郭富城";
        bean51.id = 0;
        testItems.add(bean51);

        PatientsInforBean.PatientsBean bean6 = new PatientsInforBean.PatientsBean();
        bean6.hbName = "刘德华";
        bean6.id = 0;
        testItems.add(bean6);



    }

}
