/*
 * Keeps one shared loading dialog in static fields. showProgressDialog reuses it while calls come
 * from the same context and builds a new one when the context changes. dismissProgressDialog
 * closes it and clears both fields, so the next show starts fresh.
 */
package com.soldatra.beiybdoctor.dialog.load;

import android.content.Context;
import android.content.DialogInterface;

/**
 * 全局只有一个加载框：showProgressDialog 显示（换了页面就重新创建），dismissProgressDialog 关闭。
 */
public class DialogMaker {

    private static EasyProgressDialog progressDialog;
    /** 当前加载框所在的页面 */
    private static Context owner;

    /**
     * @param title      标题，加载框不显示标题
     * @param message    提示文字
     * @param canCancel  能否按返回键取消
     * @param listener   取消时的回调
     */
    public static EasyProgressDialog showProgressDialog(Context context, String title, String message,
                                                        boolean canCancel, DialogInterface.OnCancelListener listener) {
        // Contexts are compared by reference. A call from a different page dismisses the old
        // dialog and builds one for the new page, while a repeat call from the same page only
        // swaps the text. The title argument is not read anywhere in this method.
        if (progressDialog == null || owner != context) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = new EasyProgressDialog(context, message);
            owner = context;
        } else {
            progressDialog.setMessage(message);
        }
        // Cancel settings are applied on every call, so a reused dialog takes the latest canCancel
        // and listener rather than those of the first call.
        progressDialog.setCancelable(canCancel);
        progressDialog.setOnCancelListener(listener);
        progressDialog.show();
        return progressDialog;
    }

    public static void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Cancelling with the back key does not come through here. After such a cancel the fields
        // still hold the old dialog, and the next call from the same page shows it again.
        progressDialog = null;
        owner = null;
    }
}
