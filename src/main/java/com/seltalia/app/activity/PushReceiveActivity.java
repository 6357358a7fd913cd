/*
 * Relays a push notification tap: it makes sure MainActivity is running, passes the intent's
 * "params" string to SchemeUtils.openJumpUrl for routing, then finishes itself.
 */
package com.seltalia.app.activity;

import com.blankj.utilcode.util.ActivityUtils;
import com.hjq.bar.TitleBar;
import com.seltalia.app.MainActivity;
import com.seltalia.app.R;
import com.seltalia.app.base.activity.BaseMVCActivity;
import com.seltalia.app.util.SchemeUtils;

public class PushReceiveActivity extends BaseMVCActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_push_receive;
    }

    @Override
    public void initView() {
        // MainActivity is started first only when it is absent from the activity stack. Both
        // branches then pass the same "params" extra to openJumpUrl.
        boolean appExist = ActivityUtils.isActivityExistsInStack(MainActivity.class);
        if (!appExist) {
            ActivityUtils.startActivity(MainActivity.class);
            SchemeUtils.openJumpUrl(getIntent().getStringExtra("params"));
        } else {
            SchemeUtils.openJumpUrl(getIntent().getStringExtra("params"));
        }
        finish();
    }

    @Override
    public void initData() {
    }

    @Override
    public TitleBar getTitleBar() {
        return null;
    }
}
