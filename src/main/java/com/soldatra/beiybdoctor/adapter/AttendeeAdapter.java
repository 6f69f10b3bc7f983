package com.soldatra.beiybdoctor.adapter;

import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.activity.MeetingActivity;
import com.soldatra.beiybdoctor.application.MainApplication;
import com.soldatra.beiybdoctor.utils.LogUtil;
import de.hdodenhof.circleimageview.CircleImageView;
import com.volcengine.meeting.sdk.VCUser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows one meeting attendee per row, reading nickname, avatar, role and the muted, video and
 * screen flags from a JSON string in VCUser.metadata. The local user, found by comparing userId
 * with MeetingActivity.mLocalUserId, gets "（我）" after the name. The mic icon comes from
 * setAudioLevel, which picks a closed mic when muted and otherwise a level icon chosen from the
 * volume by getAudioVolumeIcon. When there is no avatar URL, a letter taken from the nickname
 * stands in for the picture.
 */
public class AttendeeAdapter extends BaseQuickAdapter<VCUser, BaseViewHolder> {

    public AttendeeAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, VCUser item) {
        try {
            final boolean isLocalUser = MeetingActivity.mLocalUserId.equals(item.userId);
            final String lStringMetaData = item.metadata;
            // Every key is read with a getter that throws JSONException when the key is missing,
            // so one absent field skips the whole bind for this row and only the stack trace is
            // printed.
            JSONObject jsonObject = new JSONObject(lStringMetaData);
            String nick = jsonObject.getString("nickname");
            String avatar = jsonObject.getString("avatar");
            boolean audio = jsonObject.getBoolean("muted");
            boolean video = jsonObject.getBoolean("video");
            boolean screen = jsonObject.getBoolean("screen");
            String firstName = "";
            if (!TextUtils.isEmpty(nick)) {
                String firstChar = nick.substring(0, 1);
                // A first character that is an ASCII letter is upper-cased, so "amy" gives "A";
                // any other first character, such as a Chinese one, is used as it is.
                if (firstChar.matches("^[a-zA-Z]*")) {
                    firstName = String.valueOf(Character.toUpperCase(nick.charAt(0)));
                } else {
                    firstName = nick.substring(0, 1);
                }
            }
            // A role that getRoleName does not know maps to "", which also hides tv_role; the
            // letter placeholder is shown only when avatar is empty.
            helper.setText(R.id.tv_name, isLocalUser ? nick + "（我）" : nick)
                    .setText(R.id.tv_role, getRoleName(jsonObject.getString("role")))
                    .setVisible(R.id.tv_role, !TextUtils.isEmpty(getRoleName(jsonObject.getString("role"))))
                    .setImageResource(R.id.iv_video, video ? R.drawable.ic_item_video_open : R.drawable.ic_item_video_close)
                    .setImageResource(R.id.AudioIndicator, setAudioLevel(audio, item.volume))
                    .setVisible(R.id.iv_screen_share, screen).setVisible(R.id.tv_avatar_name,TextUtils.isEmpty(avatar)).setText(R.id.tv_avatar_name,firstName);

            CircleImageView   ivAvatar = helper.getView(R.id.iv_avatar);
            if (!TextUtils.isEmpty(avatar)) {
                Glide.with(MainApplication.getInstance()).load(avatar).into(ivAvatar);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public int setAudioLevel(boolean muted, int volume) {
        LogUtil.e("setAudioLevel: " + volume);
        int resId = R.drawable.ic_item_mic_close;
        if (!muted) {
            resId = getAudioVolumeIcon(volume);
        }
        return resId;
    }


    /**
     * Maps the role strings from the metadata to display labels; unknown roles give "".
     */
    public static String getRoleName(String role) {
        switch (role) {
            case "host":
                return "主持人";
            case "co-host":
                return "联席主持人";
            case "lecturer":
                return "讲师";
            case "assistant":
                return "助手";
            default:
                return "";
        }
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    private int getAudioVolumeIcon(int volume) {
        int resId = R.drawable.ic_gray_mic_open;

        // Volumes up to 5 keep the plain open-mic icon, 6 to 30 show low, 31 to 90 mid, and above
        // 90 high; for example, 45 gives the mid icon.
        if (volume > 5 && volume <= 30) {
            resId = R.drawable.ic_gray_audiolevel_low;
        } else if (volume > 30 && volume <= 90) {
            resId = R.drawable.ic_gray_audiolevel_mid;
        } else if (volume > 90) {
            resId = R.drawable.ic_gray_audiolevel_high;
        }

        return resId;
    }
}
