/*
 * Renders a consultation chat as rows that each show one message, in one of two containers chosen
 * by whether the message has a staff_id. Inside the chosen container, the message's category picks
 * the content: 1 shows text, 2 shows an image loaded by ConsultationsTools.setAliyunImage, and 3
 * shows a voice bubble whose tap hands the content to FollowUpTools.downloadFile with the
 * AudioCallback set through setAudioCallback. A timestamp header is shown only for 13-digit update
 * times. Rows are recycled through a ViewHolder kept in the view's tag, so each bind sets
 * visibility again for every part it uses.
 */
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
import com.soldatra.beiybdoctor.activity.PatientMessageActivity;
import com.soldatra.beiybdoctor.bean.resultbean.ConsultationsChatDetailBean;
import com.soldatra.beiybdoctor.myinterface.AudioCallback;
import com.soldatra.beiybdoctor.tools.ConsultationsTools;
import com.soldatra.beiybdoctor.tools.FollowUpTools;
import com.soldatra.beiybdoctor.utils.ImageLoaderHelper;
import com.soldatra.beiybdoctor.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 会诊消息适配器
 */

public class ConsultationsChatAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Messages in display order; the setter and add methods copy element references into this list
     * and then call notifyDataSetChanged.
     */
    private List<ConsultationsChatDetailBean> mMessageList = new ArrayList<>();
    /**
     * Receives voice playback work. While it is null, taps on voice bubbles do nothing.
     */
    private AudioCallback mAudioCallback;

    public ConsultationsChatAdapter(Context context) {
        this.mContext = context;
    }

    public void setAudioCallback(AudioCallback audioCallback) {
        mAudioCallback = audioCallback;
    }

    /**
     * Replaces all messages. The argument must not be null, because ArrayList.addAll throws
     * NullPointerException on null.
     */
    public void setmLists(List<ConsultationsChatDetailBean> mLists) {
        this.mMessageList.clear();
        this.mMessageList.addAll(mLists);
        this.notifyDataSetChanged();
    }

    public void addAllItems(List<ConsultationsChatDetailBean> mLists) {
        this.mMessageList.addAll(mLists);
        this.notifyDataSetChanged();
    }

    public void addOneItems(ConsultationsChatDetailBean mList) {
        this.mMessageList.add(mList);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Returns the list size directly. The list is created when it is declared and only cleared
        // or added to, so it is never null here.
        return mMessageList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        return mMessageList.get(position);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHodler hodler = null;
        if (view == null) {
            hodler = new ViewHodler();
            // Inflates with a null parent, so the list view gives the row default layout params.
            view = LayoutInflater.from(mContext).inflate(R.layout.item_consultations_chat_layout, null);
            hodler.tv_message_time = (TextView) view.findViewById(R.id.tv_message_time);
            hodler.iv_from_icon = (ImageView) view.findViewById(R.id.iv_from_icon);
            hodler.iv_from_img = (ImageView) view.findViewById(R.id.iv_from_img);
            hodler.tv_from_content = (TextView) view.findViewById(R.id.tv_from_content);
            hodler.linear_from_container = (LinearLayout) view.findViewById(R.id.linear_from_container);
            hodler.linear_from_voice = (LinearLayout) view.findViewById(R.id.linear_from_voice);
            hodler.tv_from_voice_time = (TextView) view.findViewById(R.id.tv_from_voice_time);
            hodler.iv_from_voice = (ImageView) view.findViewById(R.id.iv_from_voice);

            hodler.iv_to_img = (ImageView) view.findViewById(R.id.iv_to_img);
            hodler.iv_to_icon = (ImageView) view.findViewById(R.id.iv_to_icon);
            hodler.tv_to_content = (TextView) view.findViewById(R.id.tv_to_content);
            hodler.tv_to_name = (TextView) view.findViewById(R.id.tv_to_name);
            hodler.linear_to_container = (LinearLayout) view.findViewById(R.id.linear_to_container);
            hodler.linear_to_voice = (LinearLayout) view.findViewById(R.id.linear_to_voice);
            hodler.tv_to_voice_time = (TextView) view.findViewById(R.id.tv_to_voice_time);
            hodler.iv_to_voice = (ImageView) view.findViewById(R.id.iv_to_voice);
            view.setTag(hodler);
        } else {
            hodler = (ViewHodler) view.getTag();
        }
        if (mMessageList.size() > 0) {
            final ConsultationsChatDetailBean chatDetailBean = mMessageList.get(i);
            long time = chatDetailBean.getUpdated_at();
            // The time header shows only when the update time has exactly 13 decimal digits. For
            // example, 1500000000000 has 13 digits and is shown, while 0 becomes "0" of length 1
            // and the header is hidden.
            if (String.valueOf(time).length() == 13) {
                hodler.tv_message_time.setVisibility(View.VISIBLE);
                hodler.tv_message_time.setText(TimeUtil.getCustomTime(Long.valueOf(time)));
            } else {
                hodler.tv_message_time.setVisibility(View.GONE);
            }
            // A non-empty staff_id sends the message to the "to" container and hides the "from"
            // container. An empty or null staff_id does the reverse.
            if (!TextUtils.isEmpty(chatDetailBean.getStaff_id())) {
                hodler.linear_from_container.setVisibility(View.GONE);
                hodler.linear_to_container.setVisibility(View.VISIBLE);
                // With no staff object, the name is set to INVISIBLE rather than GONE, so it still
                // takes up its space, and the avatar falls back to the default doctor icon.
                if (chatDetailBean.getStaff() != null) {
                    hodler.tv_to_name.setVisibility(View.VISIBLE);
                    hodler.tv_to_name.setText(chatDetailBean.getStaff().getReal_name());
                    ImageLoaderHelper.getInstance(mContext).displayImage(chatDetailBean.getStaff().getAvatar(), hodler.iv_to_icon, R.drawable.icon_doctor, 100);
                } else {
                    hodler.tv_to_name.setVisibility(View.INVISIBLE);
                    hodler.iv_to_icon.setImageResource(R.drawable.icon_doctor);
                }
                // The category decides which one of image, text and voice is visible. All three
                // visibilities are set in each case because a recycled row may still show a
                // different kind.
                if (chatDetailBean.getCategory() == 2) {
                    hodler.iv_to_img.setVisibility(View.VISIBLE);
                    hodler.tv_to_content.setVisibility(View.GONE);
                    hodler.linear_to_voice.setVisibility(View.GONE);
                    ConsultationsTools.setAliyunImage(mContext, hodler.iv_to_img, chatDetailBean.getContent());
                } else if (chatDetailBean.getCategory() == 1) {
                    hodler.iv_to_img.setVisibility(View.GONE);
                    hodler.linear_to_voice.setVisibility(View.GONE);
                    hodler.tv_to_content.setVisibility(View.VISIBLE);
                    hodler.tv_to_content.setText(chatDetailBean.getContent());
                } else if (chatDetailBean.getCategory() == 3) {
                    hodler.iv_to_img.setVisibility(View.GONE);
                    hodler.linear_to_voice.setVisibility(View.VISIBLE);
                    hodler.tv_to_content.setVisibility(View.GONE);
                    // The voice label is the length followed by a double quote, so a length of 5
                    // shows as 5".
                    StringBuffer time_buffer = new StringBuffer();
                    time_buffer.append(chatDetailBean.getLength()).append("\"");
                    hodler.tv_to_voice_time.setText(time_buffer.toString());
                    // A final copy of the holder is needed because hodler is assigned in two
                    // branches and so cannot be captured by the anonymous listener.
                    final ViewHodler finalHodler2 = hodler;
                    hodler.linear_to_voice.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mAudioCallback != null) {
                                // The last argument is false on this side and true on the "from"
                                // side; downloadFile gets the voice content and the icon view to
                                // update.
                                FollowUpTools.downloadFile(mAudioCallback, chatDetailBean.getContent(), finalHodler2.iv_to_voice, false);
                            }
                        }
                    });
                    // The width of the voice bubble is set from the message length by
                    // ConsultationsTools.setVoiceContainerLength.
                    ConsultationsTools.setVoiceContainerLength(mContext, hodler.linear_to_voice, chatDetailBean.getLength());
                } else {
                    hodler.linear_from_container.setVisibility(View.GONE);
                    hodler.linear_to_container.setVisibility(View.GONE);
                }
            } else {
                hodler.linear_from_container.setVisibility(View.VISIBLE);
                hodler.linear_to_container.setVisibility(View.GONE);
                // With no patient object, the default avatar is shown and the click handler removed.
                if (chatDetailBean.getPatient() != null) {
                    ImageLoaderHelper.getInstance(mContext).displayImage(chatDetailBean.getPatient().getAvatar(), hodler.iv_from_icon, R.drawable.icon_hzmrtx, 100);
                    // The patient id is read while binding, so the click opens the patient that
                    // belongs to this row and not to a later reuse of the view.
                    final int patientId = chatDetailBean.getPatient().getId();
                    hodler.iv_from_icon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 跳转病人信息
                            Intent intent = new Intent(mContext , PatientMessageActivity.class);
                            // PatientMessageActivity gets the id as a String extra named "id".
                            intent.putExtra("id" , String.valueOf(patientId));
                            mContext.startActivity(intent);
                        }
                    });
                } else {
                    hodler.iv_from_icon.setImageResource(R.drawable.icon_hzmrtx);
                    hodler.iv_from_icon.setOnClickListener(null);
                }
                if (chatDetailBean.getCategory() == 2) {
                    hodler.iv_from_img.setVisibility(View.VISIBLE);
                    hodler.tv_from_content.setVisibility(View.GONE);
                    hodler.linear_from_voice.setVisibility(View.GONE);
                    ConsultationsTools.setAliyunImage(mContext, hodler.iv_from_img, chatDetailBean.getContent());
                } else if (chatDetailBean.getCategory() == 1) {
                    hodler.iv_from_img.setVisibility(View.GONE);
                    hodler.tv_from_content.setVisibility(View.VISIBLE);
                    hodler.linear_from_voice.setVisibility(View.GONE);
                    hodler.tv_from_content.setText(chatDetailBean.getContent());
                } else if (chatDetailBean.getCategory() == 3) {
                    hodler.iv_from_img.setVisibility(View.GONE);
                    hodler.tv_from_content.setVisibility(View.GONE);
                    hodler.linear_from_voice.setVisibility(View.VISIBLE);
                    StringBuffer time_buffer = new StringBuffer();
                    time_buffer.append(chatDetailBean.getLength()).append("\"");
                    hodler.tv_from_voice_time.setText(time_buffer.toString());
                    final ViewHodler finalHodler = hodler;
                    // A new listener replaces the earlier one on each bind, so tapping plays this
                    // row's content through downloadFile.
                    hodler.linear_from_voice.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mAudioCallback != null) {
                                FollowUpTools.downloadFile(mAudioCallback, chatDetailBean.getContent(), finalHodler.iv_from_voice, true);
                            }
                        }
                    });
                    ConsultationsTools.setVoiceContainerLength(mContext, hodler.linear_from_voice, chatDetailBean.getLength());
                } else {
                    hodler.linear_from_container.setVisibility(View.GONE);
                    hodler.linear_to_container.setVisibility(View.GONE);
                }
            }
        }
        return view;
    }

    /**
     * Caches the child views of both containers so each recycled row looks them up only once.
     */
    class ViewHodler {
        TextView tv_message_time;
        ImageView iv_from_icon;
        ImageView iv_from_img;
        TextView tv_from_content;
        LinearLayout linear_from_container;
        LinearLayout linear_from_voice;
        TextView tv_from_voice_time;
        ImageView iv_from_voice;

        ImageView iv_to_icon;
        TextView tv_to_content;
        ImageView iv_to_img;
        TextView tv_to_name;
        LinearLayout linear_to_container;
        LinearLayout linear_to_voice;
        TextView tv_to_voice_time;
        ImageView iv_to_voice;
    }
}
