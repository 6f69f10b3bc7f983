/*
 * ItemTouchHelper callback that lets a RecyclerView's items be dragged, reporting each step to an
 * OnItemCallbackListener by adapter position. Drag direction depends on the layout manager and
 * swiping is turned off. The constructor can disable starting a drag with a long press.
 */
package com.soldatra.beiybdoctor.myinterface;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * ItemTouchHelper 的回调：长按拖动条目（可关闭），移动结果交给 OnItemCallbackListener.onMove。
 */
public class OnItemCallbackHelper extends ItemTouchHelper.Callback {

    private final OnItemCallbackListener mListener;

    /**
     * 是否可以长按拖拽
     */
    private final boolean isCanDrag;

    public OnItemCallbackHelper(OnItemCallbackListener listener, boolean isCanDrag) {
        this.mListener = listener;
        this.isCanDrag = isCanDrag;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags;
        // Grids move items in all four directions; any other layout manager allows only up and
        // down.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        } else {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        }
        // Swipe flags are 0, so no item can be swiped.
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Called each time the dragged item crosses a target, with both adapter positions.
        // Returning true tells ItemTouchHelper the move took place.
        mListener.onMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        mListener.onSwipe(viewHolder.getAdapterPosition());
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return isCanDrag;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }
}
