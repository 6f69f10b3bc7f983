/*
 * Binds a chat conversation's messages to list rows. Each row shows either an incoming bubble
 * (with avatar and optional name) or an outgoing bubble, holding text, a voice clip or an image
 * thumbnail. Text messages whose "seekState" attribute is "close", "join" or "leave" are drawn as
 * a conversation-ended panel or a centred notice instead of a bubble. A main-looper Handler
 * reloads the list from the conversation and scrolls to the newest row. Image thumbnails come from
 * a shared bitmap cache or are decoded on an AsyncTask, which then rebinds the list.
 */
package com.soldatra.beiybdoctor.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMFileMessageBody;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.EMVoiceMessageBody;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.util.DateUtils;
import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.dialog.EaseShowBigImageDialog;
import com.soldatra.beiybdoctor.easemob.model.EaseImageCache;
import com.soldatra.beiybdoctor.easemob.utils.EaseCommonUtils;
import com.soldatra.beiybdoctor.easemob.utils.EaseImageUtils;
import com.soldatra.beiybdoctor.myinterface.CallBack;
import com.soldatra.beiybdoctor.onclicklistener.EaseChatRowVoicePlayClickListener;
import com.soldatra.beiybdoctor.utils.ImageLoaderHelper;
import com.soldatra.beiybdoctor.utils.LogUtil;
import com.soldatra.beiybdoctor.view.MyListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TalkAdapter extends BaseAdapter {

	/**
	 * Handler codes. refreshSelectLast posts REFRESH_LIST before SELECT_LAST with the same delay,
	 * so the reload runs before the scroll.
	 */
	private static final int HANDLER_MESSAGE_REFRESH_LIST = 0;
	private static final int HANDLER_MESSAGE_SELECT_LAST = 1;
	private Context mContext;
	/**
	 * Starts as a private empty list. After the first REFRESH_LIST it is the list returned by
	 * conversation.getAllMessages(), and later setmLists/addItems calls modify that list.
	 */
	private List<EMMessage> mMessageList = new ArrayList<>();
	/**
	 * Conversation with toChatUsername. refreshList reads it and marks its messages as read.
	 */
	private EMConversation conversation;
	private String toChatUsername;

	/**
	 * The no-argument Handler binds to the looper of the thread that builds the adapter, so both
	 * jobs run on that thread and may touch the list view.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message message) {
			switch (message.what) {
			case HANDLER_MESSAGE_REFRESH_LIST:
				refreshList();
				break;
			case HANDLER_MESSAGE_SELECT_LAST:
				// Guards setSelection against an empty list, where size - 1 would be -1.
				if (mMessageList.size() > 0) {
					LogUtil.msg("进来刷新====:"+mMessageList.size());
					mMyListView.setSelection(mMessageList.size() - 1);
				}
				break;
			}
		}
		
		// Replaces the list reference rather than copying it, marks every message read, then
		// redraws. Any list passed to setmLists earlier is discarded here.
		private void refreshList() {
			mMessageList = conversation.getAllMessages();
			conversation.markAllMessagesAsRead();
			notifyDataSetChanged();
		}
	};

	/**
	 * Debounces calls. Pending refresh and scroll jobs are dropped and both are queued again 100
	 * ms out, so a burst of calls causes one reload and one scroll after the burst ends.
	 */
	public void refreshSelectLast() {
		handler.removeMessages(HANDLER_MESSAGE_REFRESH_LIST);
		handler.removeMessages(HANDLER_MESSAGE_SELECT_LAST);
		handler.sendEmptyMessageDelayed(HANDLER_MESSAGE_REFRESH_LIST, 100);
		handler.sendEmptyMessageDelayed(HANDLER_MESSAGE_SELECT_LAST, 100); 
	}

	/**
	 * Copies the given messages into the current list and redraws. Like addItems and addOneItems,
	 * it calls notifyDataSetChanged and so belongs on the UI thread.
	 */
	public void setmLists(List<EMMessage> mLists) {
		mMessageList.clear();
		mMessageList.addAll(mLists);
		notifyDataSetChanged();
	}

	public void addItems(List<EMMessage> items){
		mMessageList.addAll(items);
		notifyDataSetChanged();
	}
	
	public void addOneItems(EMMessage item){
		mMessageList.add(item);
		notifyDataSetChanged();
	}

	/**
	 * List view that SELECT_LAST scrolls to the last row.
	 */
	private MyListView mMyListView;

	/**
	 * Opens the conversation through the chat manager with creation allowed (the true flag), so a
	 * new peer gets an empty conversation. chatType is mapped by
	 * EaseCommonUtils.getConversationType.
	 */
	public TalkAdapter(Context context, String toChatUsername, int chatType, MyListView mMyListView) {
		mContext = context;
		this.toChatUsername = toChatUsername;
		this.mMyListView = mMyListView;
		conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername, EaseCommonUtils.getConversationType(chatType), true);

	}

	@Override
	public int getCount() {
		return mMessageList.size();
	}

	@Override
	public Object getItem(int position) {
		return mMessageList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Uses the position as the id, so ids move when messages are inserted before a row.
		return position;
	}

	/**
	 * Optional listener called each time a "close" row is bound, which may happen many times as
	 * rows scroll back into view.
	 */
	private CallBack mCallBack;
	
	public void setCallBack(CallBack callBack){
		mCallBack = callBack;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Holds the row's child views so findViewById runs once per inflated row, not on every
		// bind.
		final ViewHodler hodler;

		// Recycled rows keep their earlier visibilities, images and click listeners, so the
		// branches below set the parts they use again.
		if (convertView == null) {
			hodler = new ViewHodler();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_talk_item, null);
			hodler.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			hodler.tv_notice = (TextView) convertView.findViewById(R.id.tv_notice);

			hodler.tv_talk_over_restart = (TextView) convertView.findViewById(R.id.tv_talk_over_restart);
			hodler.linear_talk_over_layout = (LinearLayout) convertView.findViewById(R.id.linear_talk_over_layout);

			hodler.iv_from_icon = (ImageView) convertView.findViewById(R.id.iv_from_icon);
			hodler.iv_from_voice = (ImageView) convertView.findViewById(R.id.iv_from_voice);
			hodler.iv_from_img = (ImageView) convertView.findViewById(R.id.iv_from_img);
			hodler.tv_from_nick = (TextView) convertView.findViewById(R.id.tv_from_nick);
			hodler.tv_from_content = (TextView) convertView.findViewById(R.id.tv_from_content);
			hodler.tv_from_voice_time = (TextView) convertView.findViewById(R.id.tv_from_voice_time);
			hodler.linear_from_container = (LinearLayout) convertView.findViewById(R.id.linear_from_container);
			hodler.linear_from_voice = (LinearLayout) convertView.findViewById(R.id.linear_from_voice);

			hodler.iv_to_icon = (ImageView) convertView.findViewById(R.id.iv_to_icon);
			hodler.iv_to_voice = (ImageView) convertView.findViewById(R.id.iv_to_voice);
			hodler.iv_to_img = (ImageView) convertView.findViewById(R.id.iv_to_img);
			hodler.tv_to_content = (TextView) convertView.findViewById(R.id.tv_to_content);
			hodler.tv_to_voice_time = (TextView) convertView.findViewById(R.id.tv_to_voice_time);
			hodler.linear_to_container = (LinearLayout) convertView.findViewById(R.id.linear_to_container);
			hodler.linear_to_voice = (LinearLayout) convertView.findViewById(R.id.linear_to_voice);
			convertView.setTag(hodler);
		} else {
			hodler = (ViewHodler) convertView.getTag();
		}

		// Skips binding when the list is empty and returns the inflated or recycled row as it is.
		if (mMessageList.size() > 0) {
			final EMMessage message = mMessageList.get(position);
			// Each row shows the message's timestamp formatted by the SDK's DateUtils. Notice rows
			// hide it again below.
			hodler.tv_time.setText(DateUtils.getTimestampString(new Date(message.getMsgTime())));
			hodler.tv_time.setVisibility(View.VISIBLE);

			if (message.direct() == EMMessage.Direct.RECEIVE) {

				hodler.linear_to_container.setVisibility(View.GONE);
				hodler.linear_from_container.setVisibility(View.VISIBLE);
				
				try {
					LogUtil.msg("谁："+message.getFrom());
					
					// Senders whose id contains "p" get the default avatar and no name. Other
					// senders get the name from the "fromName" attribute with a fixed suffix, and
					// the "fromAvatar" URL if it is not empty.
					if(message.getFrom().contains("p")){
						hodler.tv_from_nick.setVisibility(View.GONE);
						hodler.iv_from_icon.setImageDrawable(null);
						hodler.iv_from_icon.setBackgroundResource(R.drawable.pic_headicons);
					}else {
						hodler.tv_from_nick.setVisibility(View.VISIBLE);
						hodler.tv_from_nick.setText(message.getStringAttribute("fromName")+"医生");
						if(TextUtils.isEmpty(message.getStringAttribute("fromAvatar"))){
							LogUtil.msg("头像为空");
							hodler.iv_from_icon.setImageDrawable(null);
							hodler.iv_from_icon.setBackgroundResource(R.drawable.pic_headicons);
						}else {
							ImageLoaderHelper.getInstance(mContext).displayImage(message.getStringAttribute("fromAvatar"), hodler.iv_from_icon, R.drawable.pic_headicons,100);
						}
					}
					
				} catch (HyphenateException e) {
					e.printStackTrace();
					hodler.tv_from_nick.setText("医生");
					hodler.iv_from_icon.setImageDrawable(null);
					hodler.iv_from_icon.setBackgroundResource(R.drawable.pic_headicons);
				}

				switch (message.getType()) {
				case TXT:
					hodler.tv_from_content.setVisibility(View.VISIBLE);
					hodler.iv_from_img.setVisibility(View.GONE);
					hodler.linear_from_voice.setVisibility(View.GONE);
					try {
						// "close" hides both bubbles and shows the conversation-ended layout.
						// "join" and "leave" hide the time and show the message body as a centred
						// notice. Any other value draws a normal incoming text bubble.
						if(message.getStringAttribute("seekState").equals("close")){
							hodler.tv_time.setVisibility(View.VISIBLE);
							hodler.tv_notice.setVisibility(View.GONE);
							hodler.linear_to_container.setVisibility(View.GONE);
							hodler.linear_from_container.setVisibility(View.GONE);
							hodler.linear_talk_over_layout.setVisibility(View.VISIBLE);
							if(mCallBack != null){
								mCallBack.callBack();
							}
						}else {
							if(message.getStringAttribute("seekState").equals("join")){
								hodler.tv_time.setVisibility(View.GONE);
								hodler.tv_notice.setVisibility(View.VISIBLE);
								EMTextMessageBody emTxtBody = (EMTextMessageBody) message.getBody();
								hodler.tv_notice.setText(emTxtBody.getMessage());
								hodler.linear_to_container.setVisibility(View.GONE);
								hodler.linear_from_container.setVisibility(View.GONE);
								hodler.linear_talk_over_layout.setVisibility(View.GONE);
							}else if(message.getStringAttribute("seekState").equals("leave")){
								hodler.tv_time.setVisibility(View.GONE);
								hodler.tv_notice.setVisibility(View.VISIBLE);
								EMTextMessageBody emTxtBody = (EMTextMessageBody) message.getBody();
								hodler.tv_notice.setText(emTxtBody.getMessage());
								hodler.linear_to_container.setVisibility(View.GONE);
								hodler.linear_from_container.setVisibility(View.GONE);
								hodler.linear_talk_over_layout.setVisibility(View.GONE);
							}else {
								hodler.tv_time.setVisibility(View.VISIBLE);
								hodler.tv_notice.setVisibility(View.GONE);
								hodler.linear_to_container.setVisibility(View.GONE);
								hodler.linear_from_container.setVisibility(View.VISIBLE);
								hodler.linear_talk_over_layout.setVisibility(View.GONE);
								EMTextMessageBody emTxtBody = (EMTextMessageBody) message.getBody();
								hodler.tv_from_content.setText(emTxtBody.getMessage());
							}
						}
					} catch (HyphenateException e) {
						e.printStackTrace();
						LogUtil.msg("出错了11111111111");
						hodler.tv_time.setVisibility(View.VISIBLE);
						hodler.tv_notice.setVisibility(View.GONE);
						hodler.linear_to_container.setVisibility(View.GONE);
						hodler.linear_from_container.setVisibility(View.VISIBLE);
						hodler.linear_talk_over_layout.setVisibility(View.GONE);
						EMTextMessageBody emTxtBody = (EMTextMessageBody) message.getBody();
						hodler.tv_from_content.setText(emTxtBody.getMessage());
					}
					
					
					break;
				case VOICE:
					// Hides notice and ended layouts that a recycled text row may have left
					// visible.
					hodler.tv_notice.setVisibility(View.GONE);
					hodler.tv_from_content.setVisibility(View.GONE);
					hodler.iv_from_img.setVisibility(View.GONE);
					hodler.linear_from_voice.setVisibility(View.VISIBLE);
					hodler.linear_talk_over_layout.setVisibility(View.GONE);
					EMVoiceMessageBody emVoiceBody = (EMVoiceMessageBody) message.getBody();
					// Length is shown in seconds with a trailing quote mark, e.g. 12 becomes 12".
					// A length of 0 or less uses INVISIBLE, not GONE, so the bubble keeps its
					// width.
					int length = emVoiceBody.getLength();
					if(length > 0){
						hodler.tv_from_voice_time.setText(emVoiceBody.getLength() + "\"");
						hodler.tv_from_voice_time.setVisibility(View.VISIBLE);
					}else {
						hodler.tv_from_voice_time.setVisibility(View.INVISIBLE);
					}
					// A new listener is attached on every bind because recycled rows would
					// otherwise play the previous message. The animation and resting drawable
					// match the incoming side.
					hodler.linear_from_voice.setOnClickListener(new EaseChatRowVoicePlayClickListener(mContext,message, hodler.iv_from_voice,R.anim.voiceplay_from,R.drawable.voice_from_3));
					break;
				case IMAGE:
					hodler.tv_notice.setVisibility(View.GONE);
					hodler.tv_from_content.setVisibility(View.GONE);
					hodler.iv_from_img.setVisibility(View.VISIBLE);
					hodler.linear_from_voice.setVisibility(View.GONE);
					hodler.linear_talk_over_layout.setVisibility(View.GONE);
					hodler.tv_notice.setVisibility(View.GONE);
					final EMImageMessageBody imgBody = (EMImageMessageBody) message.getBody();
					// Loads the thumbnail from cache or on a background task. For incoming images,
					// nothing is loaded while the thumbnail is still downloading.
					imageViewData(message, hodler.iv_from_img);
					hodler.iv_from_img.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							EMImageMessageBody imgBody = (EMImageMessageBody) message.getBody();
							// Opens the full-size viewer. The Uri is passed only when the local
							// file exists; otherwise it is null, and the viewer still gets the
							// path and message id.
							File file = new File(imgBody.getLocalUrl());
							Uri uri = null;
							if (file.exists()) {
								uri = Uri.fromFile(file);
							}
							new EaseShowBigImageDialog(mContext,uri,imgBody.getLocalUrl(), message.getMsgId()).show();
						}
					});
					break;
				}
				
			} else if (message.direct() == EMMessage.Direct.SEND) {

				// Outgoing messages reuse the same row layout with the "to" container. The
				// incoming container is hidden so a recycled incoming row does not show through.
				hodler.linear_to_container.setVisibility(View.VISIBLE);
				hodler.linear_from_container.setVisibility(View.GONE);
				
				// The sender's own avatar also comes from the "fromAvatar" attribute. If reading
				// it throws, the error is only printed and the icon keeps its earlier image.
				try {
					ImageLoaderHelper.getInstance(mContext).displayImage(message.getStringAttribute("fromAvatar"), hodler.iv_to_icon, R.drawable.pic_headicons,100);
				} catch (HyphenateException e) {
					e.printStackTrace();
				}
				
				switch (message.getType()) {
				case TXT:
					hodler.tv_to_content.setVisibility(View.VISIBLE);
					hodler.iv_to_img.setVisibility(View.GONE);
					hodler.linear_to_voice.setVisibility(View.GONE);
					try {
						// Same seekState handling as the incoming side. The default case here
						// shows the outgoing bubble instead.
						if(message.getStringAttribute("seekState").equals("close")){
							hodler.tv_time.setVisibility(View.VISIBLE);
							hodler.tv_notice.setVisibility(View.GONE);
							hodler.linear_to_container.setVisibility(View.GONE);
							hodler.linear_from_container.setVisibility(View.GONE);
							hodler.linear_talk_over_layout.setVisibility(View.VISIBLE);
							if(mCallBack != null){
								mCallBack.callBack();
							}
						}else {
							if(message.getStringAttribute("seekState").equals("join")){
								hodler.tv_time.setVisibility(View.GONE);
								hodler.tv_notice.setVisibility(View.VISIBLE);
								EMTextMessageBody emTxtBody = (EMTextMessageBody) message.getBody();
								hodler.tv_notice.setText(emTxtBody.getMessage());
								hodler.linear_to_container.setVisibility(View.GONE);
								hodler.linear_from_container.setVisibility(View.GONE);
								hodler.linear_talk_over_layout.setVisibility(View.GONE);
							}else if(message.getStringAttribute("seekState").equals("leave")){
								hodler.tv_time.setVisibility(View.GONE);
								hodler.tv_notice.setVisibility(View.VISIBLE);
								EMTextMessageBody emTxtBody = (EMTextMessageBody) message.getBody();
								hodler.tv_notice.setText(emTxtBody.getMessage());
								hodler.linear_to_container.setVisibility(View.GONE);
								hodler.linear_from_container.setVisibility(View.GONE);
								hodler.linear_talk_over_layout.setVisibility(View.GONE);
							}else {
								hodler.tv_time.setVisibility(View.VISIBLE);
								hodler.tv_notice.setVisibility(View.GONE);
								hodler.linear_to_container.setVisibility(View.VISIBLE);
								hodler.linear_from_container.setVisibility(View.GONE);
								hodler.linear_talk_over_layout.setVisibility(View.GONE);
								EMTextMessageBody emTxtBody = (EMTextMessageBody) message.getBody();
								hodler.tv_to_content.setText(emTxtBody.getMessage());
							}
						}
					} catch (HyphenateException e) {
						e.printStackTrace();
						LogUtil.msg("出错了-----");
						hodler.tv_time.setVisibility(View.VISIBLE);
						hodler.tv_notice.setVisibility(View.GONE);
						hodler.linear_to_container.setVisibility(View.VISIBLE);
						hodler.linear_from_container.setVisibility(View.GONE);
						hodler.linear_talk_over_layout.setVisibility(View.GONE);
						EMTextMessageBody emTxtBody = (EMTextMessageBody) message.getBody();
						hodler.tv_to_content.setText(emTxtBody.getMessage());
					}
					
					break;
				case VOICE:
					hodler.tv_notice.setVisibility(View.GONE);
					hodler.tv_to_content.setVisibility(View.GONE);
					hodler.iv_to_img.setVisibility(View.GONE);
					hodler.linear_to_voice.setVisibility(View.VISIBLE);
					hodler.linear_talk_over_layout.setVisibility(View.GONE);
					EMVoiceMessageBody emVoiceBody = (EMVoiceMessageBody) message.getBody();
					int length = emVoiceBody.getLength();
					// Same length rule as incoming voice, e.g. 0 gives an invisible label that
					// still takes up space.
					if(length > 0){
						hodler.tv_to_voice_time.setText(emVoiceBody.getLength() + "\"");
						hodler.tv_to_voice_time.setVisibility(View.VISIBLE);
					}else {
						hodler.tv_to_voice_time.setVisibility(View.INVISIBLE);
					}
					// Uses the outgoing animation and resting drawable, so playback animates the
					// right-hand icon.
					hodler.linear_to_voice.setOnClickListener(new EaseChatRowVoicePlayClickListener(mContext,message, hodler.iv_to_voice,R.anim.voiceplay_to,R.drawable.voice_to_3));
					break;
				case IMAGE:
					hodler.tv_notice.setVisibility(View.GONE);
					hodler.tv_to_content.setVisibility(View.GONE);
					hodler.iv_to_img.setVisibility(View.VISIBLE);
					hodler.linear_to_voice.setVisibility(View.GONE);
					hodler.linear_talk_over_layout.setVisibility(View.GONE);
					final EMImageMessageBody imgBody = (EMImageMessageBody) message.getBody();
					LogUtil.msg("发送的图片："+imgBody.thumbnailLocalPath()+"=====:"+imgBody.getLocalUrl());
					
					// Sent images always use a thumbnail path derived from the local file, not the
					// SDK's thumbnail path.
					imageViewData(message, hodler.iv_to_img);
					hodler.iv_to_img.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							EMImageMessageBody imgBody = (EMImageMessageBody) message.getBody();
							File file = new File(imgBody.getLocalUrl());
							Uri uri = null;
							if (file.exists()) {
								uri = Uri.fromFile(file);
							}
							new EaseShowBigImageDialog(mContext,uri,imgBody.getLocalUrl(), message.getMsgId()).show();
						}
					});
					
					break;
				}
				
			}
		}
		return convertView;
	}

	/**
	 * Picks the thumbnail path and hands off to showImageView. Incoming images are skipped while
	 * the thumbnail is DOWNLOADING or PENDING, so the view keeps whatever image it had until a
	 * later rebind. Outgoing images always derive the thumbnail path from the local full-size
	 * file.
	 */
	public void imageViewData(final EMMessage message, final ImageView imageView) {
		final EMImageMessageBody imgBody = (EMImageMessageBody) message.getBody();
		if (message.direct() == EMMessage.Direct.RECEIVE) {
			// Once the download is finished or failed, the SDK's thumbnail path is tried first.
			if (imgBody.thumbnailDownloadStatus() != EMFileMessageBody.EMDownloadStatus.DOWNLOADING && imgBody.thumbnailDownloadStatus() != EMFileMessageBody.EMDownloadStatus.PENDING) {
				String thumbPath = imgBody.thumbnailLocalPath();
				if (!new File(thumbPath).exists()) {
					// fall back to the thumbnail path derived from the full image
					thumbPath = EaseImageUtils.getThumbnailImagePath(imgBody.getLocalUrl());
				}
				showImageView(thumbPath, imageView, imgBody.getLocalUrl(), message, imgBody);
			}
		} else {
			String filePath = imgBody.getLocalUrl();
			
			// The thumbnail path for a sent image is derived from its local full-size path.
			String thumbPath = EaseImageUtils.getThumbnailImagePath(imgBody.getLocalUrl());
			LogUtil.msg("最终路径："+thumbPath);
			showImageView(thumbPath, imageView, filePath, message, imgBody);
		}
	}

	/**
	 * Returns true on every path; callers here ignore it. A cache hit sets the bitmap at once. A
	 * miss starts a decode in the background, and the cache key stays the passed thumbnail path
	 * even when a fallback file is decoded.
	 */
	private boolean showImageView(final String thumbernailPath, final ImageView iv, final String localFullSizePath, final EMMessage message, final EMImageMessageBody imgBody) {
		Bitmap bitmap = EaseImageCache.getInstance().get(thumbernailPath);
		if (bitmap != null) {
			iv.setImageBitmap(bitmap);
		} else {
			new AsyncTask<Object, Void, Bitmap>() {

				@Override
				protected Bitmap doInBackground(Object... args) {
					Bitmap bitmap = null;
					File file = new File(thumbernailPath);
					if (file.exists()) {
						bitmap = EaseImageUtils.decodeScaleImage(thumbernailPath, 160, 160);
					} else {
						if (new File(imgBody.thumbnailLocalPath()).exists()) {
							bitmap = EaseImageUtils.decodeScaleImage(imgBody.thumbnailLocalPath(), 160, 160);
						} else {
							if (message.direct() == EMMessage.Direct.SEND) {
								if (localFullSizePath != null && new File(localFullSizePath).exists()) {
									bitmap = EaseImageUtils.decodeScaleImage(localFullSizePath, 160, 160);
								}
							}
						}
					}
					return bitmap;
				}

				@Override
				protected void onPostExecute(Bitmap image) {
					// Runs on the UI thread. The cached bitmap lets later binds of the same
					// thumbnail path skip decoding.
					if (image != null) {
						iv.setImageBitmap(image);
						EaseImageCache.getInstance().put(thumbernailPath, image);
						// Rebinds visible rows, which on a cache hit sets the bitmap synchronously.
						notifyDataSetChanged();
					} else {
						// With no bitmap, a thumbnail download is requested only for failed
						// messages while a network is reachable. It runs on a plain thread, and
						// nothing here redraws when it finishes.
						if (message.status() == EMMessage.Status.FAIL) {
							if (EaseCommonUtils.isNetWorkConnected(mContext)) {
								new Thread(new Runnable() {

									@Override
									public void run() {
										EMClient.getInstance().chatManager().downloadThumbnail(message);
									}
								}).start();
							}
						}
					}
				}
			}.execute();
		}
		return true;
	}

	/**
	 * Caches child views of one inflated row, stored as the row's tag. The from_* views form the
	 * incoming bubble, the to_* views the outgoing bubble, and tv_notice and
	 * linear_talk_over_layout serve the seekState rows.
	 */
	class ViewHodler {
		TextView tv_time, tv_from_nick, tv_from_content, tv_from_voice_time, tv_to_content, tv_to_voice_time, tv_notice,tv_talk_over_restart;
		ImageView iv_from_icon, iv_to_icon, iv_from_voice, iv_from_img, iv_to_voice, iv_to_img;
		LinearLayout linear_talk_over_layout,linear_from_container,linear_to_container,linear_from_voice,linear_to_voice;
	}
}
