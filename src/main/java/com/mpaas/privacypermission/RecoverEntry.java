/*
 * One-method hook that receives the saved Bundle after a restart.
 */
package com.mpaas.privacypermission;

import android.os.Bundle;

/**
 * 自清理重启后恢复状态的入口，实现类需有public无参构造函数
 */
public interface RecoverEntry {
    void onRecover(Bundle savedInstanceState);
}
