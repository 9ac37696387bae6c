/*
 * Base for one clickable row of YlDrawerDialog: a subclass supplies the text and handles the
 * click, and colour and tag default to 0.
 */
package com.lanvilio.base.dialog;

import android.view.View;

public abstract class DialogItem implements View.OnClickListener {
    /**
     * 获取需要显示的内容
     */
    public abstract String getText();

    /**
     * 获取文字颜色资源ID，0表示使用默认颜色
     */
    public int getColor() {
        return 0;
    }

    /**
     * 用于区分各个Item所代表的命令
     */
    public int getTag() {
        return 0;
    }
}
