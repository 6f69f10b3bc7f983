/*
 * Static sizing helpers for views whose parent is a LinearLayout. Each one casts the view's
 * current params to LinearLayout.LayoutParams, writes a pixel width and height, logs them and sets
 * the params back so the new size takes effect. Sizes come from the screen width and an aspect
 * ratio, from explicit values, or from splitting the screen into three button columns.
 */
package com.soldatra.beiybdoctor.tools;

import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.soldatra.beiybdoctor.utils.CustomTools;
import com.soldatra.beiybdoctor.utils.DisplayUtil;
import com.soldatra.beiybdoctor.utils.LogUtil;
import com.soldatra.beiybdoctor.utils.ScreenUtils;

public class PatientTools {
    public static String PATH = "path";
    public static String CACHEFILE = Environment.getExternalStorageDirectory().getAbsolutePath() + "/youbao/cache/";

//设置整体布局大小
    /**
     * @param context
     * @param ivBg    需要修改的布局大小
     * @param a       宽高比
     */
    public static void setLayoutSizePatient(Context context, View ivBg, Double a) {
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) ivBg.getLayoutParams();
        param.width = ScreenUtils.getScreenWidth(context);
        // Height is the screen width divided by the width-to-height ratio a, truncated to int; for
        // example, a 1080 px screen with a = 2.0 gives 540.
        int v = (int) (ScreenUtils.getScreenWidth(context) / a);
        param.height = v;
        LogUtil.dmsg("获取宽度：" + param.width + "===获取高度：" + v);
        ivBg.setLayoutParams(param);


    }
    /*
     * 传入View，宽度，高度
     * */
    public static void setLinearLayoutSizeWH(Context context, View ivBg, int a, int b) {
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) ivBg.getLayoutParams();
        param.width = a;
        param.height = b;
        LogUtil.dmsg("获取宽度：" + a + "===获取高度：" + b);
        ivBg.setLayoutParams(param);

    }

    public static void setBtnSize(Context context, ImageView ietMedic,ImageView ietAdvise,ImageView ietMy,View view){
        // Each button gets a third of the screen width left after subtracting
        // DisplayUtil.dip2px(context, 20); for example, 1080 minus 60 gives 340. The height is
        // about 1.15 times that width, truncated.
        int setW=(ScreenUtils.getScreenWidth(context)-DisplayUtil.dip2px(context,20))/3;
        int setH=(int) (setW*1.15);
        LogUtil.dmsg("每一个的宽度："+setW+"===="+"高度:"+setH);
        CustomTools.setLinearLayoutSizeWH(context,ietMedic,setW,setH);
        CustomTools.setLinearLayoutSizeWH(context,ietAdvise,setW,setH);
        CustomTools.setLinearLayoutSizeWH(context,ietMy,setW,setH);
        // The fourth view spans the full screen width, and its height is half a button's height
        // less 20 px.
        CustomTools.setLinearLayoutSizeWH(context,view,ScreenUtils.getScreenWidth(context),setH/2-20);
    }

}
