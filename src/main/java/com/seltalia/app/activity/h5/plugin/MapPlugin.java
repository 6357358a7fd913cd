/*
 * Bridges two H5 page actions to native screens. onPrepare adds both action names to the
 * container's event filter so they reach handleEvent, which copies string fields from the event's
 * JSON param into a Bundle and starts either PortMapActivity or PortMsgInfoActivity. No data is
 * sent back through the bridge context; the boolean result only tells the container whether this
 * plugin handled the action.
 */
package com.seltalia.app.activity.h5.plugin;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5CoreNode;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5SimplePlugin;
import com.blankj.utilcode.util.ActivityUtils;
import com.seltalia.app.activity.map.PortMapActivity;
import com.seltalia.app.activity.port_msg.portmsglist.PortMsgInfoActivity;

public class MapPlugin extends H5SimplePlugin {

    public static final String PORT_MSG_ACTION = "port_msg";
    public static final String MAP_LBS_ACTION = "map_lbs";

    /**
     * Lists the same two names that onPrepare adds to the filter; nothing in this class reads it.
     */
    public static String[] ACTIONS = new String[]{MAP_LBS_ACTION, PORT_MSG_ACTION};

    @Override
    public boolean handleEvent(H5Event event, H5BridgeContext bridgeContext) {
        String action = event.getAction();
        if (TextUtils.equals(MAP_LBS_ACTION, action)) { //查看航线
            JSONObject param = event.getParam();
            // fastjson's getString returns null for an absent key, so a missing port code is
            // passed on as a null extra rather than rejected.
            String startPortCode = param.getString("startPortCode");
            String endPortCode = param.getString("endPortCode");

            Bundle bundle = new Bundle();
            bundle.putString("startPortCode",startPortCode);
            bundle.putString("endPortCode",endPortCode);
            // The bundle becomes the started activity's extras under the same key names the page
            // sent.
            ActivityUtils.startActivity(bundle,PortMapActivity.class);

            return true;
        } else if (TextUtils.equals(PORT_MSG_ACTION, action)) { //港口信息点击跳转
            JSONObject param = event.getParam();

            String portCode = param.getString("portCode");
            String portName = param.getString("portName");
            String infoType = param.getString("infoType");
            String infoTypeId = param.getString("infoTypeId");

            Bundle bundle = new Bundle();
            bundle.putString("portCode",portCode);
            bundle.putString("portName",portName);
            // Keys are remapped here: the incoming infoTypeId is stored as infoType and the
            // incoming infoType text as infoTypeName, so PortMsgInfoActivity must read them under
            // these names.
            bundle.putString("infoType",infoTypeId);
            bundle.putString("infoTypeName",infoType);
            ActivityUtils.startActivity(bundle,PortMsgInfoActivity.class);

            return true;
        }
        // Any other action reports not handled, so this plugin leaves it alone.
        return false;
    }

    @Override
    public boolean interceptEvent(H5Event event, H5BridgeContext bridgeContext) {
        return false;
    }

    @Override
    public void onInitialize(H5CoreNode node) {
        super.onInitialize(node);
    }

    @Override
    public void onPrepare(H5EventFilter filter) {
        super.onPrepare(filter);
        // Without these calls the container does not deliver either action to handleEvent.
        filter.addAction(MAP_LBS_ACTION);
        filter.addAction(PORT_MSG_ACTION);
    }

    @Override
    public void onRelease() {
        super.onRelease();
    }
}
