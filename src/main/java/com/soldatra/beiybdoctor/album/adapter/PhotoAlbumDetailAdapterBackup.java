/*
 * Binds PhotoBean items to square grid cells that show either a camera tile or a photo with a
 * selection mark, and passes camera and image taps on to a CallbackPosition. Items come in through
 * setmLists, addItems, addOneItems, remove and clear, and each of these calls notifyDataSetChanged
 * so getView rebinds the grid. Tapping a photo's click layout toggles its chosen flag and updates
 * hasSelect within the mCount limit. The result stays in the items and their marks, and the
 * callback hears only image and camera taps. setmLists recounts hasSelect from the chosen flags,
 * and clear sets it to zero.
 */
package com.soldatra.beiybdoctor.album.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.album.bean.PhotoBean;
import com.soldatra.beiybdoctor.album.callback.CallbackPosition;
import com.soldatra.beiybdoctor.album.utils.ThumbnailsUtil;
import com.soldatra.beiybdoctor.utils.DisplayUtil;
import com.soldatra.beiybdoctor.utils.LogUtil;
import com.soldatra.beiybdoctor.utils.ScreenUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 相簿内的照片列表适配器
 */

public class PhotoAlbumDetailAdapterBackup extends BaseAdapter{
    /**
     * Backing list, public and returned as is by getList; outside edits show only after
     * notifyDataSetChanged runs.
     */
    public List<PhotoBean> testItems = new ArrayList<>();
    /**
     * Chosen-photo count, changed by the tap handler and recounted when the list is
     * replaced or cleared.
     */
    private int hasSelect =0;
    /**
     * Controls only whether the select mark is visible; taps toggle choices either way.
     */
    private boolean mMultiple = true;

    /**
     * Selection limit, 9 by default, checked each time a new choice is tapped.
     */
    private int mCount = 9;
    /**
     * Null-checked before every use, so image and camera taps are ignored when it is unset.
     */
    private CallbackPosition mCallbackPosition;

    private Context context;

    public PhotoAlbumDetailAdapterBackup(Context context) {
        this.context = context;

    }

    public void setMultiple(boolean multiple) {
        mMultiple = multiple;
    }
    public void setCount(int count) {
        mCount = count;
    }

    /**
     * Returns the live list, so a caller can read the chosen flags that taps set.
     */
    public List<PhotoBean> getList() {
        if (testItems != null) {
            return testItems;
        }
        return null;
    }

    public void setCallBackPositon(CallbackPosition callbackPositon) {
        mCallbackPosition =callbackPositon;
    }

