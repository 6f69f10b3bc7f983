/*
 * Binds live-session beans to rows of a BaseAdapter, with a ViewHolder kept in each row's tag:
 * cover image, name, creation time and a hospital-plus-person line. The list mutators all call
 * notifyDataSetChanged. A row tap forwards the session id, the staff member's im_id and the
 * privacy flag, all as strings, to the DialogCallbackPrams2 set through setCallback. Until a
 * callback is set, taps do nothing.
 */
package com.soldatra.beiybdoctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.bean.resultbean.LiveResultBean;
import com.soldatra.beiybdoctor.myinterface.DialogCallbackPrams2;
import com.soldatra.beiybdoctor.utils.ImageLoaderHelper;
import com.soldatra.beiybdoctor.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class LiveListAdapter extends BaseAdapter {

    private List<LiveResultBean.ObjectsBean> testItems = new ArrayList<>();
    private Context context;
    private DialogCallbackPrams2 mMenuClick;


    public LiveListAdapter(Context context){
        this.context = context;
    }

    /**
     * Can be called at any time. The row listeners read this field when tapped, so a callback set
     * after binding still receives taps.
     */
    public void setCallback(DialogCallbackPrams2 mMenuClick){
        this.mMenuClick = mMenuClick;
    }


    public void setmLists(List<LiveResultBean.ObjectsBean> mLists) {
        this.testItems.clear();
        this.testItems.addAll(mLists);
        LiveListAdapter.this.notifyDataSetChanged();
    }

    public void addItems(List<LiveResultBean.ObjectsBean> mLists) {

        this.testItems.addAll(mLists);
        notifyDataSetChanged();
    }

    public void addOneItems(LiveResultBean.ObjectsBean mbean) {

        this.testItems.add(mbean);
        notifyDataSetChanged();
    }

    public void remove(int position){
        this.testItems.remove(position);
        notifyDataSetChanged();
    }

    public void clear(){
        this.testItems.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Equals the list size, so an empty list gives 0.
        if (testItems != null && testItems.size() > 0){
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        // Views are inflated and looked up only when there is no recycled row; otherwise the
        // holder comes from the row's tag.
        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_live_list_new_layout, parent, false);
            mHolder.linear_item_layout = convertView.findViewById(R.id.linear_item_layout);
            mHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            mHolder.tv_hospital_name = (TextView) convertView.findViewById(R.id.tv_hospital_name);
            mHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            mHolder.iv_logo = convertView.findViewById(R.id.iv_logo);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        if(testItems.size() > 0) {

            final LiveResultBean.ObjectsBean messagesBean = testItems.get(position);

            // Loads the cover URL into iv_logo through ImageLoaderHelper, with R.drawable.mr_xt
            // passed as the drawable argument.
            ImageLoaderHelper.getInstance(context).displayImage(messagesBean.cover, mHolder.iv_logo,R.drawable.mr_xt,0);
            mHolder.tv_title.setText(messagesBean.name);
            // created_at is passed through Long.valueOf and formatted by TimeUtil as yyyy-MM-dd
            // HH:mm.
            mHolder.tv_time.setText(TimeUtil.getTimeFormMillis(Long.valueOf(messagesBean.created_at), "yyyy-MM-dd HH:mm"));
            // The speaker's real name is preferred, giving "hospital | speaker". The staff
            // member's name is used only when no speaker is set.
            if(messagesBean.speaker != null){
                mHolder.tv_hospital_name.setText(messagesBean.hospital_name+" | "+messagesBean.speaker.real_name);
            }else{
                mHolder.tv_hospital_name.setText(messagesBean.hospital_name+" | "+messagesBean.staff.real_name);
            }

            // The listener is replaced on each bind, so a recycled row forwards the bean for its
            // current position.
            mHolder.linear_item_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both checks are needed: staff supplies the im_id argument, and the callback
                    // may not be set yet. id and is_private become strings through concatenation
                    // with an empty string.
                    if(mMenuClick != null && messagesBean.staff != null){

                        mMenuClick.callBack(messagesBean.id+"",messagesBean.staff.im_id,""+messagesBean.is_private);
                    }
                }
            });
        }
        return convertView;
    }

    /**
     * 使用ViewHolder模式展示UI
     */
    class ViewHolder {
        private LinearLayout linear_item_layout;
        private TextView tv_title;
        private TextView tv_time;
        private TextView tv_hospital_name;
        private ImageView iv_logo;
    }
}
