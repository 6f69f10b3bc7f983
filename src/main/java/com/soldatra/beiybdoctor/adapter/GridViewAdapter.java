/*
 * Feeds one page of a meeting participant grid. The constructor copies that page's slice of users,
 * and update, remove and getIndex then work on that slice. Each cell reads the user's metadata
 * JSON for nickname, avatar URL, mute flag and role. It shows a role label, an initial when there
 * is no avatar URL, and an audio icon chosen from the mute flag and volume. The local user is
 * marked by comparing userId with MeetingActivity.mLocalUserId. Metadata that fails to parse or
 * lacks a key leaves the cell unbound for that pass.
 */
package com.soldatra.beiybdoctor.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.activity.MeetingActivity;
import com.soldatra.beiybdoctor.application.MainApplication;
import com.soldatra.beiybdoctor.utils.LogUtil;
import de.hdodenhof.circleimageview.CircleImageView;
import com.volcengine.meeting.sdk.VCUser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 界面GridView组件填充数据的适配器
 */
public class GridViewAdapter extends BaseAdapter {

    private int mPage = 0;
    private List<VCUser> mVcUsers = new ArrayList<>();

    /**
     * Copies users from index page * item_grid_num up to the next page start, stopping early at
     * the end of the list. With item_grid_num 6, page 1 of a 10-user list takes users 6 to 9. A
     * page past the end yields an empty list.
     */
    public GridViewAdapter(List<VCUser> vcUsers, int page) {
        this.mPage = page;
        int startPosition = mPage * MeetingActivity.item_grid_num;
        int endPosition = startPosition + MeetingActivity.item_grid_num;
        for (int position = startPosition; position < vcUsers.size(); ++position) {
            if (position >= endPosition) {
                break;
            }
            mVcUsers.add(vcUsers.get(position));
        }
    }

    /**
     * Adopts the given list itself rather than copying it. Later changes the caller makes show on
     * the next rebind, and remove changes the caller's list too.
     */
    public void update(List<VCUser> mVcUsers) {
        this.mVcUsers = mVcUsers;
        this.notifyDataSetChanged();
    }

    /**
     * Finds the user by userId rather than by reference. When there is no match it still rebinds
     * and removes nothing.
     */
    public void remove(VCUser vcUser) {
        int index = getIndex(vcUser.userId);
        if (index == -1) {
            notifyDataSetChanged();
            return;
        }
        mVcUsers.remove(index);
        notifyDataSetChanged();
    }

    /**
     * Scans the whole list and keeps the last match, so with duplicate ids the highest index wins.
     * Returns -1 when nothing matches.
     */
    public int getIndex(String id) {
        int index = -1;
        for (int i = 0; i < mVcUsers.size(); i++) {
            if (id.equals(mVcUsers.get(i).userId)) {
                index = i;
            }
        }
        return index;
    }

    @Override
    public int getCount() {
        return mVcUsers.size();
    }

    @Override
    public Object getItem(int position) {
        return mVcUsers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_audio_gridview, parent, false);
            holder.iv_avatar = convertView.findViewById(R.id.iv_avatar);
            holder.tv_name = convertView.findViewById(R.id.tv_name);
            holder.tv_role = convertView.findViewById(R.id.tv_role);
            holder.tv_avatar_name = convertView.findViewById(R.id.tv_avatar_name);
            holder.AudioIndicator = convertView.findViewById(R.id.AudioIndicator);
            holder.ll_role = convertView.findViewById(R.id.ll_role);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        try {
            VCUser vcUser = mVcUsers.get(position);
            boolean isMeSelf = MeetingActivity.mLocalUserId.equals(vcUser.userId);
            String metaData = vcUser.metadata;
            // getString and getBoolean throw JSONException for a missing key, which skips the rest
            // of the bind via the catch below.
            JSONObject jsonObject = new JSONObject(metaData);
            String nickName = jsonObject.getString("nickname");
            String avatar = jsonObject.getString("avatar");
            boolean microph = jsonObject.getBoolean("muted");
            String role = jsonObject.getString("role");
            role = getRoleName(role);
            String oneName = "";
            if (!TextUtils.isEmpty(nickName)) {
                // The first character decides the initial: an ASCII letter is upper-cased, and any
                // other character is shown as is. "alice" gives "A", while a name starting with a
                // digit keeps that digit.
                if (nickName.substring(0, 1).matches("^[a-zA-Z]*")) {
                    oneName = String.valueOf(Character.toUpperCase(nickName.charAt(0)));
                } else {
                    oneName = nickName.substring(0, 1);
                }
            }
            if (vcUser != null) {
                holder.tv_name.setText(isMeSelf ? nickName + "（我）" : nickName);
                holder.ll_role.setVisibility(!TextUtils.isEmpty(role) ? View.VISIBLE : View.GONE);
                holder.tv_role.setText(role);
                // The initial is shown only when there is no avatar URL; otherwise the picture is
                // loaded into the avatar view.
                holder.tv_avatar_name.setVisibility(!TextUtils.isEmpty(avatar) ? View.GONE : View.VISIBLE);
                holder.tv_avatar_name.setText(oneName);
                if (!TextUtils.isEmpty(avatar)) {
                    Glide.with(MainApplication.getInstance()).load(avatar).into(holder.iv_avatar);
                }
                // A muted user always gets the closed-mic icon, whatever the volume. Otherwise the
                // icon follows the volume bands.
                holder.AudioIndicator.setImageResource(setAudioLevel(microph, vcUser.volume));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return convertView;
    }

    /*
     * 根据音频信息 设置音浪
     * */
    public int setAudioLevel(boolean muted, int audioLevel) {
        LogUtil.e("setAudioLevel: " + audioLevel);
        if (muted) {
            return R.drawable.ic_item_mic_close;
        } else {
            return getAudioVolumeIcon(audioLevel);
        }
    }

    // 根据角色 获取角色名称
    public static String getRoleName(String role) {
        String roleName = "";
        switch (role) {
            case "host":
                roleName = "主持人";
                break;
            case "co-host":
                roleName = "联席主持人";
                break;
            case "lecturer":
                roleName = "讲师";
                break;
            case "assistant":
                roleName = "助手";
                break;
        }
        return roleName;
    }

    private int getAudioVolumeIcon(int audioVolume) {
        // Volume bands are 6 to 30 low, 31 to 90 mid, and above 90 high. A volume of 5 or less,
        // including zero, shows the plain open-mic icon, and 45 gives the mid icon.
        if (audioVolume > 5 && audioVolume <= 30) {
            return R.drawable.ic_audiolevel_low;
        }
        if (audioVolume > 30 && audioVolume <= 90) {
            return R.drawable.ic_audiolevel_mid;
        }
        if (audioVolume > 90) {
            return R.drawable.ic_audiolevel_high;
        }
        return R.drawable.ic_toolbar_mic_open;
    }

    private class ViewHolder {
        private CircleImageView iv_avatar;
        private TextView tv_name;
        private TextView tv_role;
        private TextView tv_avatar_name;
        private ImageView AudioIndicator;
        private LinearLayout ll_role;
    }
}
