/*
 * Serializable request carrying one image as a string field named img.
 */
package com.seltalia.app.model.request;

import java.io.Serializable;

public class UploadImgRequest implements Serializable {
    public String img;
}
