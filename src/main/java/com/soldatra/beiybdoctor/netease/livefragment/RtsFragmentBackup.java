/*
 * Hosts a shared whiteboard tied to one real-time session. setRoomInfo stores the session id,
 * creator and video height, then prepares the doodle view, the button handlers and the observers.
 * It then creates the session, or reuses it if it already exists, and joins it. Drawing and the
 * undo, clear and reload controls are enabled only when the logged-in account equals the creator.
 * Incoming tunnel data is parsed as JSON and its "data" field is handed to TransactionCenter.
 * Page-flip transactions download the page image of the referenced document through NOS and show
 * it behind the drawing. setRoomInfo must run after onCreateView, because it uses the views found
 * in initView.
 */
package com.soldatra.beiybdoctor.netease.livefragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.netease.DemoCache;
import com.soldatra.beiybdoctor.netease.doodle.ActionTypeEnum;
import com.soldatra.beiybdoctor.netease.doodle.DoodleView;
import com.soldatra.beiybdoctor.netease.doodle.OnlineStatusObserver;
import com.soldatra.beiybdoctor.netease.doodle.SupportActionType;
import com.soldatra.beiybdoctor.netease.doodle.Transaction;
import com.soldatra.beiybdoctor.netease.doodle.TransactionCenter;
import com.soldatra.beiybdoctor.netease.doodle.action.MyPath;
import com.soldatra.beiybdoctor.netease.helper.ChatRoomMemberCache;
import com.soldatra.beiybdoctor.netease.netutils.Document;
import com.soldatra.beiybdoctor.netease.netutils.FileDownloadStatusEnum;
import com.soldatra.beiybdoctor.netease.netutils.StorageType;
import com.soldatra.beiybdoctor.netease.netutils.StorageUtil;
import com.soldatra.beiybdoctor.utils.CustomTools;
import com.soldatra.beiybdoctor.utils.DisplayUtil;
import com.soldatra.beiybdoctor.utils.LogUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.document.DocumentManager;
import com.netease.nimlib.sdk.document.model.DMData;
import com.netease.nimlib.sdk.document.model.DMDocTransQuality;
import com.netease.nimlib.sdk.nos.NosService;
import com.netease.nimlib.sdk.rts.RTSCallback;
import com.netease.nimlib.sdk.rts.RTSChannelStateObserver;
import com.netease.nimlib.sdk.rts.RTSManager2;
import com.netease.nimlib.sdk.rts.constant.RTSTunnelType;
import com.netease.nimlib.sdk.rts.model.RTSData;
import com.netease.nimlib.sdk.rts.model.RTSTunData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The instance is passed to DoodleView.init as its flip listener, and to TransactionCenter as the
 * online-status observer for the session, so both call back into this fragment.
 */
