/*
 * Displays a list of video comments, each with a nested list of replies, and opens a reply screen
 * from any comment. The owner fills the adapter through setmLists or the add and remove methods,
 * and each of those calls notifyDataSetChanged so the list redraws. For every row, getView builds
 * a fresh KindofItemAdapter over that comment's sub_comments. When there are more than three
 * replies, the row shows only the first and last reply until the show-all link is tapped. The
 * expanded state is stored on the comment bean itself, so it stays in effect across redraws for as
 * long as the same bean objects stay in the list.
 */
package com.soldatra.beiybdoctor.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.activity.ReplyMessageActivity;
import com.soldatra.beiybdoctor.bean.resultbean.VideoDetailBean;
import com.soldatra.beiybdoctor.utils.ImageLoaderHelper;
import com.soldatra.beiybdoctor.view.MyListView;

import java.util.ArrayList;
import java.util.List;

/**
 * desc   :评论Adapter
 */
public class CommentsAdapter extends BaseAdapter {

    private Context context;
    /**
     * Holds the adapter's own copy of the comments; callers' lists are copied into it, so later
     * changes to a caller's list only show after another setmLists or addItems call.
     */
    private List<VideoDetailBean.CommentsBean> testItems = new ArrayList<>();


    public CommentsAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces all rows with the given comments; passing null makes ArrayList.addAll throw a
     * NullPointerException after the list has already been cleared.
     */
    public void setmLists(List<VideoDetailBean.CommentsBean> mList) {
        testItems.clear();
        testItems.addAll(mList);
        notifyDataSetChanged();
    }


    /**
     * Appends a page of comments after the existing ones, for example 10 rows plus 5 new ones
     * gives 15 rows.
     */
    public void addItems(ArrayList<VideoDetailBean.CommentsBean> items) {
        testItems.addAll(items);
        notifyDataSetChanged();
    }



    public void addOneItems(VideoDetailBean.CommentsBean item) {
        testItems.add(item);
        notifyDataSetChanged();
    }


    /**
     * Index is a row position; an index outside 0..size-1 throws IndexOutOfBoundsException from
     * ArrayList.
     */
    public void remove(int numberIndex) {
        testItems.remove(numberIndex);
        notifyDataSetChanged();
    }


