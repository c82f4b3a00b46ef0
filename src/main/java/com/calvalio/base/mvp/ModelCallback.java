/*
 * A Callback under another name, declaring no members of its own.
 */
package com.calvalio.base.mvp;

public interface ModelCallback<T> extends Callback<T> {
}