    /**
     * Copies the given elements, then recounts hasSelect from their chosen flags so the limit
     * check starts correct. A list with 2 chosen items starts the count at 2, which leaves 7 more
     * choices under the default limit.
     */
    public void setmLists(List<PhotoBean> list)  {
        testItems.clear();
        testItems.addAll(list);
        hasSelect = 0;
        for (PhotoBean bean : list) {
            if (bean.isChoose()) {
                hasSelect++;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Appends without touching hasSelect, so chosen flags on the new items do not count toward the
     * limit.
     */
    public void addItems(List<PhotoBean> list)  {
        testItems.addAll(list);
        notifyDataSetChanged();
    }

    public void addOneItems(PhotoBean bean)  {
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
        // Set to zero together with the list, since no items are left to be chosen.
        hasSelect = 0;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        // Returns the item count, which is 0 for an empty list.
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
        // The position doubles as the id, so ids shift when items move.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final  ViewHolder holder;
        final View view;
        // Inflation and square sizing happen only when no recycled view is offered; a recycled
        // view reuses the holder in its tag.
        if(convertView == null){
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_photo_album_detail_layout,parent,false);
            holder.iv_photo = (ImageView) view.findViewById(R.id.iv_photo);
            holder.iv_select = (ImageView) view.findViewById(R.id.iv_select);
            holder.relative_item_layout = (RelativeLayout) view.findViewById(R.id.relative_item_layout);
            holder.relative_click_layout = (RelativeLayout) view.findViewById(R.id.relative_click_layout);
            AbsListView.LayoutParams params = (AbsListView.LayoutParams) holder.relative_item_layout.getLayoutParams();
            // A cell side is (screen width - 25 dp) / 4. With a 1080 px screen and a 75 px margin,
            // that is 1005 / 4 = 251 px after integer division.
            params.width = (ScreenUtils.getScreenWidth(context) - DisplayUtil.dip2px(context,25))/4;
            params.height = (ScreenUtils.getScreenWidth(context) - DisplayUtil.dip2px(context,25))/4;
            holder.relative_item_layout.setLayoutParams(params);
            view.setTag(holder);
        }else{
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        // Read before the size check, so the position must already be valid.
        final PhotoBean photoInfo =testItems.get(position);
        if(testItems !=null&&testItems.size()>0){
            // Camera tile hides the select mark, replaces the image click and drops any old
            // select listener from the recycled cell.
            if(photoInfo.getIsCamera()){//显示相机
                holder.iv_select.setVisibility(View.GONE);
                holder.relative_click_layout.setOnClickListener(null);
                holder.relative_click_layout.setClickable(false);
                holder.iv_photo.setImageResource(R.drawable.icon_pszp);
                // The camera tile's click passes no position; it only asks the callback to open
                // the camera.
                holder.iv_photo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LogUtil.dmsg("打开摄像头");
                        if(mCallbackPosition !=null){
                            mCallbackPosition.camera();
                        }
                    }
                });

            }else{//显示图片
                if (photoInfo != null) {
                    //加载时可以这样，默认先拿到缩略图，获取不到就拿源图片路径
                    String url = ThumbnailsUtil.getThumbnailWithImageID(photoInfo.getImageId(), photoInfo.getFilePath());
                    if(!TextUtils.isEmpty(url)){
                        LogUtil.dmsg("正常读取==========");
                        // The thumbnail path is loaded with no target size, so the image loader
                        // picks its default sizing.
                        ImageLoader.getInstance().displayImage(url, holder.iv_photo);
                    }else{
                        String  absolutePath  = photoInfo.getAbsolutePath();
                        LogUtil.dmsg("相册拍照==========:"+absolutePath);
                        ImageLoader.getInstance().displayImage("file://"+absolutePath, holder.iv_photo);
                    }
                    // Logs the thumbnail lookup result and the absolute path for every photo that
                    // is bound.
                    LogUtil.dmsg(url+"=====:图片=====："+photoInfo.getAbsolutePath());
                }
                // Reset on every bind, because a recycled cell may come from the camera tile,
                // which hid the mark.
                if(mMultiple){//多选
                    holder.iv_select.setVisibility(View.VISIBLE);
                }else{//单选
                    holder.iv_select.setVisibility(View.GONE);
                }
                if(photoInfo.isChoose()){
                    holder.iv_select.setImageResource(R.drawable.icon_click);
                }else{
                    holder.iv_select.setImageResource(R.drawable.nim_picker_image_normal);
                }

                // A new listener is set on every bind. It captures this position and holder and
                // replaces the one from the cell's earlier use.
                holder.relative_click_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Deselect path: it clears the flag, lowers the count and switches the
                        // mark back to the normal image.
                        if(photoInfo.isChoose()){
                            testItems.get(position).setChoose(false);
                            hasSelect--;
                            holder.iv_select.setImageResource(R.drawable.nim_picker_image_normal);
                        }else{
                            // A new choice is refused once the count reaches mCount. With 9 of 9
                            // chosen, a tap shows only the toast and changes nothing.
                            if(hasSelect >=mCount){//已达到最多可选数量
                                Toast.makeText(context,"最多选择"+mCount+"张图片",Toast.LENGTH_SHORT).show();
                                return;
                            }
                            testItems.get(position).setChoose(true);
                            hasSelect++;
                            holder.iv_select.setImageResource(R.drawable.icon_click);
                        }
                        CallbackPosition callbackPositon = mCallbackPosition;
                    }
                });
                // A tap on the image, not on the click layout, reports only the position and
                // leaves the selection alone.
                holder.iv_photo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(mCallbackPosition !=null){
                            mCallbackPosition.positon(position);
                        }
                    }
                });
            }

        }
        return view;
    }

    /**
     * Holds the four child views found once at inflation, so a rebind skips findViewById.
     */
    class ViewHolder{
        private ImageView iv_photo;
        private ImageView iv_select;
        private RelativeLayout relative_item_layout;
        private RelativeLayout relative_click_layout;
    }
}
