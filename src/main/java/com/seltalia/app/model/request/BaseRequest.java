/*
 * Generic serializable envelope whose one public field carries a request body of any type.
 */
package com.seltalia.app.model.request;

import java.io.Serializable;

public class BaseRequest<T> implements Serializable {
    public T _requestBody;
}