public class RtsFragmentBackup extends Fragment implements DoodleView.FlipListener, OnlineStatusObserver {
    private Context mContext;
    private View mView;
    private DoodleView mDoodleView;
    private LinearLayout linear_master_action_layout;
    private TextView tv_ahead;//撤销
    private TextView tv_clear;//清空
    private TextView tv_reload;
    /**
     * An empty id makes registerRTSObservers register nothing, so it must be set before initData
     * runs.
     */
    private String sessionId = "";
    private String creator = "";
    /**
     * docData and document cache the last queried document, so a flip to another page of the same
     * document skips the query and reuses the accumulated path map.
     */
    private DMData docData;
    private Document document;
    /**
     * Holds the last page-flip transaction, even a null one; the reload button replays it through
     * pageFlip.
     */
    private Transaction docTransaction;
    /**
     * Added into the Y paint offset computed in initDoodleView, together with the status bar
     * height, a fixed 80dp and the view's top.
     */
    private int mVideoHeight;// 视频在主界面上方的高度

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContext = getActivity();
        // The view is inflated only once and kept across view re-creation; the null root means the
        // layout's own params are not applied against the container.
        if (mView == null) {
            mView = LayoutInflater.from(mContext).inflate(R.layout.fragment_rts_backup_layout, null);
        }
        LogUtil.dmsg("白板=====");
        // Runs on every onCreateView, so drawing is disabled again until createSuccess decides who
        // may draw.
        initView();
        return mView;
    }


    /**
     * Each call registers the observers and creates and joins the session again; the fields are
     * assigned first because initDoodleView and registerObservers both key on sessionId.
     */
    public void setRoomInfo(String sessionId, String creator, int videosHeight) {
        LogUtil.dmsg("各种监听");
        this.sessionId = sessionId;
        this.creator = creator;
        this.mVideoHeight = videosHeight;
        initListener();
        initData();
    }

    private void initView() {
        mDoodleView = (DoodleView) mView.findViewById(R.id.doodle_view);
        mDoodleView.setEnableView(false);
        linear_master_action_layout = (LinearLayout) mView.findViewById(R.id.linear_master_action_layout);
        tv_ahead = (TextView) mView.findViewById(R.id.tv_ahead);
        tv_clear = (TextView) mView.findViewById(R.id.tv_clear);
        tv_reload = (TextView) mView.findViewById(R.id.tv_reload);
        LogUtil.dmsg("初始化文档=====");
    }

    private void initListener() {
        // A null extra is passed on to DoodleView.init; the paint offset is set later by the
        // delayed task inside initDoodleView.
        initDoodleView(null);
        registerObservers(true);

        //重新加载
        tv_reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageFlip(docTransaction);
            }
        });

        //撤销按钮
        tv_ahead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDoodleView != null) {
                    mDoodleView.paintBack();
                }
            }
        });
        //清空
        tv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDoodleView != null) {
                    mDoodleView.clear();
                }
            }
        });
    }

    private void initData() {
        // The session is created asynchronously, and the channel and data observers are registered
        // right after the request is issued, before its callback runs.
        createRTSSession();
        registerRTSObservers(true);
    }

    /**
     * 创建多人白板
     */
    private void createRTSSession() {
        RTSManager2.getInstance().createSession(sessionId, "create_rts", new RTSCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                LogUtil.dmsg("创建多人白板成功");
                createSuccess();
            }

            @Override
            public void onFailed(int code) {
                // Code 417 is treated as "session already exists", so the fragment still goes on
                // to join; any other failure code, and any exception, ends the flow without
                // joining.
                if (code == 417) {
                    LogUtil.dmsg("创建多人白板已经存在======");
                    createSuccess();
                }

            }

            @Override
            public void onException(Throwable exception) {

            }
        });
    }

    /**
     * 创建成功
     */
    private void createSuccess() {
        //创建者
        if (TextUtils.isEmpty(creator) || !creator.equals(DemoCache.getAccount())) {
            mDoodleView.setEnableView(false);
            LogUtil.dmsg("不是本人=======");
            linear_master_action_layout.setVisibility(View.GONE);
        } else {
            mDoodleView.setEnableView(true);
            LogUtil.dmsg("是本人=======");
            linear_master_action_layout.setVisibility(View.VISIBLE);
        }

        joinRTSSession();
    }

    /**
     * 加入多人白板
     */
    private void joinRTSSession() {
        // Success only logs; the actual channel outcome arrives later in
        // channelStateObserver.onConnectResult.
        RTSManager2.getInstance().joinSession(sessionId, false, new RTSCallback<RTSData>() {
            @Override
            public void onSuccess(RTSData data) {
                LogUtil.dmsg("白板加入成功========");

            }

            @Override
            public void onFailed(int code) {
                LogUtil.dmsg("白板加入失败, code:" + code);
                Toast.makeText(mContext, "加入白板失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onException(Throwable exception) {
                LogUtil.dmsg("白板加入异常:" + exception);
                Toast.makeText(mContext, "加入白板失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 注册多人白板监听
     */
    private void registerRTSObservers(boolean register) {
        // Registration and unregistration share this guard, so with an empty session id neither
        // call reaches RTSManager2.
        if (!TextUtils.isEmpty(sessionId)) {
            RTSManager2.getInstance().observeChannelState(sessionId, channelStateObserver, register);
            RTSManager2.getInstance().observeReceiveData(sessionId, receiveDataObserver, register);
        }
    }


    private void initDoodleView(String extra) {
        LogUtil.dmsg("init doodle success===========");
        // MyPath is registered for the Path action type before init, so that Path actions, the
        // paint type chosen below, can be created.
        SupportActionType.getInstance().addSupportActionType(ActionTypeEnum.Path.getValue(), MyPath.class);//注册涂鸦工具类
        mDoodleView.init(sessionId, extra, DoodleView.Mode.BOTH, Color.WHITE, Color.BLACK, getContext(), this);// 传此demo设定的flip类的实现
        mDoodleView.setPaintSize(3);
        mDoodleView.setPaintType(ActionTypeEnum.Path.getValue());
        // The offset is computed 50 ms later so the layout has run and getTop and getLeft return
        // real positions; if the fragment has already been detached, the task does nothing.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

            @Override
            public void run() {
                if (getActivity() == null) {
                    return;
                }
                Rect rectgle = new Rect();
                Window window = getActivity().getWindow();
                window.getDecorView().getWindowVisibleDisplayFrame(rectgle);
                //状态栏高度
                int statusBarHeight = rectgle.top;
                Log.i("Doodle", "statusBarHeight =" + statusBarHeight);

                int y = mDoodleView.getTop();
                Log.i("Doodle", "doodleView marginTop =" + y);

                int x = mDoodleView.getLeft();
                Log.i("Doodle", "doodleView marginLeft =" + x);

                float offsetX = x;

                LogUtil.dmsg("高度：" + mVideoHeight + "===上面:" + y + "====:" + DisplayUtil.dip2px(mContext, 20) + "====最上面：" + statusBarHeight + "====自己获取:" + CustomTools.getStatusBarHeight(mContext));

                // 此处需要加上视频高度，上面
                float offsetY = statusBarHeight + DisplayUtil.dip2px(mContext, 80) + mVideoHeight + y;

                mDoodleView.setPaintOffset(offsetX, offsetY);
                Log.i("Doodle", "client1 offsetX = " + offsetX + ", offsetY = " + offsetY);
            }
        }, 50);//延时50ms
    }

    /**
     * On unregister, null is passed to TransactionCenter instead of this, clearing the observer
     * for the session.
     */
    private void registerObservers(boolean register) {

        ChatRoomMemberCache.getInstance().registerMeetingControlObserver(meetingControlObserver, register);

        // 记录当前模块网络监听
        TransactionCenter.getInstance().registerOnlineStatusObserver(sessionId, register ? this : null);
    }

    /**
     * The doodle session is ended before observers are removed.
     */
    @Override
    public void onDestroy() {
        if (mDoodleView != null) {
            mDoodleView.end();
        }
        // Only RTS observers for a non-empty sessionId are removed, matching what
        // registerRTSObservers added.
        registerObservers(false);
        registerRTSObservers(false);
        super.onDestroy();
    }

    ChatRoomMemberCache.MeetingControlObserver meetingControlObserver = new ChatRoomMemberCache.MeetingControlObserver() {
        @Override
        public void onSaveMemberPermission(String roomId, List<String> memberPermission) {

        }

        @Override
        public void onSendMyPermission(String roomId, String memberPermission) {

        }

        @Override
        public void onStatusNotify(String roomId, List<String> memberPermission) {

        }

        @Override
        public void onHandsUp(String roomId, String account) {

        }

        @Override
        public void onHandsDown(String roomId, String account) {

        }

        @Override
        public void onAccept(String roomId) {

        }

        // Only rejections for this fragment's own session mark the RTS state as closed in
        // ChatRoomMemberCache; the other callbacks do nothing.
        @Override
        public void onReject(String roomId) {
            if (!roomId.equals(sessionId)) {
                return;
            }
            ChatRoomMemberCache.getInstance().setRTSOpen(false);
        }

        @Override
        public void onPermissionResponse(String roomId, List<String> accounts) {

        }
    };

    @Override
    public void onFlipPage(Transaction transaction) {
        LogUtil.dmsg("翻页处理=======");
        pageFlip(transaction);
    }


    @Override
    public boolean onNetWorkChange(boolean netAvailable) {
        // When the network returns, a sync prepare is sent first, then the sync data 50 ms later
        // on the calling thread's looper; when it drops, all doodle content is cleared. The method
        // always returns true.
        if (netAvailable) {
            // 网络恢复时发同步包提交数据
            mDoodleView.sendSyncPrepare();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    LogUtil.dmsg("检测网络变化");
                    mDoodleView.sendSyncData(null);
                }
            }, 50);
        } else {
            // 网络断开时清掉doodleView的显示内容
            mDoodleView.clearAll();
        }


        return true;
    }

    /**
     * rts回调方法
     */
    private RTSChannelStateObserver channelStateObserver = new RTSChannelStateObserver() {
        @Override
        public void onChannelEstablished(String id, RTSTunnelType type) {
            LogUtil.dmsg("onCallEstablished,tunType=" + type.toString());
        }

        @Override
        public void onError(String id, RTSTunnelType type, int errorCode) {

        }

        @Override
        public void onNetworkStatusChange(String id, RTSTunnelType type, int average) {

        }

        @Override
        public void onConnectResult(String id, RTSTunnelType type, long channelId, int code, String data) {
            LogUtil.dmsg("onConnectResult, tunType=" + type.toString() + ", channelId=" + channelId + ", code=" + code);
            // Any code other than 200 leaves the session and skips the sync request.
            if (code != 200) {
                RTSManager2.getInstance().leaveSession(sessionId, null);
                return;
            }

            List<Transaction> lst = new ArrayList<>(1);
            // TransactionCenter is told false for this session, then a list holding a single
            // sync-request transaction is sent to the creator.
            TransactionCenter.getInstance().onNetWorkChange(sessionId, false);
            // 提交同步请求数据
            lst.add(new Transaction().makeSyncRequestTransaction());
            TransactionCenter.getInstance().sendToRemote(sessionId, creator, lst);
        }

        @Override
        public void onDisconnectServer(String id, RTSTunnelType type) {
            LogUtil.dmsg("onDisconnectServer, tunType=" + type.toString());
            // DATA通道断开自动结束会话
            if (type == RTSTunnelType.DATA) {
                //自动结束会话
                Toast.makeText(mContext, "TCP通道断开，自动结束会话", Toast.LENGTH_SHORT).show();
                RTSManager2.getInstance().leaveSession(id, null);
            } else if (type == RTSTunnelType.AUDIO) {

            }
        }

        @Override
        public void onUserJoin(String id, RTSTunnelType type, String account) {
            LogUtil.dmsg("On User Join, account:" + account);
        }

        @Override
        public void onUserLeave(String id, RTSTunnelType type, String account, int event) {
        }
    };

    private Observer<RTSTunData> receiveDataObserver = new Observer<RTSTunData>() {
        @Override
        public void onEvent(RTSTunData device) {
            LogUtil.dmsg("==========================:" + device);
            // The bytes are decoded with the platform default charset. Only JSON objects that
            // carry a "data" key are forwarded, tagged with the sender's account; malformed
            // payloads are logged through JSONException and dropped.
            String data = new String(device.getData());

            try {
                JSONObject object = new JSONObject(data);
                if (null != object) {
                    if (object.has("data")) {
                        LogUtil.dmsg("符合条件=========");
                        TransactionCenter.getInstance().onReceive(sessionId, device.getAccount(), object.getString("data"));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    private void pageFlip(Transaction transaction) {
        // The transaction is stored before the null check, so a null flip also makes the reload
        // button do nothing.
        docTransaction = transaction;
        if (docTransaction == null) {
            return;
        }
        // Page 0 clears both the background image and all strokes instead of loading a page.
        if (docTransaction.getCurrentPageNum() == 0) {
            Log.d("TAG", "wenjanwenjian清空文件======================");
            if (mDoodleView != null) {
                mDoodleView.setImageView(null);
                mDoodleView.clearAll();
            }
            return;
        }
        // For the same document id, the cached Document is reused. Otherwise the document metadata
        // is queried, and on success the cache is replaced with a new Document holding an empty
        // path map; on failure the current image stays as it is.
        if (docData != null && docData.getDocId().equals(transaction.getDocId())) {
            Log.d("TAG", "wenjanwenjian111111111111111111111======================");
            doDownloadPage(document, docTransaction.getCurrentPageNum());
        } else {
            Log.d("TAG", "wenjanwenjian222222222222222222222222222======================：" + transaction.getDocId());
            DocumentManager.getInstance().querySingleDocumentData(transaction.getDocId(), new RequestCallback<DMData>() {
                @Override
                public void onSuccess(DMData dmData) {
                    Log.d("TAG", "wenjanwenjian=====onSuccess======================");
                    docData = dmData;
                    document = new Document(dmData, new HashMap<Integer, String>(), FileDownloadStatusEnum.NotDownload);
                    doDownloadPage(document, transaction.getCurrentPageNum());
                }

                @Override
                public void onFailed(int i) {

                }

                @Override
                public void onException(Throwable throwable) {

                }
            });
        }
    }


    private void doDownloadPage(Document document, int page) {
        if (null == document || null == document.getDmData()) {
            return;
        }
        // The local file name is the document name followed by the page number, for example
        // "notes" and page 3 give "notes3", so each page gets its own file.
        final String path = StorageUtil.getWritePath(document.getDmData().getDocName() + page, StorageType.TYPE_FILE);
        String url = document.getDmData().getTransCodedUrl(page, DMDocTransQuality.MEDIUM);
        // The path is recorded in the map before the download starts, so the map holds it even if
        // the download later fails.
        Map<Integer, String> pMap = document.getPathMap(); // get previous path map
        pMap.put(page, path); // add or update path
        document.setPathMap(pMap); // set back
        // The medium-quality transcoded page is saved to path. Success hides the reload button and
        // shows the decoded file as the doodle background; failure or an exception shows the
        // reload button, which replays docTransaction.
        NIMClient.getService(NosService.class).download(url, null, path).setCallback(new RequestCallback() {
            @Override
            public void onSuccess(Object o) {
                tv_reload.setVisibility(View.GONE);
                Bitmap bitmap = BitmapFactory.decodeFile(path);
                LogUtil.dmsg("Audience download success, set bitmap:" + bitmap);
                if (mDoodleView != null)
                    mDoodleView.setImageView(bitmap);
            }

            @Override
            public void onFailed(int i) {
                tv_reload.setVisibility(View.VISIBLE);
                LogUtil.dmsg("Audience download file failed, code:" + i);
            }

            @Override
            public void onException(Throwable throwable) {
                tv_reload.setVisibility(View.VISIBLE);
                LogUtil.dmsg("Audience download file exception:" + throwable);
            }
        });
    }






}
