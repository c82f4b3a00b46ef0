/*
 * Same contract as Callback: success or failure, then completion.
 */
package com.calvalio.base.mvp;

public interface RequestCallback<T> extends Callback<T> {
}
