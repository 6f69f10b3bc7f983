/*
 * Shows a list of videos, each row with a cover image, a title, a formatted duration and a
 * hospital and speaker line. The backing list changes through replace, append, remove and clear
 * methods, each followed by notifyDataSetChanged. getView inflates rows once and caches their
 * views in a ViewHolder tag. A tap on a row passes the video's id and its staff's im_id to the
 * callback given to setCallback. stringForTime turns the duration into an hours, minutes and
 * seconds string, which getView shortens when the hours are zero.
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
import com.soldatra.beiybdoctor.bean.resultbean.VideoResultBean;
import com.soldatra.beiybdoctor.myinterface.DialogCallbackPrams2;
import com.soldatra.beiybdoctor.utils.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class VideoListAdapter extends BaseAdapter {
	private Context context;
	private List<VideoResultBean.ObjectsBean> testItems = new ArrayList<>();
	/**
	 * Stays null until setCallback is called, and taps are ignored while it is null.
	 */
	private DialogCallbackPrams2 mMenuClick;


	public VideoListAdapter(Context context) {
		this.context = context;
	}

	public void setCallback(DialogCallbackPrams2 menuClick) {
		this.mMenuClick = menuClick;
	}

	/**
	 * Replaces all rows with copies of the given elements; addItems appends instead.
	 */
	public void setmLists(List<VideoResultBean.ObjectsBean> mLists) {
		testItems.clear();
		testItems.addAll(mLists);
		notifyDataSetChanged();
	}

	public void addItems(List<VideoResultBean.ObjectsBean> items) {
		testItems.addAll(items);
		notifyDataSetChanged();
	}

	public void addOneItems(VideoResultBean.ObjectsBean item) {
		testItems.add(item);
		notifyDataSetChanged();
	}

	public void remove(int position) {
		testItems.remove(position);
		notifyDataSetChanged();
	}

	public void clear() {
		testItems.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return (testItems != null && testItems.size() > 0) ? testItems.size() : 0;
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
		// Inflates and looks up views only when no recycled row is passed in; otherwise the cached
		// holder is reused.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_live_list_new_layout, parent, false);
			holder.linear_item_layout = (LinearLayout) convertView.findViewById(R.id.linear_item_layout);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_hospital_name = (TextView) convertView.findViewById(R.id.tv_hospital_name);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.iv_logo = (ImageView) convertView.findViewById(R.id.iv_logo);

			convertView.setTag(holder);
		} else {// 有直接获得ViewHolder
			holder = (ViewHolder) convertView.getTag();
		}

		if (testItems.size() > 0) {
			final VideoResultBean.ObjectsBean messagesBean = testItems.get(position);

			// Cover is only loaded when non-empty; otherwise the default image is shown.
			if (messagesBean.cover != null && !messagesBean.cover.equals("")) {
				// The URL is trimmed of surrounding whitespace before loading, and mr_xt is passed
				// as the fallback drawable.
				ImageLoaderHelper.getInstance(context).displayImage(messagesBean.cover.trim(), holder.iv_logo, R.drawable.mr_xt, 0);
			} else {
				ImageLoaderHelper.getInstance(context).displayImage(null, holder.iv_logo, R.drawable.mr_xt, 0);
			}

			holder.tv_title.setText(messagesBean.name);
			// When the hours are zero, substring(3) drops the leading "00时", e.g. 125 gives
			// "00时02分05秒" and shows "02分05秒"; an hour or more is shown in full.
			String durationText = stringForTime(messagesBean.duration);
			holder.tv_time.setText("时长: " + (durationText.startsWith("00时") ? durationText.substring(3) : durationText));
			// The speaker is appended after a " | " separator only when present; for example,
			// hospital "A" with speaker "B" shows "A | B".
			if (messagesBean.speaker_name != null) {
				holder.tv_hospital_name.setText(messagesBean.hospital_name + " | " + messagesBean.speaker_name);
			} else {
				holder.tv_hospital_name.setText(messagesBean.hospital_name);
			}

			holder.linear_item_layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Both the callback and staff must be present because staff.im_id is read, and
					// the third argument is always an empty string.
					if (mMenuClick != null && messagesBean.staff != null) {
						mMenuClick.callBack(messagesBean.id + "", messagesBean.staff.im_id, "");
					}
				}
			});
		}

		return convertView;
	}

	class ViewHolder {
		private LinearLayout linear_item_layout;
		private TextView tv_title, tv_hospital_name, tv_time;
		private ImageView iv_logo;

	}

	/**
	 * Treats timeoutMs as a count of whole seconds. For example, 3725 gives hours 1, minutes 2 and
	 * seconds 5, which formats as "01时02分05秒". Hours are not wrapped, so 360000 gives
	 * "100时00分00秒"; Locale.US keeps the digits ASCII.
	 */
	private static String stringForTime(long timeoutMs) {
		// The long is narrowed to int before the arithmetic, so all three parts come from that
		// int.
		int totalSeconds = (int) timeoutMs;

		int seconds = totalSeconds % 60;
		int minutes = (totalSeconds / 60) % 60;
		int hours = totalSeconds / 3600;

		return String.format(Locale.US, "%02d时%02d分%02d秒", hours, minutes, seconds).toString();
	}
}
