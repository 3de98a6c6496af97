/*
 * Generic holder contract: getData returns, and setData replaces, one value of type T.
 */
package com.meldelia.models.IO.interfaces;

public interface BidsDataAccess<T> {

    public T getData();
    public void setData(T data);
}
