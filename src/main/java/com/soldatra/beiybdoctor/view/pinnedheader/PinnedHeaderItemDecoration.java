/*
 * On each frame, onDrawOver finds the section header for the first visible row and gets its view
 * from getPinnedView. It then works out how far the next header pushes it and draws it clipped to
 * the list's padding. mPinnedHolder and mPinnedPosition cache the header across frames. The
 * observer clears the position on any adapter change, so the next frame binds again; switching
 * adapters drops the holder too.
 */
package com.soldatra.beiybdoctor.view.pinnedheader;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Draws the header of the section at the top of a RecyclerView whose adapter is a
 * PinnedHeaderAdapter: the nearest pinned row at or above the first visible row. The next pinned
 * row pushes it up as it reaches the top. The header is a view holder of its own, made and bound
 * by the adapter, and made again only when the pinned position or the data changes.
 */
public class PinnedHeaderItemDecoration extends RecyclerView.ItemDecoration {

    private RecyclerView.Adapter mAdapter;
    private RecyclerView.ViewHolder mPinnedHolder;
    /**
     * NO_POSITION marks the cached holder as stale, and getPinnedView then binds it again.
     */
    private int mPinnedPosition = RecyclerView.NO_POSITION;

    private final RecyclerView.AdapterDataObserver mDataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            mPinnedPosition = RecyclerView.NO_POSITION;
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            mPinnedPosition = RecyclerView.NO_POSITION;
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            mPinnedPosition = RecyclerView.NO_POSITION;
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            mPinnedPosition = RecyclerView.NO_POSITION;
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            mPinnedPosition = RecyclerView.NO_POSITION;
        }
    };

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Nothing is drawn for other adapters or while no rows are attached.
        if (!(parent.getAdapter() instanceof PinnedHeaderAdapter) || parent.getChildCount() == 0) {
            return;
        }
        PinnedHeaderAdapter adapter = (PinnedHeaderAdapter) parent.getAdapter();
        if (adapter != mAdapter) {
            if (mAdapter != null) {
                mAdapter.unregisterAdapterDataObserver(mDataObserver);
            }
            mAdapter = adapter;
            mAdapter.registerAdapterDataObserver(mDataObserver);
            mPinnedHolder = null;
            mPinnedPosition = RecyclerView.NO_POSITION;
        }

        // getChildAdapterPosition gives NO_POSITION (-1) for a row with no adapter position, and
        // the checks below then draw nothing.
        int firstPosition = parent.getChildAdapterPosition(parent.getChildAt(0));
        int pinnedPosition = firstPosition;
        // Walks back to the nearest pinned row: a first row of 7 with headers at 0 and 5 pins row
        // 5.
        while (pinnedPosition >= 0 && !adapter.isPinnedPosition(pinnedPosition)) {
            pinnedPosition--;
        }
        if (pinnedPosition < 0) {
            return;
        }
        View header = getPinnedView(parent, adapter, pinnedPosition);

        // The next pinned row on screen pushes the header up once its top is above the header's
        // bottom.
        int top = parent.getPaddingTop();
        // Child 0 is skipped because it is the row under the header. With a 40px header and the
        // next header row at top 25, top is -15, so the header is drawn 15px higher.
        for (int i = 1; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position != RecyclerView.NO_POSITION && adapter.isPinnedPosition(position)) {
                top = Math.min(top, child.getTop() - header.getHeight());
                break;
            }
        }

        c.save();
        // The clip keeps a pushed-up header inside the padded area.
        c.clipRect(parent.getPaddingLeft(), parent.getPaddingTop(),
                parent.getWidth() - parent.getPaddingRight(), parent.getHeight() - parent.getPaddingBottom());
        c.translate(parent.getPaddingLeft(), top);
        header.draw(c);
        c.restore();
    }

    @SuppressWarnings("unchecked")
    private View getPinnedView(RecyclerView parent, PinnedHeaderAdapter adapter, int position) {
        if (mPinnedHolder != null && mPinnedPosition == position) {
            return mPinnedHolder.itemView;
        }
        int viewType = adapter.getItemViewType(position);
        // A holder is reused for a new position while the view type matches, and is created again
        // otherwise.
        if (mPinnedHolder == null || mPinnedHolder.getItemViewType() != viewType) {
            mPinnedHolder = adapter.createViewHolder(parent, viewType);
        }
        adapter.bindViewHolder(mPinnedHolder, position);
        mPinnedPosition = position;

        View view = mPinnedHolder.itemView;
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        int widthSpec = View.MeasureSpec.makeMeasureSpec(
                parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight(), View.MeasureSpec.EXACTLY);
        // Only a fixed positive height is kept. MATCH_PARENT, WRAP_CONTENT or no LayoutParams
        // measure to the content height.
        int heightSpec = lp != null && lp.height > 0
                ? View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, heightSpec);
        // The header is laid out at the origin because onDrawOver positions it with translate.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        return view;
    }
}
