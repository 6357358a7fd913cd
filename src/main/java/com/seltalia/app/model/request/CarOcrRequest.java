/*
 * Serializable request holding an image and a type, both as strings.
 */
package com.seltalia.app.model.request;

import java.io.Serializable;

public class CarOcrRequest implements Serializable {

    public String image;
    public String type;
}
