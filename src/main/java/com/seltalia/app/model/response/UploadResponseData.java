/*
 * Serializable upload result giving the stored file name and its URL.
 */
package com.seltalia.app.model.response;

import java.io.Serializable;

public class UploadResponseData implements Serializable {

    public String fileName;
    public String fileUrl;

}
