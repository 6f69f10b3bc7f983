package com.soldatra.beiybdoctor.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.activity.CircleDetailActivity;
import com.soldatra.beiybdoctor.bean.resultbean.CirCleListResultBean;
import com.soldatra.beiybdoctor.bean.resultbean.EmptyBean;
import com.soldatra.beiybdoctor.dialog.Ok_Cancel_Dialog;
import com.soldatra.beiybdoctor.myinterface.DialogClick2;
import com.soldatra.beiybdoctor.network.Network;
import com.soldatra.beiybdoctor.network.RxHelper;
import com.soldatra.beiybdoctor.network.RxSubscribe;
import com.soldatra.beiybdoctor.utils.ImageLoaderHelper;
import com.soldatra.beiybdoctor.utils.TimeUtil;
import com.soldatra.beiybdoctor.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Topic list for the circle page, with per-row open and delete actions.
 */
public class CircleListAdapter extends BaseAdapter {
    private List<CirCleListResultBean.TopicsBean> testItems = new ArrayList<CirCleListResultBean.TopicsBean>();
    private Context context;
    public OnItemClickListener mOnItemClickListener;
    public OnTopicDeletedListener mOnTopicDeletedListener;
    private Ok_Cancel_Dialog mOk_cancel_dialog;

    public CircleListAdapter(Context context) {
        this.context = context;
    }

    public void setmLists(List<CirCleListResultBean.TopicsBean> testItems) {
        this.testItems.clear();
        this.testItems.addAll(testItems);
        notifyDataSetChanged();
    }

    public void addItems(List<CirCleListResultBean.TopicsBean> testItems) {
        this.testItems.addAll(testItems);
        notifyDataSetChanged();
    }

    //删除指定position
    public void remove(int position) {
        testItems.remove(position);
        notifyDataSetChanged();
    }

    //清空所有
    public void clear() {
        testItems.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (testItems != null && testItems.size() > 0) {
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
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_cicle_list_layout, parent, false);
            holder.ivAvatar = convertView.findViewById(R.id.ivAvatar);
            holder.tvNickName = convertView.findViewById(R.id.tvNickName);
            holder.tvDate = convertView.findViewById(R.id.tvDate);
            holder.tvTitle = convertView.findViewById(R.id.tvTitle);
            holder.tvDetail = convertView.findViewById(R.id.tvDetail);
            holder.tvLocation = convertView.findViewById(R.id.tvLocation);
            holder.tvUnread = convertView.findViewById(R.id.tvUnread);
            holder.iv_delete = convertView.findViewById(R.id.iv_delete);
            holder.tvReplayNumber = convertView.findViewById(R.id.tvReplayNumber);
            holder.linearItemlayout = convertView.findViewById(R.id.linearItemlayout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (testItems.size() > 0) {
            final CirCleListResultBean.TopicsBean topicsBean = testItems.get(position);
            if (topicsBean.getUser_info() != null) {
                CirCleListResultBean.TopicsBean.UserInfoBean userinfo = topicsBean.getUser_info();
                ImageLoaderHelper.getInstance(context)
                        .displayImage(userinfo.getAvatar(), holder.ivAvatar, R.drawable.icon_default_logo, 100);
                holder.tvNickName.setText(userinfo.getName());
                // Location is hidden with INVISIBLE, not GONE, so the row keeps its height when
                // neither province nor city is set.
                if (TextUtils.isEmpty(userinfo.getProvince()) && TextUtils.isEmpty(userinfo.getCity())) {
                    holder.tvLocation.setVisibility(View.INVISIBLE);
                } else {
                    holder.tvLocation.setVisibility(View.VISIBLE);
                    // Same province|city format as the comment list; with only a city, no
                    // separator is written.
                    StringBuffer stringBuffer = new StringBuffer()
                            .append(TextUtils.isEmpty(userinfo.getProvince()) ? "" : userinfo.getProvince())
                            .append(TextUtils.isEmpty(userinfo.getProvince()) ? "" : "|")
                            .append(TextUtils.isEmpty(userinfo.getCity()) ? "" : userinfo.getCity());
                    holder.tvLocation.setText(stringBuffer.toString());
                }
            }
            // Creation time plus the "发布" suffix; created_at must parse as a long or this throws.
            StringBuffer stringBuffer = new StringBuffer()
                    .append(TimeUtil.getCustomTime(Long.valueOf(topicsBean.getCreated_at()))).append("发布");
            holder.tvDate.setText(stringBuffer.toString());
            // Title collapses with GONE when empty, unlike the location field, so the row shrinks.
            if (TextUtils.isEmpty(topicsBean.getTitle())) {
                holder.tvTitle.setVisibility(View.GONE);
            } else {
                holder.tvTitle.setVisibility(View.VISIBLE);
                holder.tvTitle.setText(topicsBean.getTitle());
            }
            holder.tvDetail.setText(topicsBean.getDescription());
            // Unread marker uses INVISIBLE so the layout doesn't shift when it toggles.
            holder.tvUnread.setVisibility(topicsBean.isNew_comment() ? View.VISIBLE : View.INVISIBLE);
            holder.tvReplayNumber.setText(String.valueOf(topicsBean.getComment_count()));
            // Captured so the click handler can clear the marker on this same recycled view.
            final ViewHolder finalHolder = holder;
            holder.linearItemlayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The topic id travels as a string extra under "id"; the listener decides how
                    // to start the activity and must be set before any row is tapped.
                    Intent intent = new Intent(context, CircleDetailActivity.class);
                    intent.putExtra("id", topicsBean.getId() + "");
                    mOnItemClickListener.onItemClick(intent);
                    // Clears the flag in the data as well as the view, so the marker stays hidden
                    // when the row is rebound.
                    testItems.get(position).setNew_comment(false);
                    finalHolder.tvUnread.setVisibility(View.INVISIBLE);
                }
            });

