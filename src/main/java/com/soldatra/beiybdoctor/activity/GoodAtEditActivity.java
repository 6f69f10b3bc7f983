/*
 * Edits a doctor's list of expertise tags. The starting tags arrive as one string in the intent
 * extra "tagList", are split on the full-width comma into tagList, and are drawn as removable
 * chips. Typing in the input asks the server for matching tags, and picking one or pressing add
 * appends it with a "#" prefix. tagList is the only store of tags, and renderTagView rebuilds
 * every chip from it after each change. Saving joins the list with the same separator and returns
 * it as the "message" result. Leaving after an edit asks for confirmation first.
 */
package com.soldatra.beiybdoctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.adapter.MatchTagAdapter;
import com.soldatra.beiybdoctor.base.BaseActivity;
import com.soldatra.beiybdoctor.bean.resultbean.MatchTagResultBean;
import com.soldatra.beiybdoctor.dialog.MessageTipsDialog;
import com.soldatra.beiybdoctor.dialog.Un_Save_Dialog;
import com.soldatra.beiybdoctor.myinterface.CallBackParams;
import com.soldatra.beiybdoctor.myinterface.DialogClick2;
import com.soldatra.beiybdoctor.network.Network;
import com.soldatra.beiybdoctor.network.RxHelper;
import com.soldatra.beiybdoctor.network.RxSubscribe;
import com.soldatra.beiybdoctor.tools.CheckRolesTools;
import com.soldatra.beiybdoctor.utils.KeyBoardUtils;
import com.soldatra.beiybdoctor.utils.LogUtil;
import com.soldatra.beiybdoctor.view.FlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 擅长信息编辑页
 */

