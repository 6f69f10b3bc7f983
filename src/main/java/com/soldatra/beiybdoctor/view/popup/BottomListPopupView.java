/*
 * Shows a bottom-sheet list of strings with an optional title row and cancel button, and reports
 * the tapped row to a listener. Callers configure it with the chained setters, which only store
 * values; initPopupContent later reads title and data once to fill the title row and the adapter.
 * The outer and per-row layouts come from the constructor ids, or from default layouts when an id
 * is 0. A tap calls the listener first, then dismisses 100 ms later if the popup's autoDismiss
 * flag is set.
 */
package com.soldatra.beiybdoctor.view.popup;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.adapter.BottomListPopupAdapter;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

import java.util.Arrays;

/**
 * Description: 可自定义的底部列表弹窗
 */
public class BottomListPopupView extends BottomPopupView {
    private BottomListPopupAdapter bottomListPopupAdapter;
    private OnSelectListener selectListener;
    /**
     * Unboxed by initPopupContent, so the second constructor must not be given null; the first
     * constructor leaves it true.
     */
    private Boolean mIsShowCancelBtn = true;


    String[] data;
    CharSequence title;
    int checkedPosition = -1;

    /**
     * A value of 0 selects the default layout in getImplLayoutId; the same rule holds for
     * bindItemLayoutId when the adapter is built.
     */
    protected int bindLayoutId;
    protected int bindItemLayoutId;
    RecyclerView recyclerView;
    TextView tv_title, tv_cancel;
    LinearLayout ll_title;

    public BottomListPopupView(@NonNull Context context, int bindLayoutId, int bindItemLayoutId) {
        super(context);
        this.bindLayoutId = bindLayoutId;
        this.bindItemLayoutId = bindItemLayoutId;
    }

    /**
     * Leaves both layout ids at 0, so the default outer and row layouts are used.
     */
    public BottomListPopupView(@NonNull Context context, Boolean mIsShowCancelBtn) {
        super(context);
        this.mIsShowCancelBtn = mIsShowCancelBtn;
    }

    @Override
    protected int getImplLayoutId() {
        // bindLayoutId from the constructor is used when given; otherwise this default layout
        // is used for inflation.
        return bindLayoutId == 0 ? R.layout.xpopup_bottom_cancel_list : bindLayoutId;
    }


    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        // Only ll_title is null-checked, so a custom layout must contain tv_cancel and
        // recyclerView; tv_title is needed only when ll_title exists and a title is set.
        tv_title = findViewById(R.id.tv_title);
        ll_title = findViewById(R.id.ll_title);
        tv_cancel = findViewById(R.id.tv_cancel);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        if (!mIsShowCancelBtn) {
            tv_cancel.setVisibility(GONE);
        }


        if (ll_title != null) {
            // An empty or null title hides the whole title row and, if the layout has one, the
            // divider below it.
            if (TextUtils.isEmpty(title)) {
                ll_title.setVisibility(GONE);
                if (findViewById(R.id.xpopup_divider) != null) {
                    findViewById(R.id.xpopup_divider).setVisibility(GONE);

                }
            } else tv_title.setText(title);
        }

        tv_cancel.setOnClickListener(v -> dismiss());

        recyclerView.setHasFixedSize(true);
        // The row layout falls back to the default when bindItemLayoutId is 0.
        bottomListPopupAdapter = new BottomListPopupAdapter(bindItemLayoutId == 0 ? R.layout.item_bottom_list_popup : bindItemLayoutId);
        bottomListPopupAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        bottomListPopupAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (selectListener != null) {
                // The item is cast to String because the adapter is filled only from the String[]
                // data.
                selectListener.onSelect(position, (String) adapter.getItem(position));
            }
            // Dismissal runs 100 ms after the listener and only when autoDismiss is on; otherwise
            // the popup stays open after a selection.
            postDelayed(() -> {
                if (popupInfo.autoDismiss) {
                    dismiss();
                }
            }, 100);
        });
        recyclerView.setAdapter(bottomListPopupAdapter);
        // data must be set through setStringData before content is built, since Arrays.asList
        // throws on a null array.
        bottomListPopupAdapter.setNewData(Arrays.asList(data));
    }


    /**
     * Only stores the values; they take effect when initPopupContent runs, so call this before the
     * popup is shown.
     */
    public BottomListPopupView setStringData(CharSequence title, String[] data) {
        this.title = title;
        this.data = data;
        return this;
    }

    public BottomListPopupView setOnSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
        return this;
    }


    public BottomListPopupView setCheckedPosition(int checkedPosition) {
        this.checkedPosition = checkedPosition;
        return this;
    }
}
