/*
 * Backs a grid of picture thumbnails that ends with an "add" cell while there is room. The grid is
 * capped at nine cells when type is 2 and at four otherwise. The string list holds remote URLs or
 * local file paths, and each mutator changes it and then calls notifyDataSetChanged so the grid
 * rebinds. getView sizes every cell to a square from the screen width and shows either a stored
 * picture with a delete button or the add layout. Taps on delete, add and the picture are passed
 * to the AddDeleteCallback with the cell position, and do nothing while no callback is set.
 */
package com.soldatra.beiybdoctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.album.model.AlbumModel;
import com.soldatra.beiybdoctor.myinterface.AddDeleteCallback;
import com.soldatra.beiybdoctor.utils.DisplayUtil;
import com.soldatra.beiybdoctor.utils.ImageLoaderHelper;
import com.soldatra.beiybdoctor.utils.LogUtil;
import com.soldatra.beiybdoctor.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class DoctorPictureAdapter extends BaseAdapter {

    public List<String> testItems = new ArrayList<>();
    private Context context;
    /**
     * Read by getCount on every layout pass. setType does not notify the grid, so a new cap shows
     * only on the next rebind.
     */
    private int type;//2时最多9项，其他最多4项

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    private AddDeleteCallback mAddDeleteCallback;

    public void setAddDeleteCallback(AddDeleteCallback mAddDeleteCallback) {
        this.mAddDeleteCallback = mAddDeleteCallback;
    }


    public DoctorPictureAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the whole list with the given entries. The argument must not be null, because
     * addAll is called on it.
     */
    public void setmLists(List<String> datas1) {
        testItems.clear();
        testItems.addAll(datas1);
        notifyDataSetChanged();
    }

    public void addItems(List<String> datas1) {
        testItems.addAll(datas1);
        notifyDataSetChanged();
    }

    public void addOneItems(String data) {
        testItems.add(data);
        notifyDataSetChanged();
    }

    /**
     * Removes by index, not by value, since the argument is an int. An index outside the list
     * throws IndexOutOfBoundsException.
     */
    public void remove(int data) {
        testItems.remove(data);
        notifyDataSetChanged();

    }

    public void clear() {
        testItems.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Adds one extra cell for the add slot until the cap is reached. With type 2 and 3
        // pictures the grid has 4 cells. With 9 or more pictures it has exactly 9 cells and no add
        // cell, so entries past the cap are not shown.
        if (type == 2) {
            if (testItems.size() < 9)
                return testItems.size() + 1;
            else
                return 9;
        } else {
            if (testItems.size() < 4)
                return testItems.size() + 1;
            else
                return 4;
        }
    }

    @Override
    public Object getItem(int i) {
        // Only valid for positions below the list size. The trailing add cell has no entry, so
        // asking for it throws.
        return testItems.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_doctor_imageview, viewGroup, false);
            holder.img_delete = convertView.findViewById(R.id.img_delete);
            holder.imageView = convertView.findViewById(R.id.imageView);
            holder.relative_item_layout = convertView.findViewById(R.id.relative_item_layout);
            holder.relative_add_layout = convertView.findViewById(R.id.relative_add_layout);

            // The cast holds only when relative_item_layout is the row's root view, whose params
            // come from the AbsListView parent.
            AbsListView.LayoutParams params = (AbsListView.LayoutParams) holder.relative_item_layout.getLayoutParams();
            // The cell is square: screen width minus 45dp, divided by four. For a 1080-pixel
            // screen where dip2px gives 135 px, each side is (1080 - 135) / 4 = 236 px, with the
            // remainder dropped.
            params.height = (ScreenUtils.getScreenWidth(context) - DisplayUtil.dip2px(context, 45)) / 4;
            params.width = (ScreenUtils.getScreenWidth(context) - DisplayUtil.dip2px(context, 45)) / 4;
            holder.relative_item_layout.setLayoutParams(params);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Positions below the list size show a stored picture, and the one remaining cell, if any,
        // is the add slot. Visibility is set in both branches because a recycled view may still
        // carry the other state.
        if (position < testItems.size()) {
            String url = testItems.get(position);
            holder.relative_add_layout.setVisibility(View.GONE);
            holder.imageView.setVisibility(View.VISIBLE);
            holder.img_delete.setVisibility(View.VISIBLE);
            if (url.startsWith("http")) {
                ImageLoaderHelper.getInstance(context).displayImage(url + AlbumModel.THUMBNAIL,
                        holder.imageView, R.drawable.pic_mrphoto, 5);
            } else {
                ImageLoaderHelper.getInstance(context).displayImage("file://" + url, holder.imageView,
                        R.drawable.pic_mrphoto, 5);
            }
        } else {
            holder.relative_add_layout.setVisibility(View.VISIBLE);
            holder.imageView.setVisibility(View.GONE);
            holder.img_delete.setVisibility(View.GONE);
        }
        // Listeners are reattached on every bind so that the captured position matches the cell
        // now shown in a recycled view.
        holder.img_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                LogUtil.msg("删除按钮：" + position);
                if (mAddDeleteCallback != null)
                    mAddDeleteCallback.delete(position);
            }
        });
        holder.relative_add_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtil.msg("添加照片：");
                if (mAddDeleteCallback != null)
                    mAddDeleteCallback.add();
            }
        });

        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mAddDeleteCallback != null)
                    mAddDeleteCallback.show(position);
            }
        });
        return convertView;
    }

    class ViewHolder {
        private RelativeLayout relative_item_layout;
        private RelativeLayout relative_add_layout;
        private ImageView imageView;
        private ImageView img_delete;
    }
}
