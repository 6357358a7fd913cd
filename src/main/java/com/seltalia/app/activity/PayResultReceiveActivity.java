/*
 * Receives a payment result passed in the launching intent, logs it, posts it on the default
 * EventBus as a PayResultEvent and closes itself at once, so the screen only relays the result to
 * event subscribers.
 */
package com.seltalia.app.activity;

import com.lorderen.app.payment.open.PayResultVO;
import com.hjq.bar.TitleBar;
import com.seltalia.app.R;
import com.seltalia.app.base.activity.BaseMVCActivity;
import com.seltalia.app.event.MessageUtils;
import com.seltalia.app.util.MPLogUtils;

import org.greenrobot.eventbus.EventBus;

public class PayResultReceiveActivity extends BaseMVCActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_push_receive;

    }

    @Override
    public void initView() {
        // The result arrives as a Serializable extra under the key "data", and the cast requires
        // the sender to have stored a PayResultVO there.
        PayResultVO payResultVO = (PayResultVO) getIntent().getExtras().getSerializable("data");
        MPLogUtils.debug("payResultVO = " + payResultVO.toString());
        EventBus.getDefault().post(new MessageUtils.PayResultEvent(payResultVO));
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
