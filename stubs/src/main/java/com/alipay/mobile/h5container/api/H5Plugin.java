/** Stand-in for the Nebula H5 container's plugin contract (not served): the calls the page makes on a plugin. */
package com.alipay.mobile.h5container.api;

public interface H5Plugin {

    void onPrepare(H5EventFilter filter);

    void onInitialize(H5CoreNode node);

    boolean interceptEvent(H5Event event, H5BridgeContext context);

    boolean handleEvent(H5Event event, H5BridgeContext context);

    void onRelease();
}
