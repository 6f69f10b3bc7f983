/*
 * Binds PhotoBean items to square grid cells that show either a camera tile or a photo thumbnail
 * with a selection mark, and passes taps on to a CallbackPosition. Callers fill testItems through
 * setmLists, addItems, addOneItems, remove or clear, and each of these calls notifyDataSetChanged
 * so the grid rebinds through getView. Tapping a photo's click layout toggles its chosen flag,
 * moves the shared hasSelect counter up to the mCount limit, and reports the new count. Tapping
 * the image reports its position, and tapping the camera tile asks the callback to open the
 * camera. getView reads mMultiple when it binds a cell and mCount when a tap happens.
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
import com.soldatra.beiybdoctor.album.model.AlbumModel;
import com.soldatra.beiybdoctor.album.utils.ThumbnailsUtil;
import com.soldatra.beiybdoctor.utils.DisplayUtil;
import com.soldatra.beiybdoctor.utils.LogUtil;
import com.soldatra.beiybdoctor.utils.ScreenUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import java.util.ArrayList;
import java.util.List;

/**
 * 相簿内的照片列表适配器
 */

public class PhotoAlbumDetailAdapter extends BaseAdapter{
    /**
     * Backing list, public and returned as is by getList, so outside edits show only after
     * notifyDataSetChanged runs.
     */
    public List<PhotoBean> testItems = new ArrayList<>();
    /**
     * Running count of chosen photos. Only the tap handler in getView changes it, and that handler
     * checks it against mCount before a new choice and passes it to the count callback.
     */
    private int hasSelect =0;
    /**
     * When true, each photo cell shows its select mark; when false, the mark is hidden, but taps
     * still toggle choices.
     */
    private boolean mMultiple = true;

    /**
     * Selection limit, 9 by default. It is read at tap time, so a setCount call takes effect on
     * the next tap.
     */
    private int mCount = 9;

    /**
     * Receiver for camera, position and count events; every use is null-checked, so the adapter
     * still works without one.
     */
    private CallbackPosition mCallbackPosition;
    private Context context;

    public PhotoAlbumDetailAdapter(Context context) {
        this.context = context;

    }

    public void setMultiple(boolean multiple) {
        mMultiple = multiple;
    }
    public void setCount(int count) {
        mCount = count;
    }

    /**
     * Returns the live backing list, so a caller sees the chosen flags that taps set.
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
     * Replaces all items with the given list's elements; ArrayList.addAll throws if the list is
     * null.
     */
    public void setmLists(List<PhotoBean> list)  {
        testItems.clear();
        testItems.addAll(list);
        notifyDataSetChanged();
    }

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
        // The position doubles as the id, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        final View view;
        // A cell is inflated and sized only when no recycled view is offered; a recycled view
        // reuses the holder stored in its tag.
        if(convertView == null){
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_photo_album_detail_layout,parent,false);
            holder.iv_photo = (ImageView) view.findViewById(R.id.iv_photo);
            holder.iv_select = (ImageView) view.findViewById(R.id.iv_select);
            holder.relative_item_layout = (RelativeLayout) view.findViewById(R.id.relative_item_layout);
            holder.relative_click_layout = (RelativeLayout) view.findViewById(R.id.relative_click_layout);
            AbsListView.LayoutParams params = (AbsListView.LayoutParams) holder.relative_item_layout.getLayoutParams();
            // Each cell is a square a quarter of the screen width after a 25 dp margin. For
            // example, a 1080 px screen with a 75 px margin gives (1080 - 75) / 4 = 251 px,
            // because integer division drops the remainder.
            params.width = (ScreenUtils.getScreenWidth(context) - DisplayUtil.dip2px(context,25))/4;
            params.height = (ScreenUtils.getScreenWidth(context) - DisplayUtil.dip2px(context,25))/4;
            holder.relative_item_layout.setLayoutParams(params);
            view.setTag(holder);
        }else{
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        // This item is read before the size check, so the position must already be valid.
        final PhotoBean photoInfo =testItems.get(position);
        if(testItems !=null&&testItems.size()>0){
            // The camera tile has no select mark; its image click is replaced and the
            // relative_click_layout listener is cleared.
            if(photoInfo.getIsCamera()){//显示相机
                holder.iv_select.setVisibility(View.GONE);
                holder.relative_click_layout.setOnClickListener(null);
                holder.relative_click_layout.setClickable(false);
                holder.iv_photo.setImageResource(R.drawable.icon_pszp);
                // The camera tile's click carries no position; it only asks the callback to open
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
                        LogUtil.dmsg(":===正常读取==========："+url);
                        // Caps the decoded image at 100 x 100 for this load; the fallback below
                        // passes no size.
                        ImageSize imageSize = new ImageSize(100, 100);
                        ImageLoader.getInstance().displayImage(url, holder.iv_photo,imageSize);
                    }else{
                        String  absolutePath  = photoInfo.getAbsolutePath();
                        LogUtil.dmsg("相册拍照==========:"+absolutePath);
                        ImageLoader.getInstance().displayImage("file://"+absolutePath, holder.iv_photo);
                    }
                }
                // Visibility and mark image are set on every bind, because a recycled cell may
                // still show another photo's state or the camera tile's hidden mark.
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
                // replaces the listener from the cell's earlier use.
                holder.relative_click_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Deselect path: it clears the flag, lowers the count and reports DELETE
                        // with the photo's absolute path.
                        if(photoInfo.isChoose()){
                            testItems.get(position).setChoose(false);
                            hasSelect--;
                            holder.iv_select.setImageResource(R.drawable.nim_picker_image_normal);
                            if(mCallbackPosition !=null){
                                mCallbackPosition.count(hasSelect, AlbumModel.DELETE, testItems.get(position).getAbsolutePath());
                            }
                        }else{
                            // A new choice is refused once the count reaches mCount. With mCount 9
                            // and 9 photos chosen, a tenth tap only shows the toast and changes
                            // nothing.
                            if(hasSelect >=mCount){//已达到最多可选数量
                                Toast.makeText(context,"最多选择"+mCount+"张图片",Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // Otherwise the photo is marked, the count rises and ADD is reported
                            // with the new count; going from 2 to 3 chosen reports 3.
                            testItems.get(position).setChoose(true);
                            hasSelect++;
                            holder.iv_select.setImageResource(R.drawable.icon_click);
                            if(mCallbackPosition !=null){
                                mCallbackPosition.count(hasSelect, AlbumModel.ADD, testItems.get(position).getAbsolutePath());
                            }
                        }

                    }
                });
                // A tap on the image itself, not on the click layout, reports only the position
                // and leaves the selection alone.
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
