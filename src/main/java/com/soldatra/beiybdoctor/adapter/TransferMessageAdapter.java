/*
 * Feeds an AdapterView such as a ListView with transfer records. Callers replace, append, remove
 * or clear the backing list, and each change calls notifyDataSetChanged so the list asks again for
 * getCount and getView. getView inflates a row once and caches its child views in a ViewHolder
 * stored as the view's tag. It then fills in the time, the title, and either the couple's names or
 * a phone number from the record at that position. Tapping a row opens
 * ReceiveTransferDetailActivity with the record's relation_id as the string extra "id".
 */
package com.soldatra.beiybdoctor.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.activity.ReceiveTransferDetailActivity;
import com.soldatra.beiybdoctor.bean.resultbean.TransferListDetailResultBean;
import com.soldatra.beiybdoctor.myinterface.DialogCallbackPrams2;
import com.soldatra.beiybdoctor.utils.CustomTools;
import com.soldatra.beiybdoctor.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class TransferMessageAdapter extends BaseAdapter {
	private Context context;
	/**
	 * The adapter owns this list: setmLists and addItems copy the caller's elements in instead of
	 * keeping the caller's list, so later changes to that list are not seen until passed in again.
	 */
	private List<TransferListDetailResultBean.ObjectsBean> testItems = new ArrayList<>();
	private DialogCallbackPrams2 mCallBack;

	public TransferMessageAdapter(Context context) {
		this.context = context;
	}

	public void setCallBack(DialogCallbackPrams2 callBack) {
		this.mCallBack = callBack;
	}

	public void setmLists(List<TransferListDetailResultBean.ObjectsBean> mLists) {
		// Clearing first makes this a full replacement, unlike addItems, which appends after the
		// rows already shown.
		testItems.clear();
		testItems.addAll(mLists);
		notifyDataSetChanged();
	}

	public void addItems(List<TransferListDetailResultBean.ObjectsBean> items) {
		testItems.addAll(items);
		notifyDataSetChanged();
	}

	public void addOneItems(TransferListDetailResultBean.ObjectsBean item) {
		testItems.add(item);
		notifyDataSetChanged();
	}

	public void remove(int position) {
		// Throws IndexOutOfBoundsException for a position outside 0..size-1, as List.remove(int)
		// does.
		testItems.remove(position);
		notifyDataSetChanged();
	}

	public void clear() {
		testItems.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// An empty list gives 0, so the list shows no rows and does not call getView.
		return (testItems != null && testItems.size() > 0) ? testItems.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return testItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids shift when an earlier item is removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A null convertView means there is no recycled row, so the layout is inflated and its
		// children looked up once; recycled rows take the holder back from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_transfer_message_layout, parent, false);
			holder.linear_item_layout = (LinearLayout) convertView.findViewById(R.id.linear_item_layout);
			holder.tv_topLine = (TextView) convertView.findViewById(R.id.tv_topLine);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tv_hospital = (TextView) convertView.findViewById(R.id.tv_hospital);
			holder.tv_husband = (TextView) convertView.findViewById(R.id.tv_husband);
			holder.tv_wife = (TextView) convertView.findViewById(R.id.tv_wife);
			convertView.setTag(holder);
		} else {// 有直接获得ViewHolder
			holder = (ViewHolder) convertView.getTag();
		}

		if (testItems.size() > 0) {
			final TransferListDetailResultBean.ObjectsBean objectsBean = testItems.get(position);

			holder.tv_time.setText(TimeUtil.getCustomTime(Long.valueOf(objectsBean.created_at)));
			holder.tv_hospital.setText(objectsBean.title);

			// When parse_content is null the wife and husband fields are cleared and hidden, so a
			// recycled row does not keep what it showed before.
			if (objectsBean.parse_content != null) {
				// With both names empty, the row shows only the phone number in tv_wife and hides
				// tv_husband; otherwise both lines are shown, each keeping its label even when
				// that name is empty.
				if (CustomTools.stringEmpty(objectsBean.parse_content.wife_name) && CustomTools.stringEmpty(objectsBean.parse_content.husband_name)) {
					holder.tv_wife.setText("手机号：" + CustomTools.getEmptyString(objectsBean.parse_content.phone));
					holder.tv_wife.setVisibility(View.VISIBLE);
					holder.tv_husband.setVisibility(View.GONE);
				} else {
					// Both visibilities are set here because a recycled row may come in with
					// tv_husband hidden from the phone-only case.
					holder.tv_wife.setVisibility(View.VISIBLE);
					holder.tv_husband.setVisibility(View.VISIBLE);
					if (CustomTools.stringEmpty(objectsBean.parse_content.wife_name)) {
						holder.tv_wife.setText("妻子姓名：");
					} else {
						holder.tv_wife.setText("妻子姓名：" + objectsBean.parse_content.wife_name);
					}

					if (CustomTools.stringEmpty(objectsBean.parse_content.husband_name)) {
						holder.tv_husband.setText("丈夫姓名：");
					} else {
						holder.tv_husband.setText("丈夫姓名：" + objectsBean.parse_content.husband_name);
					}
				}
			} else {
				holder.tv_wife.setText("");
				holder.tv_husband.setText("");
				holder.tv_wife.setVisibility(View.GONE);
				holder.tv_husband.setVisibility(View.GONE);
			}

			// Only the first row shows the top line; the else branch hides it again on a recycled
			// row that was once at position 0.
			if (position == 0) {
				holder.tv_topLine.setVisibility(View.VISIBLE);
			} else {
				holder.tv_topLine.setVisibility(View.GONE);
			}

			// A new listener is set on every bind, so a recycled row opens the record now at its
			// position rather than the one it was inflated for. The "" + relation_id expression
			// turns the value into the string the extra carries.
			holder.linear_item_layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, ReceiveTransferDetailActivity.class);
					intent.putExtra("id", ""+objectsBean.relation_id);
					context.startActivity(intent);
				}
			});
		}

		return convertView;
	}

	/**
	 * Holds the row's child views so getView skips findViewById on recycled rows.
	 */
	class ViewHolder {
		private LinearLayout linear_item_layout;
		private TextView tv_topLine, tv_time, tv_hospital, tv_wife, tv_husband;
	}
}
