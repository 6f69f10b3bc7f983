/*
 * Generic response envelope; success() compares status with BaseModel.SUCCESS, so a null status
 * throws.
 */
package com.soldatra.beiybdoctor.base;

import java.io.Serializable;

public class BaseBean<T> implements Serializable {
    public int code;
    public Object error;
    public String status;
    public T data;
    public T objects;

    public boolean success() {
        return status.equals(BaseModel.SUCCESS);
    }
}
