/*
 * ListView adapter for patient records that owns its own list, which callers replace, extend or
 * trim through the mutators, each calling notifyDataSetChanged. getView reuses rows through a
 * ViewHolder kept in the view tag and shows the avatar, a couple name built from the wife and
 * husband names, and the phone. A row tap passes the patient id, a display string and the
 * has_subcenter flag, all as text, to a DialogCallbackPrams2 set by the caller.
 */
package com.soldatra.beiybdoctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.bean.resultbean.PatientListInforResultBean;
import com.soldatra.beiybdoctor.myinterface.DialogCallbackPrams2;
import com.soldatra.beiybdoctor.utils.CustomTools;
import com.soldatra.beiybdoctor.utils.ImageLoaderHelper;
import com.soldatra.beiybdoctor.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class PatientListAdapter extends BaseAdapter {

    /**
     * Adapter-owned list that is never reassigned; setmLists and addItems copy elements into it,
     * so later changes to a caller's list do not reach the adapter.
     */
    private List<PatientListInforResultBean.ObjectsBean> testItems = new ArrayList<>();
    private Context context;

    private DialogCallbackPrams2 mCallBack;

    public PatientListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Returns the live internal list, so edits made through it skip notifyDataSetChanged.
     */
    public List<PatientListInforResultBean.ObjectsBean> getPatientList() {
        if (testItems != null) {
            return testItems;
        }
        return null;
    }

    /**
     * May stay null, in which case row taps do nothing.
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
        // Clearing first and then adding keeps the same list instance; a null argument throws from
        // addAll after the list is already empty.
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
        // Removes by index; a position outside the list throws IndexOutOfBoundsException.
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
        // The id is just the position, so it changes when earlier rows are removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A fresh row is inflated and its child views cached in a holder stored as the tag; a
        // recycled row fetches that holder back instead of searching again.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_patient_list_layout, parent, false);
            holder.linear_item_layout = (LinearLayout) convertView.findViewById(R.id.linear_item_layout);
            holder.iv_patient_head = (ImageView) convertView.findViewById(R.id.iv_patient_head);
            holder.tv_patient_name = (TextView) convertView.findViewById(R.id.tv_patient_name);
            holder.tv_patient_phone = (TextView) convertView.findViewById(R.id.tv_patient_phone);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (testItems.size() > 0) {
            PatientListInforResultBean.ObjectsBean item = testItems.get(position);
            // 头像
            ImageLoaderHelper.getInstance(context)
                    .displayImage(item.avatar, holder.iv_patient_head, R.drawable.icon_hzmrtx, 100);

            // Both names give "wife (♀) / husband (♂)", one name gives just that name with its
            // sign, and no names give the unnamed placeholder; for example, only a wife name "A"
            // shows "A (♀)".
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
            // Unlike the shown name, the callback text falls back to the phone only when both
            // names are empty; otherwise it always carries both sides with their signs, each
            // passed through CustomTools.getEmptyString even when one is empty.
            final String finalCBstring;
            if (CustomTools.stringEmpty(item.wife_name) && CustomTools.stringEmpty(item.husband_name)) {
                finalCBstring = CustomTools.getEmptyString(item.phone);
            } else {
                finalCBstring = CustomTools.getEmptyString(item.wife_name) + " (\u2640)"
                        + " / " + CustomTools.getEmptyString(item.husband_name) + " (\u2642)";
            }
            // 电话
            holder.tv_patient_phone.setText(item.phone);

            // A new listener on each bind ties the recycled row to the current item; the id goes
            // out as text via "" + id and the flag as "true" or "false".
            holder.linear_item_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                // 去监测!
                public void onClick(View v) {
                    if (mCallBack != null) {
                        mCallBack.callBack("" + item.id, finalCBstring, item.has_subcenter ? "true" : "false");
                    }
                }
            });
        }
        return convertView;
    }

    @SuppressWarnings("unused")
    private void myTranslateAnimation(RelativeLayout v, int X) {
        // TranslateAnimation(float fromXDelta,float toXDelta,float fromYDelta, float toYDelta)
        LogUtil.dmsg("距离：" + X);
        TranslateAnimation transAni = new TranslateAnimation(X * 3, 0, 0, 0);
        transAni.setDuration(500);// 设置动画的时间
        v.startAnimation(transAni);
    }

    /**
     * Caches the row's child views so getView looks them up once per inflated row.
     */
    class ViewHolder {
        private LinearLayout linear_item_layout;
        private ImageView iv_patient_head;
        private TextView tv_patient_name;
        private TextView tv_patient_phone;
    }
}
