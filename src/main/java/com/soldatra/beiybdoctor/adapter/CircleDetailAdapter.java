/*
 * Lists comments on a circle post, binding each comment's author avatar, name, doctor badge,
 * location, date and text into recycled rows. Callers fill the list through setmLists, addItems,
 * or addOneItems, which puts a new comment at the top. Tapping a row's delete icon opens a
 * confirmation dialog. On confirm, the comment is deleted on the server by its id; only after that
 * call succeeds is the row removed locally and the OnReplyDeletedListener given the new count as
 * text.
 */
package com.soldatra.beiybdoctor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.bean.resultbean.CommentListResultBean;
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

public class CircleDetailAdapter extends BaseAdapter {
    private List<CommentListResultBean.CommentsBean> testItems = new ArrayList<CommentListResultBean.CommentsBean>();
    private Context context;
    private Ok_Cancel_Dialog mOk_cancel_dialog;
    private OnReplyDeletedListener mOnReplyDeletedListener;

    public CircleDetailAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the content by copying, so the caller's list is not held by the adapter.
     */
    public void setmLists(List<CommentListResultBean.CommentsBean> testItems) {
        this.testItems.clear();
        this.testItems.addAll(testItems);
        notifyDataSetChanged();
    }

    public void addItems(List<CommentListResultBean.CommentsBean> testItems) {
        this.testItems.addAll(testItems);
        notifyDataSetChanged();
    }

    public void addOneItems(CommentListResultBean.CommentsBean data) {
        // Inserts at index 0 so a newly added comment shows first, unlike addItems, which appends
        // at the end.
        this.testItems.add(0, data);
        notifyDataSetChanged();
    }

    //删除指定positon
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_cicle_detail_layout, parent, false);
            holder.ivAvatar = convertView.findViewById(R.id.ivAvatar);
            holder.tvNickName = convertView.findViewById(R.id.tvNickName);
            holder.tvContent = convertView.findViewById(R.id.tvContent);
            holder.tvLocation = convertView.findViewById(R.id.tvLocation);
            holder.tvDate = convertView.findViewById(R.id.tvDate);
            holder.linearItemlayout = convertView.findViewById(R.id.linearItemlayout);
            holder.iv_delete = convertView.findViewById(R.id.iv_delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A row whose user_info is null has its avatar, name, badge, location and date reset so
        // it doesn't keep those of whatever item last used the recycled view.
        if (testItems.size() > 0) {
            final CommentListResultBean.CommentsBean commentsBean = testItems.get(position);
            CommentListResultBean.CommentsBean.UserInfoBean userinfo = commentsBean.getUser_info();
            if (userinfo != null) {
                ImageLoaderHelper.getInstance(context)
                        .displayImage(userinfo.getAvatar(), holder.ivAvatar, R.drawable.icon_default_logo, 100);
                // Doctors get the flag drawable right of the name and the icon_circle_top drawable
                // left of the location. Other users have the name drawable cleared and get the
                // location icon, so a recycled row never keeps a badge from a previous item.
                if (userinfo.isIs_doctor()) {
                    holder.tvNickName.setCompoundDrawablesWithIntrinsicBounds(null,
                            null, context.getResources().getDrawable(R.drawable.icon_my_flag), null);
                    holder.tvLocation.setCompoundDrawablesWithIntrinsicBounds(
                            context.getResources().getDrawable(R.drawable.icon_circle_top), null, null, null);
                } else {
                    holder.tvNickName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    holder.tvLocation.setCompoundDrawablesWithIntrinsicBounds(
                            context.getResources().getDrawable(R.drawable.icon_circle_location), null, null, null);
                }
                holder.tvNickName.setText(userinfo.getName());
                // Builds "province|city": province P and city C give "P|C". An empty province
                // drops both it and the separator, leaving just the city, while an empty city
                // leaves "P|".
                StringBuffer stringBuffer = new StringBuffer()
                        .append(TextUtils.isEmpty(userinfo.getProvince()) ? "" : userinfo.getProvince())
                        .append(TextUtils.isEmpty(userinfo.getProvince()) ? "" : "|")
                        .append(TextUtils.isEmpty(userinfo.getCity()) ? "" : userinfo.getCity());
                holder.tvLocation.setText(stringBuffer.toString());
                holder.tvDate.setText(TimeUtil.getCustomTime(Long.valueOf(commentsBean.getCreated_at())));
            } else {
                ImageLoaderHelper.getInstance(context)
                        .displayImage(null, holder.ivAvatar, R.drawable.icon_default_logo, 100);
                holder.tvNickName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                holder.tvLocation.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                holder.tvNickName.setText("");
                holder.tvLocation.setText("");
                holder.tvDate.setText("");
            }
            holder.tvContent.setText(commentsBean.getDescription());
            // The listener captures this row's comment and its position at bind time; that
            // position is the one the delete later removes.
            holder.iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialog(commentsBean.getId() + "", position);
                }
            });

        }

        return convertView;
    }

    class ViewHolder {
        private ImageView ivAvatar;
        private TextView tvNickName;
        private TextView tvContent;
        private TextView tvLocation;
        private TextView tvDate;
        private LinearLayout linearItemlayout;
        private ImageView iv_delete;
    }

    /**
     * Builds a new dialog on every call and keeps it in mOk_cancel_dialog; topicId carries the
     * comment id as text. Cancel does nothing. The list is changed only in the success callback,
     * so a failed request leaves the row in place and shows the error text in a toast.
     */
    private void showDialog(final String topicId, final int position) {
        mOk_cancel_dialog = new Ok_Cancel_Dialog(context, new DialogClick2() {
            @Override
            public void dialogCancel() {
            }

            @Override
            public void dialogOk() {
                Network.getYaoDXFApi()
                        .deleteTopicComment(topicId)
                        .compose(RxHelper.<EmptyBean>handleResult())
                        .subscribe(new RxSubscribe<EmptyBean>(context) {
                            @Override
                            protected void _onNext(EmptyBean emptyBean) {
                                CircleDetailAdapter.this.remove(position);
                                // The count is read after the removal and wrapped in full-width
                                // parentheses: five comments with one deleted give "（4）".
                                mOnReplyDeletedListener.onReplyDeleted("（" + getCount() + "）");
                                ToastUtils.toastShow(context, "删除成功");
                            }

                            @Override
                            protected void _onError(int code, String e) {
                                ToastUtils.toastShow(context, e);
                            }
                        });
            }
        }, "是否确认删除该条评论？", "", "取消", "确定");
        mOk_cancel_dialog.show();
    }

    /**
     * Must be set before any delete succeeds, since the success callback calls the listener
     * without a null check.
     */
    public void setOnReplyDeletedListener(OnReplyDeletedListener onReplyDeletedListener) {
        this.mOnReplyDeletedListener = onReplyDeletedListener;
    }

    /**
     * Receives the remaining comment count, already formatted as "（n）", after a comment is
     * deleted.
     */
    public interface OnReplyDeletedListener {
        void onReplyDeleted(String result);
    }
}
