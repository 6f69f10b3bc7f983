package com.soldatra.beiybdoctor.view.pinnedheader;

import android.support.v7.widget.RecyclerView;

/**
 * RecyclerView adapter whose rows at pinned positions stay drawn at the top of the list while the
 * rows under them scroll past (PinnedHeaderItemDecoration draws them).
 */
public abstract class PinnedHeaderAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * Whether the row at this adapter position is a header to pin.
     */
    public abstract boolean isPinnedPosition(int position);
}
