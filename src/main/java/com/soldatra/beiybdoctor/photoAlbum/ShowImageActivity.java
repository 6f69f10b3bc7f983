/*
 * Shows a grid of image paths passed in the "data" extra and lets the user pick up to
 * Constant.maxCount of them through ChildAdapter. The confirm button label follows the selection
 * count through the adapter's callback. Pressing confirm turns the selected positions into File
 * objects and stores them in the static Constant.result under Constant.map_key. It then broadcasts
 * Constant.ACTION_UPDATE so another screen can read the result, and finishes. In onCreate, init
 * must run before addListener, which uses the button and adapter that init creates.
 */
package com.soldatra.beiybdoctor.photoAlbum;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.utils.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ShowImageActivity extends Activity implements View.OnClickListener {

    private GridView          mGridView;
    private TextView          mConfirmBtn;
    private ArrayList<String> list;
    private ChildAdapter      adapter;
    private File              f;
    private ArrayList<File> file;
    private int count;
    private RelativeLayout clickLayout;
    private ScaleAnimation scaleAnimation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this call comes ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.show_image_activity);
        initView();
        // init must run before addListener, because addListener dereferences mConfirmBtn and
        // adapter, which are only assigned in init.
        init();
        addListener();
    }

    private void initView() {
        clickLayout = (RelativeLayout) findViewById(R.id.animation);
    }

    private void clickLayout(){
        // The animation is built on the first confirm click and reused on later ones.
        if(scaleAnimation == null){
            //X、Y方向都从0.5倍放大到原大小，以自身中心为缩放中心
            scaleAnimation = new ScaleAnimation(0.5f, 1f, 0.5f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setDuration(200); //设置动画持续时间
            scaleAnimation.setInterpolator(new LinearInterpolator()); //设置插值器
            scaleAnimation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                }
            });
        }
        clickLayout.startAnimation(scaleAnimation);
    }

    private void addListener() {
        findViewById(R.id.updatepic_back).setOnClickListener(this);
        //监听确定按钮
        mConfirmBtn.setOnClickListener(this);
        adapter.getChoiceCount(new ChildAdapter.ChoiceCountListener() {
            @Override
            public void getCount(List<Integer> selectList) {
                // For example, 3 selected with maxCount 9 gives "(3/9)确定", while an empty
                // selection shows the plain label.
                count = selectList.size();
                if (count == 0) {
                    mConfirmBtn.setText("确定");
                } else {
                    mConfirmBtn.setText("(" + selectList.size() + "/" + Constant.maxCount + ")" + "确定");
                }
            }
        });
    }

    private void init() {
        mConfirmBtn = (TextView) findViewById(R.id.updatepic);
        mGridView = (GridView) findViewById(R.id.child_grid);
        // The adapter's selected positions index this list, so it must stay in the order handed to
        // the adapter.
        list = getIntent().getStringArrayListExtra("data");
        adapter = new ChildAdapter(this, list, mGridView, Constant.maxCount);
        mGridView.setAdapter(adapter);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.updatepic_back:
                finish();
                break;
            case R.id.updatepic:
                clickLayout();
                LogUtil.msg("点击");
                List<Integer> selectItems = adapter.getSelectItems();
                // A new list is built on each confirm and replaces any earlier result stored under
                // the same key.
                file = new ArrayList<>();
                for (int i = 0; i < selectItems.size(); i++) {
                    // selectItems holds positions in list, so [0, 4] yields files for the first
                    // and fifth paths.
                    f = new File(list.get((selectItems.get(i))));
                    file.add(f);
                }
                Constant.result.put(Constant.map_key, file);
                //加入可以通知其他界面的代码
                this.sendBroadcast(new Intent(Constant.ACTION_UPDATE));
                finish();
                break;
        }
    }
}
