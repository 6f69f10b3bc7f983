/*
 * Binds helper-message beans to rows of a BaseAdapter and recycles each inflated row through a
 * ViewHolder kept in the view's tag. The list is replaced, extended or trimmed through the mutator
 * methods, and each of them calls notifyDataSetChanged so the list view asks getView again.
 * getView uses the bean's relation model to choose one of two row layouts: a titled card with
 * content and creation time, or a single chat-style line. Taps on either layout open an activity
 * chosen by that same relation model, using the bean captured for that row.
 */
package com.soldatra.beiybdoctor.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.activity.CashManagmentActivity;
import com.soldatra.beiybdoctor.activity.CircleDetailActivity;
import com.soldatra.beiybdoctor.activity.ConsultationsChatDetailActivity;
import com.soldatra.beiybdoctor.activity.SectionUnionActivity;
import com.soldatra.beiybdoctor.bean.resultbean.HelperMessageResultBean;
import com.soldatra.beiybdoctor.myinterface.DialogCallbackPrams2;
import com.soldatra.beiybdoctor.tools.HomeTools;
import com.soldatra.beiybdoctor.utils.TextUtils;
import com.soldatra.beiybdoctor.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class HelperMessageAdapter extends BaseAdapter{

    /**
     * The adapter owns this list; it is created here and never reassigned, so callers' elements
     * are added into it rather than their list being kept, and getCount never sees null.
     */
    private List<HelperMessageResultBean.ObjectsBean> testItems = new ArrayList<>();
    private Context context;
    private DialogCallbackPrams2 mCallBack;

    public HelperMessageAdapter(Context context){
        this.context = context;
    }


    /**
     * Replaces all rows. Clearing first means that passing an empty list leaves the adapter empty.
     */
    public void setmLists(List<HelperMessageResultBean.ObjectsBean> mLists) {
        this.testItems.clear();
        this.testItems.addAll(mLists);
        HelperMessageAdapter.this.notifyDataSetChanged();
    }

    /**
     * Appends after the existing rows in the given order; duplicates are kept.
     */
    public void addItems(List<HelperMessageResultBean.ObjectsBean> mLists) {

        this.testItems.addAll(mLists);
        notifyDataSetChanged();
    }

    public void addOneItems(HelperMessageResultBean.ObjectsBean mbean) {

        this.testItems.add(mbean);
        notifyDataSetChanged();
    }

    /**
     * position must be a valid index, otherwise List.remove throws IndexOutOfBoundsException
     * before any notification.
     */
    public void remove(int position){
        this.testItems.remove(position);
        notifyDataSetChanged();
    }

    public void clear(){
        this.testItems.clear();
        notifyDataSetChanged();
    }

    /**
     * Equals the list size, so an empty list gives 0.
     */
    @Override
    public int getCount() {
        if (testItems != null && testItems.size() > 0){
            return testItems.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return testItems.get(position);
    }

    /**
     * The row's position serves as its id, so ids shift when rows are removed or inserted.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        // Child views are inflated and looked up only when the list view offers no recycled row;
        // otherwise the holder stored in the recycled row's tag is reused, so the findViewById
        // lookups run once per row view.
        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_helper_message_layout, parent, false);
            mHolder.tv_title = convertView.findViewById(R.id.tv_title);
            mHolder.tv_content = convertView.findViewById(R.id.tv_content);
            mHolder.iv_icon = convertView.findViewById(R.id.iv_icon);
            mHolder.tv_topLine = (TextView) convertView.findViewById(R.id.tv_topLine);
            mHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            mHolder.tv_one = (TextView) convertView.findViewById(R.id.tv_one);
            mHolder.tv_two = (TextView) convertView.findViewById(R.id.tv_two);
            mHolder.linear_item_layout = (LinearLayout) convertView.findViewById(R.id.linear_item_layout);
            mHolder.linear_chat_layout = (LinearLayout) convertView.findViewById(R.id.linear_chat_layout);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        // Guards the get below; getView is only asked for positions below getCount, so this
        // normally holds.
        if(testItems.size() > 0) {

            final HelperMessageResultBean.ObjectsBean objectsBean = testItems.get(position);
            // Only the first row shows tv_topLine. The else branch is needed because a recycled
            // view may come from position 0.
            if(position==0){
                mHolder.tv_topLine.setVisibility(View.VISIBLE);
            }else{
                mHolder.tv_topLine .setVisibility(View.GONE);
            }
            // The header time is the bean's updated_at, passed through Long.valueOf and formatted
            // by TimeUtil.getCustomTime.
            mHolder.tv_time.setText(TimeUtil.getCustomTime(Long.valueOf(objectsBean.getUpdated_at())));
            // Group and consultation beans use the card layout: tv_one and tv_two carry the
            // content and the formatted created_at behind fixed labels, and the chat layout is
            // hidden. Group rows use a fixed title text.
            if(HomeTools.GROUP.equals(objectsBean.getRelation_model())){
                mHolder.tv_title.setText("有新话题");
                mHolder.tv_one.setText("发起内容："+objectsBean.getContent());
                mHolder.tv_two.setText("发起时间："+ TimeUtil.getCustomTime(Long.valueOf(objectsBean.getCreated_at())));
                mHolder.linear_item_layout.setVisibility(View.VISIBLE);
                mHolder.linear_chat_layout.setVisibility(View.GONE);
                mHolder.tv_one.setVisibility(View.VISIBLE);
                mHolder.tv_two.setVisibility(View.VISIBLE);

            }else if(HomeTools.CONSULTATION.equals(objectsBean.getRelation_model())){
                // Consultation rows differ from group rows only by using the bean's own title and
                // different label prefixes.
                mHolder.tv_title.setText(objectsBean.getTitle());
                mHolder.tv_one.setText("咨询内容："+objectsBean.getContent());
                mHolder.tv_two.setText("咨询时间："+ TimeUtil.getCustomTime(Long.valueOf(objectsBean.getCreated_at())));
                mHolder.linear_item_layout.setVisibility(View.VISIBLE);
                mHolder.linear_chat_layout.setVisibility(View.GONE);
                mHolder.tv_one.setVisibility(View.VISIBLE);
                mHolder.tv_two.setVisibility(View.VISIBLE);

            }else if(HomeTools.WELCOME.equals(objectsBean.getRelation_model())){
                // Welcome, bill, the third named model and any unmatched model use the chat layout
                // with the bean's title in tv_content. The card layout is hidden so that a
                // recycled card row does not show through.
                mHolder.linear_item_layout.setVisibility(View.GONE);
                mHolder.linear_chat_layout.setVisibility(View.VISIBLE);
                // When the title contains the marker phrase, the text set is the SpannableString
                // that TextUtils.changeTextColor builds from the title, that phrase and colour
                // #58c8dc; otherwise the plain title is set. getTitle must not return null here,
                // because contains is called on it.
                if(objectsBean.getTitle().contains("立即进入>")){
                    SpannableString spanText = TextUtils.changeTextColor(objectsBean.getTitle(), "立即进入>", "#58c8dc");
                    mHolder.tv_content.setText(spanText);
                }else {
                    mHolder.tv_content.setText(objectsBean.getTitle());
                }

            }else if(HomeTools.BILLMSG.equals(objectsBean.getRelation_model())){
                mHolder.linear_item_layout.setVisibility(View.GONE);
                mHolder.linear_chat_layout.setVisibility(View.VISIBLE);
                // Same pattern as the welcome branch, with the bill marker phrase.
                if(objectsBean.getTitle().contains("点击查看账单>")){
                    SpannableString spanText = TextUtils.changeTextColor(objectsBean.getTitle(), "点击查看账单>", "#58c8dc");
                    mHolder.tv_content.setText(spanText);
                }else {
                    mHolder.tv_content.setText(objectsBean.getTitle());
                }

            }else if(HomeTools.SHEGNZHIXUEYUAN.equals(objectsBean.getRelation_model())){
                mHolder.linear_item_layout.setVisibility(View.GONE);
                mHolder.linear_chat_layout.setVisibility(View.VISIBLE);
                // Same pattern again, with a shorter marker phrase.
                if(objectsBean.getTitle().contains("点击查看>")){
                    SpannableString spanText = TextUtils.changeTextColor(objectsBean.getTitle(), "点击查看>", "#58c8dc");
                    mHolder.tv_content.setText(spanText);
                }else {
                    mHolder.tv_content.setText(objectsBean.getTitle());
                }

            }else{
                // Any other relation model falls back to the plain title in the chat layout, and
                // neither listener below reacts to it.
                mHolder.linear_item_layout.setVisibility(View.GONE);
                mHolder.linear_chat_layout.setVisibility(View.VISIBLE);
                mHolder.tv_content.setText(objectsBean.getTitle());
            }

            // Listeners are set on every bind and replace the one left from the row's previous
            // item, so a tap always uses the bean for the current position.
            mHolder.linear_chat_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Only welcome and bill rows react to a chat-layout tap. Welcome opens
                    // SectionUnionActivity with extra type set to 0; bill opens
                    // CashManagmentActivity with no extras.
                    if(HomeTools.WELCOME.equals(objectsBean.getRelation_model())){
                            Intent intent = new Intent(context,SectionUnionActivity.class);
                            intent.putExtra("type", 0);
                            context.startActivity(intent);
                    }else if(HomeTools.BILLMSG.equals(objectsBean.getRelation_model())){
                        context.startActivity(new Intent(context, CashManagmentActivity.class));
                    }
                }
            });

            mHolder.linear_item_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only group and consultation rows react to a card tap. Both pass the bean's
                    // relation id, converted to a String, as the id extra, to CircleDetailActivity
                    // or ConsultationsChatDetailActivity respectively.
                    if(HomeTools.GROUP.equals(objectsBean.getRelation_model())){
                        Intent intent = new Intent(context,CircleDetailActivity.class);
                        intent.putExtra("id",String.valueOf(objectsBean.getRelation_id()));
                        context.startActivity(intent);

                    }else if(HomeTools.CONSULTATION.equals(objectsBean.getRelation_model())){
                        Intent intent = new Intent(context, ConsultationsChatDetailActivity.class);
                        intent.putExtra("id", String.valueOf(objectsBean.getRelation_id()));
                        context.startActivity(intent);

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
        private TextView tv_title;
        /**
         * Filled only in the chat-layout branches; the card branches leave whatever a recycled row
         * held.
         */
        private TextView tv_content;
        private ImageView iv_icon;
        /**
         * Visible only on the row at position 0.
         */
        private TextView tv_topLine;
        private TextView tv_time;
        private TextView tv_one;
        private TextView tv_two;
        private LinearLayout linear_item_layout;
        private LinearLayout linear_chat_layout;
    }
}
