/*
 * Displays one doctor's profile page. It reads an id from the launching intent and, when the
 * device is connected, fetches that doctor's data. It then fills in the name, hospital and title,
 * tag chips, a row of photo thumbnails and three text sections. The top bar starts fully
 * transparent and fades in as the scroll view reports its offset, using a scale factor measured
 * from the header layout's height after layout. All thumbnails share one list of image URLs, so
 * tapping any of them opens a full-size viewer at that index. onCreate must bind the views before
 * the status bar setup, listeners and data load run.
 */
package com.soldatra.beiybdoctor.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.album.model.AlbumModel;
import com.soldatra.beiybdoctor.base.BaseActivity;
import com.soldatra.beiybdoctor.bean.resultbean.HomeBean;
import com.soldatra.beiybdoctor.model.UMengEvent;
import com.soldatra.beiybdoctor.myinterface.MenuClick;
import com.soldatra.beiybdoctor.network.Network;
import com.soldatra.beiybdoctor.network.RxHelper;
import com.soldatra.beiybdoctor.network.RxSubscribe;
import com.soldatra.beiybdoctor.utils.CustomTools;
import com.soldatra.beiybdoctor.utils.DisplayUtil;
import com.soldatra.beiybdoctor.utils.ImageLoaderHelper;
import com.soldatra.beiybdoctor.utils.LogUtil;
import com.soldatra.beiybdoctor.utils.NetWorkUtils;
import com.soldatra.beiybdoctor.utils.ScreenUtils;
import com.soldatra.beiybdoctor.view.DefineScrollView;

import java.util.ArrayList;
import java.util.List;

public class DoctorMessageActivity extends BaseActivity {

