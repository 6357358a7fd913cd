/** Stand-in for the Nebula H5 container's per-page plugin manager (not served). */
package com.alipay.mobile.h5container.api;

import java.util.List;

public interface H5PluginManager {

    /** Registers the plugins on the page: each gets onPrepare(filter), then onInitialize(page). */
    void register(List<H5Plugin> plugins);
}
