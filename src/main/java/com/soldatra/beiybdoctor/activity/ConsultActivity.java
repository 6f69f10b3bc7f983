/*
 * Shows a list of patient consultations for one status, loaded from the network, and lets the user
 * cancel an entry after confirming in a dialog. onCreate binds the views, sizes the status-bar
 * spacer and sets the title, then calls initData. initData requests the list for the current
 * status and switches between the list and an empty or error panel; a non-empty result is stored
 * in mBean, and linkData builds a new adapter over mBean.consults. The two tabs change status and
 * call initData again, as do the reload views. cancel sends a delete for one entry and, on
 * success, removes it from the mBean list the adapter reads.
 */
package com.soldatra.beiybdoctor.activity;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.base.BaseActivity;
import com.soldatra.beiybdoctor.bean.requestbean.DeleteCousultRequsetBean;
import com.soldatra.beiybdoctor.bean.resultbean.ConsultsBean;
import com.soldatra.beiybdoctor.bean.resultbean.EmptyBean;
import com.soldatra.beiybdoctor.dialog.VersatileDialog;
import com.soldatra.beiybdoctor.myinterface.DialogClick2;
import com.soldatra.beiybdoctor.network.Network;
import com.soldatra.beiybdoctor.network.RxHelper;
import com.soldatra.beiybdoctor.network.RxSubscribe;
import com.soldatra.beiybdoctor.utils.CustomTools;
import com.soldatra.beiybdoctor.utils.LogUtil;
import com.soldatra.beiybdoctor.utils.NetWorkUtils;
import com.soldatra.beiybdoctor.utils.TextUtils;
import com.soldatra.beiybdoctor.utils.ToastUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class ConsultActivity extends BaseActivity{
	@Bind(R.id.iv_back)
	ImageView mIvBack;
	@Bind(R.id.tv_title)
	TextView mTvTitle;
	@Bind(R.id.tv_underway)
	TextView mTvUnderway;
	@Bind(R.id.tv_complete)
	TextView mTvComplete;
	@Bind(R.id.rv_consult)
	RecyclerView mRvConsult;
	@Bind(R.id.iv_default)
	ImageView mIvDefault;
	@Bind(R.id.tv_default)
	TextView mTvDefault;
	@Bind(R.id.tv_reload)
	TextView mTvReload;
	@Bind(R.id.relative_empty_layout)
	RelativeLayout mRelativeEmptyLayout;
	@Bind(R.id.linear_reload_layout)
	LinearLayout mLinearReloadLayout;
	@Bind(R.id.linear_status_layout)
	LinearLayout mLinearStatusLayout;
	@Bind(R.id.tv_right)
	TextView mTvRight;
	/**
	 * Sent to getConsultList on every load; onClick switches it between "ongoing" and "finish"
	 * before reloading.
	 */
	private String status = "ongoing";//默认为正在进行中
	/**
	 * Holds the last non-empty response, and its consults list is the adapter's data, so removals
	 * in cancel appear after notifyDataSetChanged. A later empty or failed load leaves it
	 * unchanged.
	 */
	private ConsultsBean mBean;
	private CommonAdapter<ConsultsBean.ConsultBean> mAdapter;
	/**
	 * Only one dialog is kept; each cancel tap replaces it, and the callbacks dismiss whichever
	 * dialog is stored when they run.
	 */
	private VersatileDialog mDialog;
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_consult_layout);
		// Binding has to come before initStatus and initView, because both use bound views.
		ButterKnife.bind(this);
		initStatus(R.color.title_black);
		initView();
		initData();
	}

	@TargetApi(19)
	public void initStatus(int colors) {
		// From KitKat on, the window draws under the status bar, so the spacer is given the status
		// bar's height to keep the title below it; on older versions the spacer is hidden.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//透明状态栏
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mLinearStatusLayout.getLayoutParams();
			layoutParams.height = CustomTools.getStatusBarHeight(this);
			mLinearStatusLayout.setLayoutParams(layoutParams);
			mLinearStatusLayout.setVisibility(View.VISIBLE);
			mLinearStatusLayout.setBackgroundColor(this.getResources().getColor(colors));
		} else {
			mLinearStatusLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置界面的显示
	 * @param vis
	 * @param empty
	 * @param defaulText
	 * @param pic
	 */
	private void setMyvisible(int vis, int empty, String defaulText, int pic) {
		// Callers always pass VISIBLE for one of the list and the empty panel and GONE for the
		// other. tv_reload is hidden in every state this method sets.
		mRvConsult.setVisibility(vis);
		mRelativeEmptyLayout.setVisibility(empty);
		mTvDefault.setText(defaulText);
		mIvDefault.setImageResource(pic);
		mTvReload.setVisibility(View.GONE);
	}


	@Override
	public void init() {
	}

	private void initData() {
		// With no connection, no request is sent and the no-network panel is shown at once.
		if (NetWorkUtils.isNetworkConnected(mContext)) {//网络可用
			LogUtil.msg("网络可用");
			Network.getYaoDXFApi()
					.getConsultList(status)
					.compose(RxHelper.<ConsultsBean>handleResult())
					.subscribe(new RxSubscribe<ConsultsBean>(mContext, true) {
						@Override
						protected void _onNext(ConsultsBean bean) {
							// An empty list shows the empty panel and leaves mBean and the adapter
							// as they were; a non-empty list replaces mBean and rebuilds the
							// adapter.
							if (bean.consults.size() > 0) {
								setMyvisible(View.VISIBLE, View.GONE, "暂无相关内容", R.drawable.pic_empty);
								mBean = bean;
								linkData();
							} else {
								setMyvisible(View.GONE, View.VISIBLE, "暂无相关内容", R.drawable.pic_empty);
							}
						}

						@Override
						protected void _onError(int code, String message) {
							// Every error code gets the same no-network text and image.
							setMyvisible(View.GONE, View.VISIBLE, "网络异常，点击重新加载。", R.drawable.pic_nowifi);
						}
					});
		} else {
			LogUtil.msg("网络不可用");
			setMyvisible(View.GONE, View.VISIBLE, "网络异常，点击重新加载。", R.drawable.pic_nowifi);
		}
	}

	private void linkData() {
		// A fresh adapter is created on each successful load instead of updating the old one, and
		// it uses mBean.consults as its data.
		mAdapter = new CommonAdapter<ConsultsBean.ConsultBean>(mContext, R.layout.item_consult_info, mBean.consults) {
			@Override
			protected void convert(ViewHolder holder, final ConsultsBean.ConsultBean consultBean, final int position) {
				holder.setText(R.id.tv_patient_name, consultBean.wfName);
				holder.setText(R.id.tv_sex_and_age, "性别:女    年龄:" + consultBean.wfAge);
				holder.setText(R.id.tv_description, "情况描述：" + consultBean.content);
				// The count serves as both the full text and the part to recolor; for example,
				// doctors = 3 gives "3个医生回复" with "3" shown in #50d2c2.
				SpannableString string = TextUtils.changeTextColor(consultBean.doctors + "个医生回复",
						consultBean.doctors + "", "#50d2c2");
				TextView textView =holder.getView(R.id.tv_reply_count);
				textView.setText(string);
				// The reply row shows only when status is "ongoing"; calling equals on the
				// constant also covers a null status, which hides the row.
				if ("ongoing".equals(consultBean.status)) {//正在进行中
					holder.setVisible(R.id.ll_reply, true);
				} else {
					holder.setVisible(R.id.ll_reply, false);
				}
				holder.setOnClickListener(R.id.ll_reply, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				});
				/**
				 * 取消监听
				 */
				holder.setOnClickListener(R.id.tv_cancel, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mDialog = new VersatileDialog(mContext, new DialogClick2() {
							@Override
							public void dialogOk() {
								// Confirming passes the entry and the position it was bound at to
								// cancel; the dialog stays open until the delete succeeds.
								cancel(consultBean, position);
							}

							@Override
							public void dialogCancel() {
								mDialog.dismiss();
							}
						});
						mDialog.show();
					}
				});
			}
		};
		mRvConsult.setLayoutManager(new LinearLayoutManager(mContext));
		mRvConsult.setAdapter(mAdapter);
	}

	/**
	 * 取消咨询
	 * @param consultBean
	 * @param position
	 */
	private void cancel(ConsultsBean.ConsultBean consultBean, final int position) {
		DeleteCousultRequsetBean requsetBean = new DeleteCousultRequsetBean();
		// The delete request carries only the entry's group_id.
		requsetBean.group_id = consultBean.group_id;
		Network.getYaoDXFApi()
				.deleteCousult(requsetBean)
				.compose(RxHelper.<EmptyBean>handleResult())
				.subscribe(new RxSubscribe<EmptyBean>(mContext) {
					@Override
					protected void _onNext(EmptyBean response) {
						LogUtil.i("删除成功");
						// Removes the entry at the position captured when the row was bound, then
						// redraws the whole list. The dialog is dismissed only here, so after a
						// failure it stays open and a toast shows the server's message.
						mBean.consults.remove(position);
						mAdapter.notifyDataSetChanged();
						mDialog.dismiss();
					}

					@Override
					protected void _onError(int code, String message) {
						ToastUtils.toastShow(mContext, message);
					}
				});
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		mTvTitle.setText("患者咨询");
	}

	/**
	 * tv_reload and linear_reload_layout only run initData again, keeping the current status.
	 */
	@OnClick({R.id.tv_complete, R.id.iv_back, R.id.tv_underway, R.id.tv_reload, R.id.linear_reload_layout})
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_back://返回
				this.finish();
				break;
			case R.id.tv_underway://正在进行中
				// Selecting a tab recolors both labels, moves the bottom strip drawable to the
				// chosen tab and reloads; tapping the tab that is already selected also reloads.
				status = "ongoing";
				mTvUnderway.setTextColor(this.getResources().getColor(R.color.tv_greed));
				mTvComplete.setTextColor(this.getResources().getColor(R.color.tv_6));
				mTvComplete.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
				mTvUnderway.setCompoundDrawablesWithIntrinsicBounds(null, null, null, this.getResources().getDrawable(R.drawable.shape_greed_bottom_strip));
				initData();
				break;
			case R.id.tv_complete://已完成
				status = "finish";
				mTvUnderway.setTextColor(this.getResources().getColor(R.color.tv_6));
				mTvComplete.setTextColor(this.getResources().getColor(R.color.tv_greed));
				mTvUnderway.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
				mTvComplete.setCompoundDrawablesWithIntrinsicBounds(null, null, null, this.getResources().getDrawable(R.drawable.shape_greed_bottom_strip));
				initData();
				break;
			case R.id.tv_reload:
				initData();
				break;
			case R.id.linear_reload_layout:
				initData();
				break;
		}
	}
}
