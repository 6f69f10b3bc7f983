/*
 * ListView adapter for the patient management list: it keeps its own patient list, which the
 * mutators change before calling notifyDataSetChanged, and getView binds each recycled row through
 * a tagged ViewHolder. Beyond avatar, couple name and phone, each row shows an optional
 * treatment-cycle label and two buttons. Row and report taps pass the id, a display string and the
 * has_subcenter flag as text to DialogCallbackPrams2, while the follow-up button hands the numeric
 * id to OnFollowUpClickListener; both listeners are supplied by the caller through setters.
 */
package com.soldatra.beiybdoctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.bean.resultbean.PatientListInforResultBean;
import com.soldatra.beiybdoctor.myinterface.DialogCallbackPrams2;
import com.soldatra.beiybdoctor.utils.CustomTools;
import com.soldatra.beiybdoctor.utils.ImageLoaderHelper;
import com.soldatra.beiybdoctor.utils.PatientCycleUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 患者管理的适配器
 *
 */
public class PatientManageListAdapter extends BaseAdapter {

    /**
     * Owned by the adapter and never reassigned; incoming lists are copied element by element into
     * it.
     */
    private List<PatientListInforResultBean.ObjectsBean> testItems = new ArrayList<>();
    private Context context;

    private DialogCallbackPrams2 mCallBack;
    private OnFollowUpClickListener mOnFollowUpClickListener;

    /**
     * Receives the raw int patient id, unlike DialogCallbackPrams2, which gets it as text.
     */
    public interface OnFollowUpClickListener {
        void OnFollowUpClick(int id);
    }

    public PatientManageListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Follow-up taps call this listener directly, so it has to be set before any row can be
     * tapped.
     */
    public void SetOnFollowUpClickListener(OnFollowUpClickListener mListener) {
        this.mOnFollowUpClickListener = mListener;
    }

    /**
     * Optional; when null, row and report taps do nothing.
     */
    public void setCallBack(DialogCallbackPrams2 callBack) {
        this.mCallBack = callBack;
    }

    /**
     * 初始化数据
     *
     * @Title: setmLists
     */
    public void setmLists(List<PatientListInforResultBean.ObjectsBean> mLists) {
        // Clears then copies so the list instance stays the same; passing null throws after the
        // clear has already emptied it.
        this.testItems.clear();
        this.testItems.addAll(mLists);
        notifyDataSetChanged();
    }

    /**
     * 新增数据 上拉加载数据
     *
     * @Title: addItems
     */
    public void addItems(List<PatientListInforResultBean.ObjectsBean> mLists) {
        this.testItems.addAll(mLists);
        notifyDataSetChanged();
    }

    public void addOneItems(PatientListInforResultBean.ObjectsBean mLists) {
        this.testItems.add(mLists);
        notifyDataSetChanged();
    }

    /**
     * 移除数据
     *
     * @Title: remove
     */
    public void remove(int position) {
        // Index-based removal; an out-of-range position throws IndexOutOfBoundsException.
        this.testItems.remove(position);
        notifyDataSetChanged();
    }

    /**
     * 清空数据
     */
    public void clear() {
        this.testItems.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (null != testItems && testItems.size() > 0) {
            return testItems.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return testItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift after a removal.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Inflation and view lookups happen only for new rows; recycled rows reuse the holder
        // stored in their tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_patient_manage_list_layout, parent, false);
            holder.linear_item_layout = (LinearLayout) convertView.findViewById(R.id.linear_item_layout);
            holder.iv_patient_head = (ImageView) convertView.findViewById(R.id.iv_patient_head);
            holder.tv_patient_name = (TextView) convertView.findViewById(R.id.tv_patient_name);
            holder.tv_patient_phone = (TextView) convertView.findViewById(R.id.tv_patient_phone);
            holder.btn_report = (Button) convertView.findViewById(R.id.btn_report);
            holder.btn_follow_up = (Button) convertView.findViewById(R.id.btn_follow_up);
            holder.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (testItems.size() > 0) {
            final PatientListInforResultBean.ObjectsBean item = testItems.get(position);
            // 头像
            ImageLoaderHelper.getInstance(context)
                    .displayImage(item.avatar, holder.iv_patient_head, R.drawable.icon_hzmrtx, 100);

            // Names both present give "wife (♀) / husband (♂)", a single name shows with its own
            // sign, and none shows the unnamed placeholder.
            if (CustomTools.stringEmpty(item.husband_name) || CustomTools.stringEmpty(item.wife_name)) {
                if (CustomTools.stringEmpty(item.husband_name) && CustomTools.stringEmpty(item.wife_name)) {
                    holder.tv_patient_name.setText("未命名患者");
                } else if (CustomTools.stringEmpty(item.husband_name) && !CustomTools.stringEmpty(item.wife_name)) {
                    holder.tv_patient_name.setText(item.wife_name + " (\u2640)");
                } else if (!CustomTools.stringEmpty(item.husband_name) && CustomTools.stringEmpty(item.wife_name)) {
                    holder.tv_patient_name.setText(item.husband_name + " (\u2642)");
                } else {
                    holder.tv_patient_name.setText("未命名患者");
                }
            } else {
                // 病例名
                holder.tv_patient_name.setText(item.wife_name + " (\u2640) / " + item.husband_name + " (\u2642)");
            }
            // The callback text uses the phone only when both names are empty; otherwise it always
            // joins both sides with their signs through CustomTools.getEmptyString, even when one
            // side is empty.
            final String finalCBstring;
            if (CustomTools.stringEmpty(item.wife_name) && CustomTools.stringEmpty(item.husband_name)) {
                finalCBstring = CustomTools.getEmptyString(item.phone);
            } else {
                finalCBstring = CustomTools.getEmptyString(item.wife_name) + " (\u2640)"
                        + " / " + CustomTools.getEmptyString(item.husband_name) + " (\u2642)";
            }
            // The cycle label hides when there is no current disease process state; otherwise
            // PatientCycleUtils builds it from that state together with the yanyun result.
            if (CustomTools.stringEmpty(item.current_disease_process_state)) {
                holder.tv_state.setVisibility(View.GONE);
            } else {
                holder.tv_state.setVisibility(View.VISIBLE);
                // 周期
                holder.tv_state.setText(PatientCycleUtils.
                        getCycleNameByState(item.current_disease_process_state, item.current_disease_process_yanyun_result));
            }
            holder.tv_patient_phone.setText(item.phone);
            // Listeners are rebuilt on each bind so a reused row reports the item it now shows,
            // with the id turned into text by "" + id.
            holder.linear_item_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                // 去监测时列表数据
                public void onClick(View v) {
                    if (mCallBack != null) {
                        mCallBack.callBack("" + item.id, finalCBstring, item.has_subcenter ? "true" : "false");
                    }
                }
            });
            // The report button sends exactly the same three values as a row tap.
            holder.btn_report.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    if (mCallBack != null) {
                        mCallBack.callBack("" + item.id, finalCBstring, item.has_subcenter ? "true" : "false");
                    }
                }
            });

            // 随访
            holder.btn_follow_up.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the numeric id unchanged.
                    mOnFollowUpClickListener.OnFollowUpClick(item.id);
                }
            });
        }
        return convertView;
    }

    /**
     * Holds the row's child views, cached once per inflated row and read back from the view tag.
     */
    class ViewHolder {
        private LinearLayout linear_item_layout;
        private ImageView iv_patient_head;
        private TextView tv_patient_name;
        private TextView tv_patient_phone;
        private Button btn_report;
        private Button btn_follow_up;
        private TextView tv_state;
    }
}
