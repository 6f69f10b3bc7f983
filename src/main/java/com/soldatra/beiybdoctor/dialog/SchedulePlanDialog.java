/*
 * Edits the bookable time slots of one day. The schedules from the result bean feed a RecyclerView
 * adapter, where each row can get a start or end time, be deleted, or be added blank. Picked times
 * come from a nested hour/minute picker and are stored as millis, built from the bean's day plus
 * the chosen hour and minute. The adapter's data is the working list, and mList is re-read from it
 * before each use. On confirm, every row must have a start, an end and a nonzero count before the
 * rows are turned into maps and passed to SchedulePlanActivity's instance.
 */
package com.soldatra.beiybdoctor.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.activity.SchedulePlanActivity;
import com.soldatra.beiybdoctor.adapter.SchedulePlanDialogAdapter;
import com.soldatra.beiybdoctor.bean.resultbean.SchedulePlanResultBean;
import com.soldatra.beiybdoctor.dialog.picker.Left_Right_Dialog;
import com.soldatra.beiybdoctor.myinterface.DateDialogClick;
import com.soldatra.beiybdoctor.utils.CustomTools;
import com.soldatra.beiybdoctor.utils.DensityUtil;
import com.soldatra.beiybdoctor.utils.TimeUtil;
import com.soldatra.beiybdoctor.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SchedulePlanDialog extends Dialog {
    private Context mContext;
    private SchedulePlanResultBean mSchedulePlanResultBean;

    private TextView mBtnOk;//确定
    private TextView mBtnCancel;//取消
    private LinearLayout mBtnAdd;//添加
    private RecyclerView mRecyclerView;//预约时段列表
    private SchedulePlanDialogAdapter mSchedulePlanDialogAdapter;//预约时段列表适配器
    private List<SchedulePlanResultBean.SchedulesBean> mList = new ArrayList<>();
    //选择日期
    private Left_Right_Dialog mLeft_right_dialog;
    /** 布局填充器*/
    private LayoutInflater inflater;
    /** 开始时间*/
    private TextView mTvStartAt;
    /** 结束时间*/
    private TextView mTvEndAt;
    public SchedulePlanDialog(Context context,SchedulePlanResultBean mSchedulePlanResultBean) {
        super(context, R.style.DialogStyleFull_tishi);
        this.mContext = context;
        // The bean is kept after construction because selectSJ reads its day string to turn a
        // picked hour and minute into millis.
        this.mSchedulePlanResultBean = mSchedulePlanResultBean;
        mList = mSchedulePlanResultBean.schedules;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = inflater.inflate(R.layout.dialog_schedule_plan, null);
        getWindow().setContentView(view);
        mBtnOk = view.findViewById(R.id.tv_ok);
        mBtnCancel = view.findViewById(R.id.tv_cancel);
        mBtnAdd = view.findViewById(R.id.ll_add);
        mRecyclerView = view.findViewById(R.id.recyclerView);

        mSchedulePlanDialogAdapter = new SchedulePlanDialogAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mSchedulePlanDialogAdapter);
        // The height can only be set after this call, because handleRecyclerViewHeight sizes the
        // list from the adapter's item count.
        mSchedulePlanDialogAdapter.setNewData(mList);

        handleRecyclerViewHeight();

        initListener();
    }

    /** 动态修改RecyclerView的高度. */
    private void handleRecyclerViewHeight(){
        // Sizes the list by row count: two or more rows get 109dp, one row gets 60dp and an empty
        // list 10dp. For example, deleting the only row shrinks it from 60dp to 10dp. With
        // setHasFixedSize(true) the list does not resize itself when its content changes, so every
        // add and delete calls this again.
        mList = mSchedulePlanDialogAdapter.getData();

        ViewGroup.LayoutParams layoutParams = mRecyclerView.getLayoutParams();
        if(mList.size() > 1){//两条预约片段
            layoutParams.height = DensityUtil.dip2px(mContext,109);
        } else if(mList.size() == 1){//一条预约片段
            layoutParams.height = DensityUtil.dip2px(mContext,60);
        } else{//无预约片段
            layoutParams.height = DensityUtil.dip2px(mContext,10);
        }
        mRecyclerView.setLayoutParams(layoutParams);
    }

    private void initListener() {
        // The clicked time label is kept in mTvStartAt or mTvEndAt so that the picker callback in
        // selectSJ can write the chosen text into that same row.
        mSchedulePlanDialogAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            SchedulePlanResultBean.SchedulesBean schedulesBean = (SchedulePlanResultBean.SchedulesBean) adapter.getItem(position);
            switch (view.getId()){
                case R.id.ll_start_at://开始时间
                    // The search starts from the clicked container, so it finds the label inside
                    // this row and not in another row.
                    mTvStartAt = view.findViewById(R.id.tv_start_at);
                    selectSJ(true,schedulesBean,position);
                    break;
                case R.id.ll_end_at://结束时间
                    mTvEndAt = view.findViewById(R.id.tv_end_at);
                    selectSJ(false,schedulesBean,position);
                    break;
                case R.id.ll_delete:
                    // After the removal the height is recomputed, so the list shrinks once it
                    // drops to one row or none.
                    mSchedulePlanDialogAdapter.remove(position);
                    handleRecyclerViewHeight();
                    break;
            }
        });

        mBtnAdd.setOnClickListener(v -> {
            // A new row has to get both times and a count before confirm gets past
            // checkIsHasEmptyElement.
            mSchedulePlanDialogAdapter.addData(new SchedulePlanResultBean.SchedulesBean());
            handleRecyclerViewHeight();

        });

        mBtnOk.setOnClickListener(v -> {
            //数据完整性检查
            if(checkIsHasEmptyElement()){
                return;
            }
            // The dialog is dismissed first, and then the map list goes to the activity through
            // its static instance accessor.
            dismiss();
            SchedulePlanActivity.getInstance().updateSchedulePlan(getSchedulers());
        });

        mBtnCancel.setOnClickListener(v -> dismiss());
        this.setCanceledOnTouchOutside(true);

        this.setOnDismissListener(dialog -> {

        });

    }

    /**
     * Builds one map per row with start_at and end_at in millis and total_count. The id key is
     * added only when the id is nonzero, so rows {id 5} and {id 0} give one map with an id and one
     * without.
     */
    private List<Map<String,Object>> getSchedulers(){
        mList = mSchedulePlanDialogAdapter.getData();
        List<Map<String,Object>> mapList = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            SchedulePlanResultBean.SchedulesBean schedulesBean = mList.get(i);
            Map<String, Object> lMap = new HashMap<>();
            if(schedulesBean.id != 0) {//id不为0
                lMap.put("id", schedulesBean.id);
            }
            lMap.put("start_at",schedulesBean.start_at);
            lMap.put("end_at",schedulesBean.end_at);
            lMap.put("total_count",schedulesBean.total_count);
            mapList.add(lMap);
        }
        return mapList;
    }

    /** 数据为空检查. */
    private boolean checkIsHasEmptyElement(){
        // Rows are checked in order and the check stops at the first gap, testing start, then end,
        // then count. A count of 0 counts as missing. The method returns true when a toast was
        // shown.
        mList = mSchedulePlanDialogAdapter.getData();

        for (int i = 0; i < mList.size(); i++) {

            if(mList.get(i).start_at == null) {//开始时间为空
                ToastUtils.toastShow(mContext, "请输入开始时间");
                return true;
            } else if(mList.get(i).end_at == null) {//结束时间为空
                ToastUtils.toastShow(mContext, "请输入结束时间");
                return true;
            } else if(mList.get(i).total_count == 0) {//可挂号数为空
                ToastUtils.toastShow(mContext, "请输入可挂号数");
                return true;
            }
        }
        return false;
    }

    /**
     * Opens the picker for the row at position. isStart chooses the title, the field to set and
     * the label to update.
     */
    private void selectSJ(boolean isStart, SchedulePlanResultBean.SchedulesBean schedulesBean, int position) {
        String showText = isStart ? "请选择开始时间" : "请选择结束时间";
        mLeft_right_dialog = new Left_Right_Dialog(mContext, showText, true, new DateDialogClick() {
            @SuppressLint("SetTextI18n")
            @Override
            public void okClick(String hour, String min) {
                SchedulePlanResultBean.SchedulesBean schedulePlanDialogAdapterItem = mSchedulePlanDialogAdapter.getItem(position);

                // Picker values such as "08点" and "30分" become "08:30". That text is appended to
                // the bean's day and parsed with the pattern "yyyy-MM-dd HH:mm".
                String str = hour.replace("点",":") + min.replace("分","");
                long showMillis = TimeUtil.getMillisFormTime(mSchedulePlanResultBean.day +" "+  str,"yyyy-MM-dd HH:mm");

                if(isStart){//开始时间
                    // A start later than the row's current end, or an end earlier than its current
                    // start, shows a toast and stores nothing. Equal times are accepted, and the
                    // check is skipped while the other end is still null.
                    if(schedulePlanDialogAdapterItem.end_at != null && showMillis > schedulePlanDialogAdapterItem.end_at){
                        ToastUtils.toastShow(mContext,"请选择有效的开始时间");
                        return;
                    }
                    mTvStartAt.setText(str);
                    schedulesBean.start_at = showMillis;
                } else{//结束时间
                    if(schedulePlanDialogAdapterItem.start_at != null && showMillis < schedulePlanDialogAdapterItem.start_at){
                        ToastUtils.toastShow(mContext,"请选择有效的结束时间");
                        return;
                    }
                    mTvEndAt.setText(str);
                    schedulesBean.end_at = showMillis;
                }

                // The updated bean is written back at the same position so that the adapter's copy
                // of the row matches.
                mSchedulePlanDialogAdapter.setData(position,schedulesBean);
            }

            @Override
            public void cancelClick() {

            }
        });
        // The row's current value is formatted as "HH点mm分", which is six characters. The
        // substrings 0–3 and 3–6 give parts like "09点" and "45分", in the same shape as the picker
        // options.
        String defaultVaule = TimeUtil.getTimeFormMillis(isStart ? schedulesBean.start_at : schedulesBean.end_at, "HH点mm分");
        mLeft_right_dialog.setData(CustomTools.getHour(),CustomTools.getMinutes());
        // When the formatted value is empty, no default is set and the picker opens on its own
        // initial selection.
        if (!TextUtils.isEmpty(defaultVaule)) {
            String hour = defaultVaule.substring(0, 3);
            String min = defaultVaule.substring(3, 6);
            mLeft_right_dialog.setDefaultData(hour, min);
        }
        mLeft_right_dialog.show();
    }
}
