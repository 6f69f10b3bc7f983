/*
 * Pages a list of GridViews in a ViewPager; each page is the GridView itself, added to and removed
 * from the container as the pager asks.
 */
package com.soldatra.beiybdoctor.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.List;

public class AudioViewPagerAdapter extends PagerAdapter {
    private List<GridView> gridList;

    public AudioViewPagerAdapter() {
        gridList = new ArrayList<>();
    }

    /**
     * Replaces the whole page list with the given one and tells the pager to redraw.
     */
    public void add(List<GridView> list) {
        if (gridList.size() > 0){
            gridList.clear();
        }
        gridList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return gridList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are keyed by the view returned from instantiateItem, so a view matches its page
        // only by identity.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(gridList.get(position));
        return gridList.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and rebuild every page after notifyDataSetChanged, so
        // grids swapped in by add are shown in place of the old ones.
        return POSITION_NONE;   // 不缓存
    }
}
