/*
 * Serializable request carrying the avatar value to save, as a string.
 */
package com.seltalia.app.model.request;

import java.io.Serializable;

public class SaveAvatarRequest implements Serializable {

    public String avatar;

}