            holder.iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Delete is keyed by the topic id for the server and by position for the local
                    // list.
                    showDialog(topicsBean.getId()+"",position);
                }
            });


        }

        return convertView;
    }

    class ViewHolder {
        private ImageView ivAvatar;
        private TextView tvNickName;
        private TextView tvDate;
        private TextView tvTitle;
        private TextView tvDetail;
        private TextView tvLocation;
        private TextView tvUnread;
        private TextView tvReplayNumber;
        private LinearLayout linearItemlayout;
        private ImageView iv_delete;
    }

    public interface OnItemClickListener {
        void onItemClick(Intent intent);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    private void showDialog(final String topicId,final int position) {
        mOk_cancel_dialog = new Ok_Cancel_Dialog(context, new DialogClick2() {
            @Override
            public void dialogCancel() {
            }

            @Override
            public void dialogOk() {
                Network.getYaoDXFApi()
                        .deleteTopic(topicId)
                        .compose(RxHelper.<EmptyBean>handleResult())
                        .subscribe(new RxSubscribe<EmptyBean>(context) {
                            @Override
                            protected void _onNext(EmptyBean emptyBean) {
                                // Position from bind time; it must still point at the same topic
                                // when the request returns.
                                CircleListAdapter.this.remove(position);
                                // Listener must be set before deleting; it receives the remaining
                                // count, e.g. "话题数：7个" after deleting one of eight.
                                mOnTopicDeletedListener.onTopicDeleted("话题数：" + getCount() + "个");
                                ToastUtils.toastShow(context,"删除成功");
                            }

                            @Override
                            protected void _onError(int code, String e) {
                                ToastUtils.toastShow(context,e);
                            }
                        });
            }
        }, "是否确认删除该条话题？", "", "取消", "确定");
        mOk_cancel_dialog.show();
    }

    public interface OnTopicDeletedListener {
        void onTopicDeleted(String result);
    }

    public void setOnTopicDeletedListener(OnTopicDeletedListener onTopicDeletedListener) {
        this.mOnTopicDeletedListener = onTopicDeletedListener;
    }
}
