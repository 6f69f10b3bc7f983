package com.soldatra.beiybdoctor.dialog;

import android.content.Context;

/**
 * 上传图片Dialog管理者
 */
public class UploadImgMananger {
    /**
     * One dialog is created lazily and reused while showDialog is called with the same Context.
     * A different Context gets a new dialog, and hideDialog releases the dialog.
     */
    UploadImgDialog uploadImgDialog = null;
    private Context dialogContext = null;

    private UploadImgMananger() {
    }

    public void showDialog(Context context) {
        if (uploadImgDialog == null || dialogContext != context) {
            uploadImgDialog = new UploadImgDialog(context);
            dialogContext = context;
        }
        uploadImgDialog.show();
    }

    public void hideDialog() {
        // Hiding is a no-op if the dialog was never shown or is already gone.
        if (uploadImgDialog != null && uploadImgDialog.isShowing()) {
            uploadImgDialog.dismiss();
        }
        uploadImgDialog = null;
        dialogContext = null;
    }

    /**
     * 根据创建内部类单例模式
     */
    public static UploadImgMananger getInstance() {
        return UploadImgHolder.uploadImgMananger;
    }

    /**
     * 单例
     */
    private static class UploadImgHolder {
        /**
         * The holder class gives lazy, thread-safe creation when getInstance is first called.
         */
        private static UploadImgMananger uploadImgMananger = new UploadImgMananger();
    }


}
