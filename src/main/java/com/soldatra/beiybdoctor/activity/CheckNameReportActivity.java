/*
 * Shows a list of report names sorted by pinyin initial, with a letter side bar, a floating
 * section header and a tip bubble for the touched letter, and sends the chosen name on to
 * modifyReportName together with the report id taken from the launching intent. initData(List)
 * turns raw names into GroupMemberBean rows, sorts them and builds the side-bar letters. It also
 * attaches the adapter and a scroll listener that keeps the header and side bar in step with the
 * list. SourceDateList is the shared sorted state behind the section lookups, where a section is
 * the character code of a row's sort letter. A name can come from a row tap or back from the
 * search or custom-name screen through onActivityResult.
 */
package com.soldatra.beiybdoctor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.adapter.ReportNameAdapter;
import com.soldatra.beiybdoctor.base.BaseActivity;
import com.soldatra.beiybdoctor.bean.resultbean.GroupMemberBean;
import com.soldatra.beiybdoctor.utils.LogUtil;
import com.soldatra.beiybdoctor.view.slidebarlist.CharacterParser;
import com.soldatra.beiybdoctor.view.slidebarlist.PinyinComparator;
import com.soldatra.beiybdoctor.view.slidebarlist.SlideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 选择检查报告名称
 */

public class CheckNameReportActivity extends BaseActivity implements SectionIndexer {

