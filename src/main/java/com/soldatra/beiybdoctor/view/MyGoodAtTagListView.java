/*
 * Flow-wrapped set of tag chips, each inflated from an item layout that shows a prefixed label and
 * an optional delete icon. mTags matches the child views index for index: addTag appends to both,
 * deleteTag removes one position from both, and setTags clears both and rebuilds them. A tap on a
 * delete icon only passes the tag string to the registered TextViewClick, so removing the tag is
 * up to that listener.
 */
package com.soldatra.beiybdoctor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class MyGoodAtTagListView extends FlowLayout {


    /**
     * getTags hands out this list itself, so changing it from outside breaks its match with the
     * child views.
     */
    private final List<String> mTags = new ArrayList<>();
    private Context context;
    private TextViewClick textViewClick;


    private int txtcolor;
    private int tagbg;


    public MyGoodAtTagListView(Context context) {
        super(context);
        init(context);
    }

    public MyGoodAtTagListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MyGoodAtTagListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setClick(TextViewClick textViewClick) {
        this.textViewClick = textViewClick;
    }


    private void init(Context context) {
        this.context = context;

    }

    /**
     * The view is inflated with a null parent, so layout params from the item's root are dropped
     * and addView uses default params.
     */
    private void inflateTagView(final String tag, boolean canDelete) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_good_at_tag_layout, null);

        TextView textView = view.findViewById(R.id.tvTag);
        ImageView ivDelect = view.findViewById(R.id.ivDelete);

        textView.setText("标签：" + tag);


        ivDelect.setTag(tag);
        ivDelect.setVisibility(canDelete ? View.VISIBLE : View.GONE);
        // The listener gets the tag text, not its index; with duplicate tags, indexOf finds only
        // the first match.
        ivDelect.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.dmsg("点击的小标下标回调" + tag);
                if (textViewClick != null) {
                    textViewClick.myOnclick(tag);
                }
            }
        });
        addView(view);
    }

    public List<String> getTags() {
        return mTags;
    }

    /**
     * The position must be valid for both the list and the children; an out-of-range value throws
     * from mTags.remove before any view is removed.
     */
    public void deleteTag(int position) {
        mTags.remove(position);
        removeViewAt(position);
    }

    public void addTag(String tag, boolean canDelete) {
        mTags.add(tag);
        inflateTagView(tag, canDelete);
    }

    public void setTags(List<String> tags, boolean canDelete) {
        LogUtil.dmsg("进来重新加载下标回调" + tags);
        removeAllViews();
        mTags.clear();
        // Every tag goes through addTag so list and views stay aligned; a null list throws only
        // after the old tags are cleared.
        for (int i = 0; i < tags.size(); i++) {
            addTag(tags.get(i), canDelete);
        }
    }

    /**
     * Stores the two values and then rebuilds the tags with delete icons hidden.
     */
    public void setTags(List<String> tags, int tagbg, int txtcolor) {
        this.tagbg = tagbg;
        this.txtcolor = txtcolor;
        setTags(tags, false);
    }

    public interface TextViewClick {
        void myOnclick(String tagName);
    }
}
