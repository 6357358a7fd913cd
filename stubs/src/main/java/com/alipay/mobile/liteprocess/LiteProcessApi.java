package com.alipay.mobile.liteprocess;

import com.alipay.dexpatch.m.ProcessInfo;
import com.alipay.mobile.quinox.utils.ContextHolder;

/**
 * Stand-in for the mPaaS lite-process API (not served): tells the main process (named as the package) from a
 * lite process (":lite…") by this process's name. Before the framework start every process counts as the main one.
 */
public class LiteProcessApi {
    public static boolean isLiteProcess() {
        return ContextHolder.getContext() != null && new ProcessInfo(ContextHolder.getContext()).isLiteProcess();
    }

    public static boolean isMainProcess() {
        return ContextHolder.getContext() == null || new ProcessInfo(ContextHolder.getContext()).isMainProcess();
    }
}
