/*
 * Contract with one hook run at startup and one at teardown.
 */
package com.hb.hutil.core;

//监听容器初始化和销毁
public interface Lifecycle {
    public void init();
    public void destory();
}