    public void clear() {
        testItems.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // testItems is created at construction and never reassigned, so this returns the list
        // size, and 0 when the list is empty.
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
        // Ids are positions, so they shift after remove and are not stable per comment.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        // Views are inflated only when the ListView has none to recycle; the holder is stored in
        // the view's tag so recycled rows skip the findViewById lookups.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_comments_list_layout, parent, false);
            viewHolder.tv_name = (TextView) view.findViewById(R.id.tv_name);
            viewHolder.tv_detail = (TextView) view.findViewById(R.id.tv_detail);
            viewHolder.tv_time = (TextView) view.findViewById(R.id.tv_time);
            viewHolder.tv_reply = (TextView) view.findViewById(R.id.tv_reply);
            viewHolder.iv_avatar = (ImageView) view.findViewById(R.id.iv_avatar);
            viewHolder.item_list = (MyListView) view.findViewById(R.id.item_list);

            viewHolder.tv_first_number = (TextView) view.findViewById(R.id.tv_first_number);
            viewHolder.tv_first_name = (TextView) view.findViewById(R.id.tv_first_name);
            viewHolder.tv_first_detail = (TextView) view.findViewById(R.id.tv_first_detail);

            viewHolder.tv_last_number = (TextView) view.findViewById(R.id.tv_last_number);
            viewHolder.tv_last_name = (TextView) view.findViewById(R.id.tv_last_name);
            viewHolder.tv_last_detail = (TextView) view.findViewById(R.id.tv_last_detail);

            viewHolder.tv_show_all = (TextView) view.findViewById(R.id.tv_show_all);

            viewHolder.linear_three_layout = (LinearLayout) view.findViewById(R.id.linear_three_layout);


            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // getView is only called for positions below getCount, so this guard only skips binding
        // when the list is empty.
        if (testItems.size() > 0) {
            final VideoDetailBean.CommentsBean bean = testItems.get(position);

            // Builds the author line as hospital followed by the doctor's name in parentheses, for
            // example hospital "A" and name "B" give "A(B医生)"; the comment's doctor must not be
            // null here.
            viewHolder.tv_name.setText(bean.doctor.hospital+"("+bean.doctor.name+"医生)");
            viewHolder.tv_time.setText(bean.ctime);
            viewHolder.tv_detail.setText(bean.content);

            // Loads the avatar URL into the image view, using icon_n_peo as the placeholder image.
            ImageLoaderHelper.getInstance(context).displayImage(
                    bean.doctor.avatar, viewHolder.iv_avatar,R.drawable.icon_n_peo,100);


            List<VideoDetailBean.CommentsBean.SubCommentsBean> subComments = bean.sub_comments;

            if (subComments != null && subComments.size() > 0) {

                viewHolder.item_list.setVisibility(View.VISIBLE);

                // A new nested adapter is created on every bind, because recycled rows may belong
                // to a different comment; it receives this row's position as its parentId.
                final KindofItemAdapter kindofItemAdapter = new KindofItemAdapter(context,position);
                viewHolder.item_list.setAdapter(kindofItemAdapter);

                kindofItemAdapter.setmLists(subComments);

                // Collapses long reply threads: with 5 replies and expand false, the nested list
                // is hidden and the summary shows reply 1 and reply 5; with 3 or fewer replies, or
                // after expanding, the full list is shown.
                if (subComments.size() > 3&&!bean.expand) {

                    viewHolder.item_list.setVisibility(View.GONE);

                    //显示
                    viewHolder.linear_three_layout.setVisibility(View.VISIBLE);

                    viewHolder.tv_first_number.setText("1");
                    viewHolder.tv_first_name.setText(subComments.get(0).doctor.hospital+"("+subComments.get(0).doctor.name+"医生)");
                    viewHolder.tv_first_detail.setText(subComments.get(0).content);

                    // The last reply's number is the total count, so the summary reads like "1 …
                    // 5" for five replies.
                    viewHolder.tv_last_number.setText(subComments.size() + "");
                    viewHolder.tv_last_name.setText(subComments.get(subComments.size() - 1).doctor.hospital+"("+subComments.get(subComments.size()-1).doctor.name+"医生)");
                    viewHolder.tv_last_detail.setText(subComments.get(subComments.size() - 1).content);

                    // Tapping show all marks the bean as expanded and redraws, so the next bind
                    // for this position takes the else branch and shows the full list.
                    viewHolder.tv_show_all.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            testItems.get(position).expand = true;
                            notifyDataSetChanged();
                        }
                    });
                } else {
                    // Both visibilities are set again here because a recycled row may still be in
                    // the collapsed state from an earlier comment.
                    viewHolder.linear_three_layout.setVisibility(View.GONE);
                    viewHolder.item_list.setVisibility(View.VISIBLE);
                }

            } else {
                //隐藏
                viewHolder.linear_three_layout.setVisibility(View.GONE);
                // A comment with no replies hides both the summary and the nested list, so a
                // recycled row does not keep showing another comment's replies.
                viewHolder.item_list.setVisibility(View.GONE);
            }

            // bean is final and captured per bind, so the reply screen always gets the pid and
            // video_id of the comment shown in this row, with type fixed to "1".
            viewHolder.tv_reply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent_agree = new Intent(context, ReplyMessageActivity.class);
                    intent_agree.putExtra("pid", bean.pid);
                    intent_agree.putExtra("video_id", bean.video_id);
                    intent_agree.putExtra("type", "1");
                    intent_agree.putExtra("title", "回复评论");
                    context.startActivity(intent_agree);
                }
            });

        }
        return view;
    }

    /**
     * Caches the row's child views; the first/last fields and linear_three_layout make up the
     * collapsed summary of a long reply thread.
     */
    class ViewHolder {
        private ImageView iv_avatar;

        private TextView tv_name;
        private TextView tv_detail;
        private TextView tv_time;
        private TextView tv_reply;

        private MyListView item_list;


        //==========三个回复的布局======

        private TextView tv_first_number;
        private TextView tv_first_name;
        private TextView tv_first_detail;

        private TextView tv_last_number;
        private TextView tv_last_name;
        private TextView tv_last_detail;

        private TextView tv_show_all;

        private LinearLayout linear_three_layout;




    }



    /**
     * Binds the replies of one comment into the nested MyListView, numbering them from 1; it keeps
     * its own copy of the list, just as the outer adapter does.
     */
    public class KindofItemAdapter extends BaseAdapter {

        private Context context;
        private List<VideoDetailBean.CommentsBean.SubCommentsBean> testItems_item_item = new ArrayList<>();


        /**
         * Position of the parent comment row in the outer adapter, as passed in by the outer
         * getView.
         */
        private int parentId;


        public KindofItemAdapter(Context context,int parentId) {
            this.context = context;
            this.parentId = parentId;
        }


        public void setmLists(List<VideoDetailBean.CommentsBean.SubCommentsBean> mList) {
            testItems_item_item.clear();
            testItems_item_item.addAll(mList);
            notifyDataSetChanged();
        }


        public void addItems(List<VideoDetailBean.CommentsBean.SubCommentsBean> items) {
            testItems_item_item.addAll(items);
            notifyDataSetChanged();
        }



        public void addOneItems(VideoDetailBean.CommentsBean.SubCommentsBean item) {
            testItems_item_item.add(item);
            notifyDataSetChanged();
        }


        public void remove(int numberIndex) {
            testItems_item_item.remove(numberIndex);
            notifyDataSetChanged();
        }


        public void clear() {
            testItems_item_item.clear();
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            if (testItems_item_item != null && testItems_item_item.size() > 0) {
                return testItems_item_item.size();

            }
            return 0;

        }


        @Override
        public Object getItem(int position) {
            return testItems_item_item.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            // Inside this class the name ViewHolder refers to the nested adapter's own holder, not
            // the outer one, so the tag cast matches the reply layout.
            ViewHolder viewHolder;
            if (view == null) {
                viewHolder = new ViewHolder();
                view = LayoutInflater.from(context).inflate(R.layout.item_item_comments_list_layout, parent, false);
                viewHolder.tv_number = (TextView) view.findViewById(R.id.tv_number);
                viewHolder.tv_name = (TextView) view.findViewById(R.id.tv_name);
                viewHolder.tv_detail = (TextView) view.findViewById(R.id.tv_detail);

                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }

            if (testItems_item_item.size() > 0) {
                VideoDetailBean.CommentsBean.SubCommentsBean bean = testItems_item_item.get(position);

                // Row numbers are 1-based, so position 0 shows "1".
                viewHolder.tv_number.setText(position + 1+"");

                // When doctor is null the name is cleared, so a recycled view does not keep the
                // previous reply's name.
                if(bean.doctor!=null){
                    viewHolder.tv_name.setText(bean.doctor.hospital+"("+bean.doctor.name+"医生)");
                } else {
                    viewHolder.tv_name.setText("");
                }

                viewHolder.tv_detail.setText(bean.content);
            }
            return view;
        }


        class ViewHolder {
            private TextView tv_number;
            private TextView tv_name;
            private TextView tv_detail;
        }
    }


}
