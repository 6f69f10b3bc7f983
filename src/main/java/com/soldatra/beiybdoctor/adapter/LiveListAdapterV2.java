/*
 * Lists live rooms from LivingBean items, showing each room's cover, title, start time and
 * "hospital | name", and joins a room when its row is tapped. A tap sends a join request without a
 * password. On success the row's details are copied into static globals and passed to the
 * callback, unless the room is closed. If the server answers 400, a password dialog opens, and
 * each password entered there sends the same request again until it succeeds or the dialog is
 * closed. The field mJoin_liveRoom_dialog is shared between the request handlers and the dialog
 * builder.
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
import android.widget.Toast;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.bean.requestbean.JoinLiveRoomBean;
import com.soldatra.beiybdoctor.bean.resultbean.JoinLiveRoomResultBean;
import com.soldatra.beiybdoctor.bean.resultbean.LivingBean;
import com.soldatra.beiybdoctor.constants.AvchatType;
import com.soldatra.beiybdoctor.dialog.JoinLiveRoomDialog;
import com.soldatra.beiybdoctor.globle.YunXinGloble;
import com.soldatra.beiybdoctor.myinterface.CallBackParams;
import com.soldatra.beiybdoctor.myinterface.DialogCallbackPrams2;
import com.soldatra.beiybdoctor.network.Network;
import com.soldatra.beiybdoctor.network.RxHelper;
import com.soldatra.beiybdoctor.network.RxSubscribe;
import com.soldatra.beiybdoctor.utils.ImageLoaderHelper;
import com.soldatra.beiybdoctor.utils.LogUtil;
import com.soldatra.beiybdoctor.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class LiveListAdapterV2 extends BaseAdapter {

    private Context context;
    /**
     * Changed in place by the mutators below, each of which calls notifyDataSetChanged; never
     * reassigned, so getCount returns the element count.
     */
    private List<LivingBean> testItems = new ArrayList<>();
    private DialogCallbackPrams2 mMenuClick;

    public LiveListAdapterV2(Context context) {
        this.context = context;
    }

    /**
     * 设置回调
     *
     * @param click
     */
    public void setCallback(DialogCallbackPrams2 click) {
        this.mMenuClick = click;
    }

    /**
     * Copies the elements in, replacing the old ones; a null argument makes addAll throw.
     */
    public void setmLists(List<LivingBean> mLists) {
        testItems.clear();
        testItems.addAll(mLists);
        notifyDataSetChanged();
    }

    public void addItems(List<LivingBean> mLists) {
        testItems.addAll(mLists);
        notifyDataSetChanged();
    }

    public void addOneItems(LivingBean bean) {
        testItems.add(bean);
        notifyDataSetChanged();
    }

    /**
     * A position outside 0..size-1 makes ArrayList.remove throw.
     */
    public void remove(int index) {
        testItems.remove(index);
        notifyDataSetChanged();
    }

    public void clear() {
        testItems.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (testItems == null || testItems.size() <= 0) {
            return 0;
        } else {
            return testItems.size();
        }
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
        ViewHolder viewHolder;
        // The layout is inflated only when there is no row to recycle, and its views are cached in
        // a ViewHolder on the tag.
        if (null == convertView) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_live_list_new_layout, parent, false);
            viewHolder.linear_item_layout = (LinearLayout) convertView.findViewById(R.id.linear_item_layout);
            viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.tv_hospital_name = (TextView) convertView.findViewById(R.id.tv_hospital_name);
            viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            viewHolder.iv_logo = (ImageView) convertView.findViewById(R.id.iv_logo);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        if (testItems != null && testItems.size() > 0) {
            final LivingBean messagesBean = testItems.get(position);
            // The cover goes into iv_logo, with mr_xt shown as the placeholder.
            ImageLoaderHelper.getInstance(context).displayImage(messagesBean.getCover(), viewHolder.iv_logo, R.drawable.mr_xt, 0);
            viewHolder.tv_title.setText(messagesBean.getName());

            // The start time is shown after a "live time" label, as year-month-day with 24-hour
            // time.
            viewHolder.tv_time.setText("直播时间：" + TimeUtil.getTimeFormMillis(messagesBean.getStart_time(), "yyyy-MM-dd HH:mm"));

            if(messagesBean.getSpeaker_name()!=null){
                viewHolder.tv_hospital_name.setText(messagesBean.getHospital_name() + " | " + messagesBean.getReal_name());
            }else {
                viewHolder.tv_hospital_name.setText(messagesBean.getHospital_name() + " | " + messagesBean.getReal_name());

            }

            // A tap on the whole row starts a join with an empty password; a password is requested
            // only after the server answers with 400.
            viewHolder.linear_item_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    joinRoomDetail(messagesBean.getId() + "", "", messagesBean);
                }
            });
        }
        return convertView;
    }

    /**
     * The password dialog last opened; on a 400 error, joinRoomDetail checks whether it is showing
     * to decide between a toast and a new dialog.
     */
    private JoinLiveRoomDialog mJoin_liveRoom_dialog;

    /**
     * 加入直播间并获取直播间详情
     */
    private void joinRoomDetail(String roomId, String pwd, final LivingBean messagesBean) {
        JoinLiveRoomBean bean = new JoinLiveRoomBean();
        // roomId always comes from getId() + "", so it parses back to the same int; text that is
        // not a number would throw NumberFormatException.
        bean.id = Integer.parseInt(roomId);
        bean.password = pwd;

        Network.getYaoDXFApi().joinLiveRoom(bean)
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscribe<JoinLiveRoomResultBean>(context, true) {
                               @Override
                               protected void _onNext(JoinLiveRoomResultBean bean) {
                                   LogUtil.dmsg("加入直播间成功获取视频详情");
                                   // Closes the password dialog once a request succeeds, so a
                                   // dialog that was open for a password goes away after it is
                                   // accepted.
                                   if (mJoin_liveRoom_dialog != null && mJoin_liveRoom_dialog.isShowing()) {
                                       mJoin_liveRoom_dialog.dismiss();
                                   }

                                   if (bean != null) {
                                       // A room in state "close" only gets a toast saying the live
                                       // broadcast has ended; the callback is not called.
                                       if (bean.state.equals("close")) {
                                           Toast.makeText(context, "该直播间已结束直播", Toast.LENGTH_LONG).show();
                                       } else {
                                           if (mMenuClick != null) {
                                               // The static globals are written before callBack so
                                               // that whatever the callback starts can read them;
                                               // none of them is written when no callback is set.
                                               AvchatType.Type = messagesBean.getCategory();
                                               YunXinGloble.hospitalName = messagesBean.getHospital_name();
                                               YunXinGloble.name = messagesBean.getReal_name();
                                               YunXinGloble.title = messagesBean.getName();
                                               YunXinGloble.imId = messagesBean.getStaff_im_id();
                                               // The third argument is is_private turned into
                                               // "true" or "false".
                                               mMenuClick.callBack(messagesBean.getId() + "", messagesBean.getStaff_im_id(), messagesBean.isIs_private() + "");
                                           }

                                       }
                                   }


                               }

                               @Override
                               protected void _onError(int errorCode, final String message) {
                                   // Only 400 is handled. The first 400 opens the password dialog,
                                   // and a 400 while the dialog is showing, for example after a
                                   // wrong password, shows the server's message and keeps the
                                   // dialog open for another try. Other codes do nothing in this
                                   // handler.
                                   if (errorCode == 400) {
                                       if (mJoin_liveRoom_dialog != null && mJoin_liveRoom_dialog.isShowing()) {
                                           Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                                       } else {
                                           joinLiveDialog(messagesBean);

                                       }

                                   }
                               }
                           }
                );


    }

    /**
     * 加入直播间封装弹窗
     */
    private void joinLiveDialog(final LivingBean messagesBean) {
        // Each call creates a new dialog and stores it in the shared field; the text the dialog
        // returns is sent back into joinRoomDetail as the password for the same room.
        mJoin_liveRoom_dialog = new JoinLiveRoomDialog(context, new CallBackParams() {
            @Override
            public void callBack(String json) {
                joinRoomDetail(messagesBean.getId() + "", json, messagesBean);
            }
        });
        mJoin_liveRoom_dialog.show();
    }

    class ViewHolder {
        private LinearLayout linear_item_layout;
        private TextView tv_title;
        private TextView tv_hospital_name;
        private TextView tv_time;
        private ImageView iv_logo;
    }
}
