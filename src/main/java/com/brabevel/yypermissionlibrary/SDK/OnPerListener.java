package com.brabevel.yypermissionlibrary.SDK;

/**
 * 权限申请结果：flag 全部拿到；msg 为被拒绝的权限（拿到时为空）
 */
public interface OnPerListener {
    /**
     * msg is the denied list's toString, for example "[android.permission.READ_MEDIA_IMAGES]".
     */
    void result(boolean flag, String msg);
}
