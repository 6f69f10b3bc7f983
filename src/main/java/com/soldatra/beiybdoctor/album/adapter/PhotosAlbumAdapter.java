/*
 * Binds AlbumBean items to list rows that show a cover thumbnail, the album name and its photo
 * count, and reports row taps by position through a CallbackPosition. The list is filled through
 * setmLists, addItems, addOneItems, remove and clear, and each of these calls notifyDataSetChanged
 * so getView rebinds the rows.
 */
package com.soldatra.beiybdoctor.album.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.album.bean.AlbumBean;
import com.soldatra.beiybdoctor.album.callback.CallbackPosition;
import com.soldatra.beiybdoctor.album.utils.ThumbnailsUtil;
import com.soldatra.beiybdoctor.utils.DisplayUtil;
import com.soldatra.beiybdoctor.utils.LogUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册列表适配器
 */

public class PhotosAlbumAdapter extends BaseAdapter{
    /**
     * Private backing list, changed only through the mutator methods below.
     */
    private List<AlbumBean> testItems = new ArrayList<>();
    private boolean mMultiple = true;
    private int mCount = 9;

    /**
     * Receives the tapped row's position. It is null-checked, so taps are ignored when it is
     * unset.
     */
    private CallbackPosition mCallBack;
    private Context context;

    public PhotosAlbumAdapter(Context context) {
        this.context = context;

    }

    public void setMultiple(boolean multiple) {
        mMultiple = multiple;
    }
    public void setCount(int count) {
        mCount = count;
    }
    public void setCallBack(CallbackPosition callBack) {
        mCallBack = callBack;
    }
    /**
     * Replaces all albums with the given list's elements; ArrayList.addAll throws if the list is
     * null.
     */
    public void setmLists(List<AlbumBean> list)  {
        testItems.clear();
        testItems.addAll(list);
        notifyDataSetChanged();
    }

    public void addItems(List<AlbumBean> list)  {
        testItems.addAll(list);
        notifyDataSetChanged();
    }

    public void addOneItems(AlbumBean bean)  {
        testItems.add(bean);
        notifyDataSetChanged();
    }

    /**
     * The index must be in 0..size-1, or ArrayList throws IndexOutOfBoundsException.
     */
    public void remove(int position){
        testItems.remove(position);
        notifyDataSetChanged();
    }

    public void clear() {
        testItems.clear();
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        // Returns the album count, which is 0 for an empty list.
        if(testItems !=null&&testItems.size()>0){
            return testItems.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return testItems.get(position);
    }


    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when albums move.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        final View view;
        // Views are looked up only for a newly inflated row; a recycled row reuses the holder in
        // its tag.
        if(convertView == null){
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_photos_album_layout,parent,false);
            holder.linear_item_layout = (LinearLayout) view.findViewById(R.id.linear_item_layout);
            holder.iv_album_head = (ImageView)view.findViewById(R.id.iv_album_head);
            holder.tv_album_name = (TextView) view.findViewById(R.id.tv_album_name);
            holder.tv_album_count = (TextView) view.findViewById(R.id.tv_album_count);
            view.setTag(holder);
        }else{
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        // On an empty list nothing is bound and the row is returned as it is.
        if(testItems.size()>0){
            AlbumBean bean = testItems.get(position);
            // The cover is looked up from the album's image id and file path, the same way as a
            // photo thumbnail.
            String headPath = ThumbnailsUtil.getThumbnailWithImageID(bean.getImageId(), bean.getFilePath());
            // The decode target is 60 dp on each side, converted to pixels for the current screen.
            ImageSize imageSize = new ImageSize(DisplayUtil.dip2px(context,60), DisplayUtil.dip2px(context,60));
            ImageLoader.getInstance().displayImage(headPath, holder.iv_album_head, imageSize);
            holder.tv_album_name.setText(bean.getAlbumName());
            // Shows the size of the album's photo list in brackets, so an album of 12 photos reads
            // (12)张.
            holder.tv_album_count.setText("("+bean.getList().size()+")张");
            // The listener is rebuilt on every bind, so a recycled row reports its current
            // position and not an old one.
            holder.linear_item_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mCallBack !=null){
                        mCallBack.positon(position);
                    }
                }
            });
        }
        return view;
    }

    /**
     * Slides the given view from three times width to its own place along the x axis over 500 ms.
     * With width 100, it starts 300 px to the right.
     */
    private void myTranslateAnimation(RelativeLayout moveView, int width) {
        LogUtil.dmsg("距离："+width);
        TranslateAnimation animation = new TranslateAnimation(width*3, 0, 0, 0);
        animation.setDuration(500);//设置动画持续时间
        moveView.startAnimation(animation);
    }

    /**
     * Holds the row's four child views so a rebind skips findViewById.
     */
    class ViewHolder{
        private LinearLayout linear_item_layout;
        private ImageView iv_album_head;
        private TextView tv_album_name;
        private TextView tv_album_count;
    }
}