public class GoodAtEditActivity extends BaseActivity {
    @Bind(R.id.iv_back)
    TextView ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.ll_title)
    LinearLayout llTitle;
    @Bind(R.id.myTaglistView)
    FlowLayout myTaglistView;
    @Bind(R.id.tvGoodAt)
    TextView tvGoodAt;
    @Bind(R.id.etGoodAt)
    EditText etGoodAt;
    @Bind(R.id.tvAdd)
    TextView tvAdd;
    @Bind(R.id.listView)
    ListView listView;
    @Bind(R.id.linear_float_layout)
    LinearLayout linearFloatLayout;
    private MatchTagAdapter mMatchTagAdapter;
    /**
     * Refers to the same FlowLayout as myTaglistView, fetched again by id in initView.
     */
    private FlowLayout mGoodAtTagView;
    /**
     * The list order is the order the chips are drawn in. Duplicates are not filtered out.
     */
    private List<String> tagList = new ArrayList<>();
    /**
     * Set to true on any add, pick or delete and never reset. backAction reads it to decide
     * whether to ask before leaving.
     */
    private boolean hasEdit = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_good_at_edit_layout);
        ButterKnife.bind(this);
        initTitle(R.color.title_bg);
        initTitleleft(ivBack);
        initView();
        initListener();
        initData();
    }

    private void initView() {
        // The title-bar save button is hidden, so saving happens only through tvSave.
        tvRight.setVisibility(View.GONE);
        tvRight.setText("保存");
        mGoodAtTagView = (FlowLayout) this.findViewById(R.id.myTaglistView);
        mMatchTagAdapter = new MatchTagAdapter(mContext);
        // Picking a match adds it the same way as the add button. Clearing the input then fires
        // afterTextChanged with empty text, which sends no request, and the suggestion list is
        // hidden.
        mMatchTagAdapter.setCallBack(new CallBackParams() {
            @Override
            public void callBack(String result) {
                hasEdit = true;
                addGoodAt(result);
                etGoodAt.setText("");
                listView.setVisibility(View.GONE);
            }
        });
        listView.setAdapter(mMatchTagAdapter);
    }

    private void initListener() {
        //监听输入框内容变化
        etGoodAt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every non-empty change sends its own request. Typing "abc" one letter at a time
                // queries "a", "ab" and "abc".
                String inputText = s.toString();
                if (!TextUtils.isEmpty(inputText)) {
                    //获取匹配列表
                    getGoodAtList(inputText);

                }

            }
        });
    }

    //本地数据带过来
    private void initData() {
        String goodAt = getIntent().getStringExtra("tagList");
        // The split uses the full-width comma, the same separator onClickSave joins with, so tags
        // keep their form between opening and saving.
        tagList.addAll(CheckRolesTools.stringToList(goodAt, "，"));
        if (tagList != null && tagList.size() > 0) {
            renderTagView();
        }
    }

    //获取搜索列表
    private void getGoodAtList(String key) {
        Map<String, String> map = new HashMap<>();
        map.put("key", key);
        Network.getYaoDXFApi()
                .getGoodAtList(map)
                .compose(RxHelper.<MatchTagResultBean>handleResult())
                .subscribe(new RxSubscribe<MatchTagResultBean>(mContext, false) {
                    @Override
                    protected void _onNext(MatchTagResultBean data) {
                        // A response with no matches hides the suggestion list instead of leaving
                        // old matches on screen.
                        if (data != null && data.getObjects() != null && data.getObjects
                                ().size() > 0) {
                            listView.setVisibility(View.VISIBLE);
                            mMatchTagAdapter.setmLists(data.getObjects());
                        } else {
                            listView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    protected void _onError(int errorCode, String errorMessage) {

                    }
                });
    }

    /**
     * @param text     待加入的TAG内容
     * @param position 索引数据
     */
    private View addItem(String text, final int position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_good_at_tag_layout, null);
        TextView tvTag = (TextView) view.findViewById(R.id.tvTag);
        ImageView ivDelete = (ImageView) view.findViewById(R.id.ivDelete);
        tvTag.setText(text);
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteItem(position);
            }
        });
        return view;
    }

    //删除某个item
    private void deleteItem(int position) {
        if (mGoodAtTagView != null) {
            hasEdit = true;
            // Removes by index, not by value, so with duplicates only the tapped copy goes.
            tagList.remove(position);
            renderTagView();
        }
    }

    private void renderTagView() {
        if (mGoodAtTagView != null) {
            // All old chips are removed first; otherwise each rebuild would add a second copy of
            // every tag.
            mGoodAtTagView.removeAllViews();
            //添加item
            for (int i = 0; i < tagList.size(); i++) {
                View item = addItem(tagList.get(i), i);
                mGoodAtTagView.addView(item);
            }
        }
    }

    //消息弹框
    private void showMessageTips(String title, String message) {
        MessageTipsDialog dialog = new MessageTipsDialog(mContext, title, message);
        dialog.show();
    }

    @Override
    public void init() {

    }

    @Override
    public void onBackPressed() {
        backAction();

    }

    /**
     * 退出
     */
    private void backAction() {
        // Asks only when the list is non-empty and has been edited. Deleting every tag therefore
        // lets the user leave without a prompt.
        if (tagList.size() > 0 && hasEdit) {
            //有内容了，先提示保存内容
            Un_Save_Dialog un_save_dialog = new Un_Save_Dialog(mContext, new DialogClick2() {
                @Override
                public void dialogOk() {
                    hiheInput(true, GoodAtEditActivity.this);
                    finish();
                }

                @Override
                public void dialogCancel() {

                }
            }, "还未保存，确定要退出吗？");
            un_save_dialog.show();
        } else {
            hiheInput(true, GoodAtEditActivity.this);
            finish();
        }
    }

    //显示手动输入Layout
    private void showInputLayout() {
        // Replaces the label with the input area and opens the keyboard on the input field.
        tvGoodAt.setVisibility(View.GONE);
        linearFloatLayout.setVisibility(View.VISIBLE);
        KeyBoardUtils.openKeybord(etGoodAt, mContext);
    }

    //添加擅长视图
    private void addGoodAt(String input) {
        // Null and zero-length input are ignored, but whitespace is not: "  " becomes the tag "#
        // ", and "ABC" becomes "#ABC".
        if (TextUtils.isEmpty(input)) {
            return;
        }
        StringBuffer buffer = new StringBuffer();
        buffer.append("#").append(input);
        tagList.add(buffer.toString());
        renderTagView();
    }

    //点击保存
    private void onClickSave() {
        // An empty list blocks saving with a toast, and no result is set.
        if (tagList.size() == 0) {
            Toast.makeText(mContext, "请输入标签", Toast.LENGTH_SHORT).show();
            return;
        }
        LogUtil.dmsg("所有标签" + tagList);
        //拼接字符串返回
        Intent intent = new Intent();
        // The tags are joined with the full-width comma, so [#A, #B] is returned as a single
        // string under "message".
        intent.putExtra("message", CheckRolesTools.listToString(tagList, "，"));
        setResult(RESULT_OK, intent);
        finish();
    }

    @OnClick({R.id.iv_back, R.id.tv_right, R.id.tvGoodAt, R.id.tvAdd, R.id.tvSave})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                backAction();
                break;
            case R.id.tvAdd:
                hasEdit = true;
                addGoodAt(etGoodAt.getText().toString());
                etGoodAt.setText("");
                break;
            case R.id.tvSave:
                onClickSave();
                break;
            case R.id.tvGoodAt:
                showInputLayout();
                break;

        }
    }

}
