/*
 * Serializable request naming the one information item to load, by id.
 */
package com.seltalia.app.model.request;

import java.io.Serializable;

public class InfoDetailRequest implements Serializable {

    /**
     * 信息id
     */
    public String infoId;
}
