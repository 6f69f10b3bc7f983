package com.soldatra.beiybdoctor.myinterface;

/**
 * Drag-to-move and swipe-to-delete callbacks for list items.
 */
public interface OnItemCallbackListener {
    /**
     * Item被移动的回调
     *
     * @param fromPosition
     * @param toPosition
     */
    void onMove(int fromPosition, int toPosition);

    /**
     * Item被删除的回调
     *
     * @param position
     */
    void onSwipe(int position);
}