    @Bind(R.id.linear_status_layout)
    LinearLayout mLinearStatusLayout;
    @Bind(R.id.iv_doctor_head)
    ImageView mIvDoctorHead;
    @Bind(R.id.tv_doctor_name)
    TextView mTvDoctorName;
    @Bind(R.id.tv_zhi_cheng)
    TextView mTvZhiCheng;
    @Bind(R.id.linear_flag_layout)
    LinearLayout mLinearFlagLayout;
    @Bind(R.id.linear_picture_layout)
    LinearLayout mLinearPictureLayout;
    @Bind(R.id.tv_goodat)
    TextView mTvGoodat;
    @Bind(R.id.tv_introduce)
    TextView mTvIntroduce;
    @Bind(R.id.tv_comment)
    TextView mTvComment;
    @Bind(R.id.iv_back)
    TextView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_right)
    TextView mTvRight;
    @Bind(R.id.linear_top_layout)
    LinearLayout mLinearTopLayout;
    @Bind(R.id.defineScrollView)
    DefineScrollView mDefineScrollView;
    @Bind(R.id.linear_message_layout)
    LinearLayout mLinearMessageLayout;
    @Bind(R.id.viewTop)
    View mViewTop;
    @Bind(R.id.viewPhoto)
    View mViewPhoto;
    @Bind(R.id.linear_photo_layout)
    LinearLayout mLinearPhotoLayout;

    /**
     * Side length in pixels of each square thumbnail. linkData sets it before any thumbnail is
     * built, because addPitureItem reads it for its layout params.
     */
    private int itemWH;
    /**
     * Doctor id read from the intent extra "id" in initView and sent with the profile request.
     */
    private String id;
    /**
     * Image URLs in display order; the index given to each thumbnail's click handler points into
     * this list.
     */
    private ArrayList<String> mArrayList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_message_layout);
        ButterKnife.bind(this);

        // Runs after binding because it resizes the bound status placeholder. The transparent
        // colour lets the page header show through under the translucent status bar.
        initStatus(R.color.transparent);

        initView();
        initListener();
        initData();
    }

    private void initView() {
        id =  getIntent().getStringExtra("id");

        // Alpha 0 hides the bar and divider backgrounds until the user scrolls; the scroll
        // listener then raises it toward 255.
        mLinearTopLayout.getBackground().setAlpha(0);  //0~255透明度值
        mViewTop.getBackground().setAlpha(0);
        mTvTitle.setText("医生主页");
    }



    /**
     * On API 19 and above, makes the system status bar translucent and sizes the placeholder to
     * the status bar height, so the content below starts beneath it. On older versions the
     * placeholder is taken out of the layout.
     */
    public void initStatus(int color){
        LogUtil.msg("分界值：19");
        if(Build.VERSION.SDK_INT >= 19){
            Window window=getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            mLinearStatusLayout.setVisibility(View.VISIBLE);
            // The cast assumes the placeholder sits inside a LinearLayout parent.
            LinearLayout.LayoutParams lp=(LinearLayout.LayoutParams) mLinearStatusLayout.getLayoutParams();
            lp.height= CustomTools.getStatusBarHeight(this);
            mLinearStatusLayout.setLayoutParams(lp);
            mLinearStatusLayout.setBackgroundColor(getResources().getColor(color));
        }else {
            mLinearStatusLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Alpha gained per pixel of scroll. It is 255 divided by the header height minus the status
     * bar and the 45dp bar, and stays 0 until the first layout pass.
     */
    private float average;
    private void initListener() {
        mLinearMessageLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Example: a 1000px header, a 75px status bar and 45dp = 135px at density 3 give
                // 255/790 ≈ 0.323 per pixel. The bar is then opaque after about 790px of
                // scrolling. The value is recomputed on every layout pass.
                average = 255/(float)(mLinearMessageLayout.getHeight() - CustomTools.getStatusBarHeight(mContext) - DisplayUtil.dip2px(mContext,45));
            }
        });
        mDefineScrollView.setMenuclick(new MenuClick() {
            @Override
            public void menuClick(String side, int y) {

                // Offset 0 means the page is at the top, so the back icon and title are white over
                // the header. Any other offset switches to dark icon and text and shows the
                // divider.
                if (y == 0){
                    mIvBack.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_backw_normal), null, null, null);
                    mIvBack.setTextColor(getResources().getColor(R.color.white));
                    mTvTitle.setTextColor(getResources().getColor(R.color.white));
                    mViewTop.setVisibility(View.INVISIBLE);
                }else {
                    mIvBack.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_back_normal), null, null, null);
                    mIvBack.setTextColor(getResources().getColor(R.color.tv_greed));
                    mTvTitle.setTextColor(getResources().getColor(R.color.tv_one));
                    mViewTop.setVisibility(View.VISIBLE);
                }

                // Clamp example: with average 0.323, y = 400 gives alpha 129, while y = 1000 gives
                // 323, which is capped at 255.
                if ((int)(y*average) >= 255){
                    mLinearTopLayout.getBackground().setAlpha(255);  //0~255透明度值
                    mViewTop.getBackground().setAlpha(255);
                }else {
                    mLinearTopLayout.getBackground().setAlpha((int)(y*average));  //0~255透明度值
                    mViewTop.getBackground().setAlpha((int)(y*average));
                }
            }
        });
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void init() {

    }

    private void initData() {
        // With no connection, no request is sent and the views keep their layout defaults.
        if (NetWorkUtils.isNetworkConnected(mContext)){
            getUserInfor(id);
        }
    }


    /**
     * 获取用户信息
     */
    public void getUserInfor(String id) {
        // The result is unwrapped by RxHelper.handleResult. A non-null bean fills the page through
        // linkData; errors are only logged, and the page stays unfilled.
        Network.getYaoDXFApi()
                .getUserInfor(id + "")
                .compose(RxHelper.<HomeBean>handleResult())
                .subscribe(new RxSubscribe<HomeBean>(mContext,true) {
                    @Override
                    protected void _onNext(HomeBean homeBean) {
                        LogUtil.dmsg("获取对应的用户信息成功：");
                        if (homeBean !=null){
                            LogUtil.dmsg("获取对应的用户信息成功1111：");
                            linkData(homeBean);
                        }
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        LogUtil.dmsg("错误信息：" + message);
                    }
                });
    }

    /**
     * 添加标识
     */
    private TextView addFlagItem(String flag) {
        // Builds one chip for a tag, with white 11sp text on a rounded outline background and 10dp
        // horizontal and 3dp vertical padding.
        TextView t = new TextView(mContext);
        t.setTextColor(getResources().getColor(R.color.white));
        t.setTextSize(11f);
        t.setText(flag);
        t.setPadding(DisplayUtil.dip2px(mContext,10),DisplayUtil.dip2px(mContext,3),DisplayUtil.dip2px(mContext,10),DisplayUtil.dip2px(mContext,3));
        t.setGravity(Gravity.CENTER);
        t.setBackgroundResource(R.drawable.white_stroke_round_20);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        // These margins are raw pixels, not dp, unlike the padding above.
        layoutParams.setMargins(8,0,8,0);
        t.setLayoutParams(layoutParams);
        return t;
    }

    /**
     * 添加照片
     * @param y 点击时获取当前位置，方便准确加载图片
     */
    private ImageView addPitureItem(final String path, final int y) {
        // A square view itemWH pixels wide with 5dp side margins. It loads the thumbnail variant
        // of path and shows a placeholder drawable meanwhile.
        ImageView view = new ImageView(mContext);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(itemWH,itemWH);
        lp.setMargins(DisplayUtil.dip2px(mContext,5),0,DisplayUtil.dip2px(mContext,5),0);
        view.setLayoutParams(lp);

        ImageLoaderHelper.getInstance(mContext).displayImage(path + AlbumModel.THUMBNAIL,view,R.drawable.pic_mrphoto,5);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.msg("点击事件====:" + path);
                // Opens the viewer over the whole shared list, starting at index y, not just this
                // one image.
                CustomTools.startMaxPhotos(mContext,y,mArrayList);
            }
        });

        return view;
    }
    /**
     * 加载传过来的数据
     */
    private void linkData(HomeBean bean) {
        // Each section is filled on its own. For example, a missing hospital leaves the hospital
        // and title line as it was, while the other sections are still set.
        if (bean != null) {
            ImageLoaderHelper.getInstance(mContext).displayImage(bean.avatar + AlbumModel.THUMBNAIL, mIvDoctorHead,R.drawable.mr_doctors,100);

            mTvDoctorName.setText(bean.real_name);
            if (bean.hospital != null) {
                String hospital_name = CustomTools.getEmptyString(bean.hospital.name);
                String title = CustomTools.getEmptyString(bean.title);
                // Hospital name and title are joined with three spaces; without a title, only the
                // hospital name shows.
                if (!TextUtils.isEmpty(title)) {
                    mTvZhiCheng.setText(hospital_name + "   " + title);
                } else {
                    mTvZhiCheng.setText(hospital_name);
                }
            }

            List<String> tags = bean.tags;
            // Chips are appended in list order to whatever the flag layout already holds.
            if (tags != null && bean.tags.size() > 0) {
                mLinearFlagLayout.setVisibility(View.VISIBLE);
                for (int t = 0; t < bean.tags.size(); t++) {
                    String flag = bean.tags.get(t);
                    mLinearFlagLayout.addView(addFlagItem(flag));
                }
            } else {
                mLinearFlagLayout.setVisibility(View.GONE);
            }

            if (bean.images != null && bean.images.size() > 0) {
                // Width for four thumbnails per row: a 1080px screen minus 60dp (180px at density
                // 3) gives 900 / 4 = 225px per item.
                itemWH = (ScreenUtils.getScreenWidth(mContext)-DisplayUtil.dip2px(mContext,60))/4;

                LogUtil.msg("获取到的宽度：" + itemWH);
                mViewPhoto.setVisibility(View.VISIBLE);
                mLinearPhotoLayout.setVisibility(View.VISIBLE);
                for (int y = 0; y < bean.images.size(); y++) {
                    // Each URL is added to the shared list alongside its view, so index y in the
                    // click handler matches its list position.
                    mArrayList.add(bean.images.get(y).url);
                    mLinearPictureLayout.addView(addPitureItem(bean.images.get(y).url,y));
                }
            }else {
                mViewPhoto.setVisibility(View.GONE);
                mLinearPhotoLayout.setVisibility(View.GONE);
            }

            // The literal text "null" is treated like an empty value and replaced by the
            // placeholder message.
            if (TextUtils.isEmpty(bean.good_at) || bean.good_at.equals("null")) {
                mTvGoodat.setText("该医生暂未填写");
            } else {
                mTvGoodat.setText(bean.good_at);
            }
            // Appending "" turns a null intro into "null", which the equals check then catches.
            // Null, empty and "null" therefore all show the placeholder.
            if (TextUtils.isEmpty(bean.intro + "") || (bean.intro + "").equals("null")) {
                mTvIntroduce.setText("该医生暂未填写");
            } else {
                mTvIntroduce.setText(bean.intro + "");
            }

            // Wishes use the same "" concatenation, and CustomTools.stringEmpty decides whether
            // the result counts as empty.
            if (!CustomTools.stringEmpty(bean.wishes + "")) {
                mTvComment.setText(bean.wishes + "");
            } else {
                mTvComment.setText("该医生暂未填写");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records a page-view event each time the activity returns to the foreground.
        UMengEvent.umEvent(mContext,UMengEvent.DOCTOR_PRESENCE,UMengEvent.DOCTOR_PRESENCE_LABEL);
    }
}
