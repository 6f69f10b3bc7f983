/*
 * Shows a list of strings as tag views laid out by FlowLayout and passes a tapped tag's string to
 * a TextViewClick. Each tag is inflated from item_tag_layout. Its TextView shows the string in
 * square brackets, keeps the plain string as its view tag, and uses this view as its click
 * listener. setTags replaces every tag, while addTag appends one.
 */
package com.soldatra.beiybdoctor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.soldatra.beiybdoctor.R;

import java.util.ArrayList;
import java.util.List;

public class MyTagListView extends FlowLayout implements View.OnClickListener {

    private final List<String> mTags = new ArrayList<>();
    private int tagbg;
    private int txtcolor;
    private Context context;
    private TextViewClick textViewClick;

    public MyTagListView(Context context) {
        super(context);
        init(context);
    }

    public MyTagListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MyTagListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setClick(TextViewClick textViewClick) {
        this.textViewClick = textViewClick;
    }


    @Override
    public void onClick(View v) {
        if (textViewClick != null) {
            // The view tag holds the string without the brackets added to the text, so the
            // callback receives the plain value.
            textViewClick.myOnclick((String) v.getTag());
        }

    }


    public interface TextViewClick {
        void myOnclick(String name);
    }

    private void init(Context context) {
        this.context = context;
    }

    private void inflateTagView(String tag, boolean canDelete) {
        // Inflating with a null parent means the layout_ attributes on the item's root element are
        // not applied.
        View rootView = LayoutInflater.from(context).inflate(R.layout.item_tag_layout, null);
        TextView tagTV = (TextView) rootView.findViewById(R.id.tv_item);
        tagTV.setText("[" + tag + "]");
        tagTV.setTag(tag);
        tagTV.setOnClickListener(this);
        addView(rootView);
    }

    public void addTag(String tag, boolean canDelete) {
        // mTags and the child views are added together, so they stay in the same order; a
        // duplicate string gets its own view.
        mTags.add(tag);
        inflateTagView(tag, canDelete);
    }

    public void setTags(List<String> tags, int tagbg, int txtcolor) {
        this.tagbg = tagbg;
        this.txtcolor = txtcolor;
        setTags(tags, false);
    }

    public void setTags(List<String> tags, boolean canDelete) {
        // Views and the list are cleared together before the new tags are added, so no old tag
        // remains.
        removeAllViews();
        mTags.clear();
        for (int i = 0; i < tags.size(); i++) {
            String tagName = tags.get(i);
            addTag(tagName, canDelete);
        }
    }
}
