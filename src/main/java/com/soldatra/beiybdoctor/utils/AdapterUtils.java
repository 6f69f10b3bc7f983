/*
 * Replaces a BaseQuickAdapter's contents with an empty-state view. In the network-error variant
 * the view has a tappable reload prompt; in the no-content variant it can carry a custom message.
 * Both inflate empty_data_layout through setAdapterView, which fills in the text and icon, clears
 * the adapter's data and refreshes the list.
 */
package com.soldatra.beiybdoctor.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.soldatra.beiybdoctor.R;

/**
 * Adapter工具类
 */

public class AdapterUtils {
    /**
     * 网络异常时显示
     *
     * @param adapter
     */
    public static void showErrorView(Context context, BaseQuickAdapter adapter, View.OnClickListener onClickListener) {
        String str = "网络异常，点击重新加载。";
        setAdapterView(context, adapter, str, R.drawable.pic_nowifi, true, onClickListener);
    }

    public static void showEmptyView(Context context, BaseQuickAdapter adapter, String msg) {
        String str = "";
        // A null or empty msg falls back to the default no-content text.
        if (TextUtils.isEmpty(msg)) {
            str = "暂无相关内容";
        } else {
            str = msg;
        }
        setAdapterView(context, adapter, str, R.drawable.pic_empty, false, null);
    }

    private static void setAdapterView(Context context, BaseQuickAdapter adapter, String str
            , int icon, boolean isReload, View.OnClickListener onClickListener
    ) {
        // The root of empty_data_layout must be a RelativeLayout, or this cast throws.
        RelativeLayout view = (RelativeLayout) View.inflate(context, R.layout.empty_data_layout, null);
        view.setVisibility(View.VISIBLE);
        ((TextView) view.findViewById(R.id.tv_default)).setText(str);
        ((ImageView) view.findViewById(R.id.iv_default)).setImageResource(icon);
        if (isReload) {
            view.findViewById(R.id.tv_reload).setVisibility(View.VISIBLE);
            // The whole empty view takes the click, not only the reload label.
            view.setOnClickListener(onClickListener);
        } else {
            view.findViewById(R.id.tv_reload).setVisibility(View.GONE);
        }
        // Existing rows are cleared so the adapter has no items and shows the empty view after the
        // refresh.
        adapter.getData().clear();
        adapter.setEmptyView(view);
        adapter.notifyDataSetChanged();
    }
}