    @Bind(R.id.iv_back)
    TextView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_right)
    TextView mTvRight;
    @Bind(R.id.linear_search_layout)
    LinearLayout mLinearSearchLayout;
    @Bind(R.id.linear_add_layout)
    LinearLayout mLinearAddLayout;
    @Bind(R.id.listView)
    ListView mListView;
    @Bind(R.id.slideBar)
    SlideBar mSlideBar;
    @Bind(R.id.tv_float_title)
    TextView mTvFloatTitle;
    @Bind(R.id.tv_select)
    TextView mTvSelect;

    /**
     * Created only in initData(List); the side-bar listener asks it for the first row of a letter.
     */
    private ReportNameAdapter adapter;
    //汉字转换成拼音的类
    private CharacterParser characterParser;
    /**
     * Sorted rows that getSectionForPosition, getPositionForSection, filterData and the floating
     * header all index into.
     */
    private List<GroupMemberBean> SourceDateList;
    //根据拼音来排列ListView里面的数据类
    private PinyinComparator pinyinComparator;
    //上一个可见item的第一个
    private int lastFirstVisibleItem = -1;

    /**
     * Read from the "id" extra in initData(); getStringExtra gives null when the extra is absent.
     */
    private String reportId;

    /**
     * Shared by the search and custom-name screens, so onActivityResult handles both results the
     * same way.
     */
    private int CUSTOMNAME_REQUEST = 100;

    //传给搜索页面的名称集合
    private ArrayList<String> mStringList = new ArrayList<String>();

    @Override
    public void init() {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checknamereport_layout);
        // Binding must come before initView and initListener, which use the bound views.
        ButterKnife.bind(this);
        initTitle(R.color.title_bg);
        initTitleleft(mIvBack);
        initView();
        initListener();
        initData();
    }

    private void initView(){
        mTvTitle.setText("检查报告名称");
        mSlideBar.setTextView(mTvSelect);
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();
    }

    /**
     * Positions the tip bubble beside the touched letter; with itemHeight 40 and y 3 the top
     * margin is 40*3 + 40/2 - 10 = 130.
     */
    private void setTipsPosition(String s,int itemHeight,int y){
        LogUtil.dmsg("每一个的长度：" + itemHeight);
        /**
         * 设置定位提示位置
         */
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)mTvSelect.
                getLayoutParams();
        params.setMargins(0,(itemHeight * y) + (itemHeight/2) - 10,0,0);
        mTvSelect.setLayoutParams(params);
        mTvSelect.setText(s);
    }
    private void initListener(){
        //ListView里面的相应
        mSlideBar.setOnTouchingLetterChangedListener(new SlideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s,int itemHeight,int y) {
                setTipsPosition(s,itemHeight,y);
                LogUtil.dmsg("点击111111的位置：" + y);
                //该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                if(position != -1){
                    mListView.setSelection(position);
                }

            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                LogUtil.msg("点击的位置：" + i);
                // Reads the row from the view's own adapter, then passes its display name with the
                // report id.
                GroupMemberBean bean = (GroupMemberBean)adapterView.getAdapter().getItem(i);
                modifyReportName(reportId,bean.getName());
            }
        });

        getCheckName();
    }

    /**
     * 获取页面数据
     */
    private void getCheckName(){

    }

    /**
     * 获取界面传递过来的数据
     */
    private void initData(){
        Intent intent = getIntent();
        reportId = intent.getStringExtra("id");
    }

    /**
     *
     * @param date 页面的数据集合
     */
    private void initData(List<String> date){
        // filledData also appends each name to mStringList, which the search screen later
        // receives.
        SourceDateList = filledData(date);

        // Sorting must come before getLetters so the side-bar letters follow list order.
        Collections.sort(SourceDateList,pinyinComparator);
        //构造区分ABCD提示#出现的字母
        getLetters(SourceDateList);

        adapter = new ReportNameAdapter(this,SourceDateList);
        mListView.setAdapter(adapter);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

                // The first argument of onScroll is the index of the first visible row.
                int mFirstVisibleItem    = i;
                if (SourceDateList.isEmpty()) {
                    return;
                }
                // 根据当前的位置获取分类的首字母的Char ascii值
                int section = getSectionForPosition(mFirstVisibleItem);
                //获取下一个分类首学出现的位置
                int nextSecPosition = mFirstVisibleItem + 1 < SourceDateList.size()
                        ? getSectionForPosition(mFirstVisibleItem+1) : -1;
                int position = getPositionForSection(nextSecPosition);
                LogUtil.msg("字符:" + (char)section);
                if(null != mSlideBar)
                    mSlideBar.refreshAction((char) section);
                // 上一个第一个item(通过手势控制)
                if(i != lastFirstVisibleItem){
                    ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) mTvFloatTitle
                            .getLayoutParams();
                    mlp.topMargin = 0;
                    mTvFloatTitle.setLayoutParams(mlp);

                    mTvFloatTitle.setText(SourceDateList.get(getPositionForSection(section)).getSortLetters());

                }
                if(position == mFirstVisibleItem + 1){
                    View childView = absListView.getChildAt(0);
                    if (childView != null) {
                        int titleHeight = mTvFloatTitle.getHeight();
                        int bottom = childView.getBottom();

                        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) mTvFloatTitle.getLayoutParams();
                        // Once the first row's bottom rises above the header height, the header is
                        // pushed up by the difference: bottom 30 with height 50 gives topMargin
                        // -20.
                        if (bottom < titleHeight) {
                            // 当前悬浮TextView高度+悬浮TextView的高度 >=
                            // 下一个分类的位置，则说明，在ListView的屏幕滚动中，下一个分类的第一个字母刚好滚到上一个分类的最后一个字母的下方
                            float pushedDistance = bottom - titleHeight;
                            mlp.topMargin = (int) pushedDistance; // 按照偏移量来进行移动
                            mTvFloatTitle.setLayoutParams(mlp);
                        } else {
                            // Writes layout params only when the header was actually shifted,
                            // which avoids a relayout on every scroll event.
                            if (mlp.topMargin != 0) {
                                // 否则让悬浮的TextView复位
                                mlp.topMargin = 0;
                                mTvFloatTitle.setLayoutParams(mlp);
                            }
                        }
                    }

                }
                // Saved so the next callback can tell whether the first visible row has changed.
                lastFirstVisibleItem = i;

            }
        });

     }


    @OnClick({R.id.iv_back, R.id.linear_search_layout, R.id.linear_add_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Sends the full name list to the search screen under "list".
            case R.id.linear_search_layout:
                Intent intent_search = new Intent(this, SearchCheckNameActivity.class);
                intent_search.putExtra("list",mStringList);
                startActivityForResult(intent_search,CUSTOMNAME_REQUEST);
                overridePendingTransition(R.anim.scale_animation_100,R.anim.scale_animation_100);
                break;
            case R.id.linear_add_layout:
                // Opens the custom-name screen with "type" 0 under the same request code as
                // search.
                Intent addintent = new Intent(CheckNameReportActivity.this, CustomNameActivity.class);
                addintent.putExtra("type", 0);
                startActivityForResult(addintent,CUSTOMNAME_REQUEST);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on a successful result for request 100 and reads the chosen name from the
        // "name" extra.
        if(resultCode == Activity.RESULT_OK && requestCode == CUSTOMNAME_REQUEST){
            LogUtil.msg("准备调用接口===修改报告名称");
            String reportName = data.getStringExtra("name");
            modifyReportName(reportId,reportName);
        }

    }

    /**
     * 获取ListView初始化排序的字母的Char值
     */
    private void getLetters(List<GroupMemberBean> list){
        // Collects each sort letter once, in the order it first appears in the sorted list.
        List<String> letterlist = new ArrayList<>();
        for(int i = 0 ; i < list.size() ;i++){
            if(!letterlist.contains(list.get(i).getSortLetters())){
                letterlist.add(list.get(i).getSortLetters());
            }
        }
        letterlist.remove("#");
        LogUtil.dmsg("出现的字母结合：" + letterlist);
        // One slot more than the distinct letters, so "#" can always sit last: letters A and B
        // give ["A","B","#"].
        String[] sectionLetters = new String[letterlist.size() + 1];
        for(int i = 0 ; i < letterlist.size() ; i++){
            sectionLetters[i] = letterlist.get(i);
        }
        LogUtil.dmsg("字符数组：" + sectionLetters);
        sectionLetters[letterlist.size()] = "#";
        mSlideBar.setLetters(sectionLetters);
    }

    /**
     * 为ListView填充数据
     */
    private List<GroupMemberBean> filledData(List<String> date){
        // Rows keep the order of the input names; sorting happens in the caller.
        List<GroupMemberBean> memberBeen = new ArrayList<GroupMemberBean>();

        for(int i = 0; i< date.size(); i++){
            mStringList.add(date.get(i));
            GroupMemberBean membersortModel = new GroupMemberBean();
            membersortModel.setName(date.get(i));
            //汉字转换成拼音
            String pinyin = characterParser.getSelling(date.get(i));
            // Only the first pinyin character decides the section, upper-cased.
            String sortString = pinyin.substring(0, 1).toUpperCase();

            //正则表达式，判断首字母是否是英文字母
            if(sortString.matches("[A-Z]")) {
                membersortModel.setSortLetters(sortString.toUpperCase());
            } else {
                membersortModel.setSortLetters("#");
            }
            memberBeen.add(membersortModel);
        }
        return memberBeen;

    }

    /**
     * 根据输入框中的值来过滤数据并更新ListView
     * @param filterStr
     */
    private void filterData(String filterStr){
        List<GroupMemberBean> fiterList = new ArrayList<GroupMemberBean>();
        // An empty filter reuses SourceDateList itself, so the sort below reorders that shared
        // list in place.
        if(TextUtils.isEmpty(filterStr)){
            fiterList = SourceDateList;
        }else {
            fiterList.clear();
            for(GroupMemberBean sortModel:SourceDateList){
                String name = sortModel.getName();
                // A row stays when its name contains the filter text or its pinyin starts with it.
                if(name.indexOf(filterStr.toString()) != -1 || characterParser.getSelling(name)
                        .startsWith(filterStr.toString())){
                    fiterList.add(sortModel);
                }
            }

        }
        Collections.sort(fiterList,pinyinComparator);
        adapter.updateListView(fiterList);
        int size = fiterList.size();
    }


    /**
     * Sections in this activity are character codes, not indexes into an array of section objects.
     */
    @Override
    public Object[] getSections() {
        return null;
    }

    /**
     * 根据ListView的当前位置获取分类的首字母的Char ascii值
     */

    @Override
    public int getSectionForPosition(int position) {
        // Returns the character code of the row's sort letter, so a row under 'B' gives 66.
        return SourceDateList.get(position).getSortLetters().charAt(0);
    }

    /**
     * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
     */
    @Override
    public int getPositionForSection(int sectionIndex) {
        // Linear scan returning the first row whose upper-cased sort letter matches the code; with
        // letters A,B,B, code 66 gives 1, and an unmatched code gives -1.
        for (int i = 0; i < SourceDateList.size(); i++) {
            String sortStr = SourceDateList.get(i).getSortLetters().toUpperCase();
            char firstChar = sortStr.charAt(0);
            if (firstChar == sectionIndex) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 修改报告名称
     */
    public void modifyReportName(String reportId,String reportName){

    }
}
