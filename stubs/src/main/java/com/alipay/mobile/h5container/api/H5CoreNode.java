/** Stand-in for the Nebula H5 container's node type (not served): what a plugin is initialised with (the page). */
package com.alipay.mobile.h5container.api;

public interface H5CoreNode {
}
