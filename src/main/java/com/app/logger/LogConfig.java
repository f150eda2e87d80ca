/*
 * Holds the logger's display settings: a method count, the thread-info and border flags, and a
 * depth. Each setter returns this, so a whole config can be built in one chained expression and
 * passed to Logger.setConfig.
 */
package com.app.logger;

public class LogConfig {

    /*输出日志默认行数*/
    int methodCount = 0;
    /*是否显示线程信息*/
    boolean showThreadInfo = true;
    /*是否显示边框*/
    boolean showBorder = false;
    int depth = 2;

    /**
     * @param methodCount 栈帧深度
     * @return 日志配置属性
     */
    public LogConfig setMethodCount(int methodCount) {
        this.methodCount = methodCount;
        return this;
    }

    public LogConfig setShowBorder(boolean border) {
        this.showBorder = border;
        return this;
    }

    /**
     * 是否显示线程信息
     */
    public LogConfig setShowThreadInfo(boolean showThreadInfo) {
        this.showThreadInfo = showThreadInfo;
        return this;
    }

    public LogConfig setDepth(int depth) {
        this.depth = depth;
        return this;
    }
}
