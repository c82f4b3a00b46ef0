/*
 * Adds nothing to BaseModel; subclasses still supply getUrls for execute.
 */
package com.calvalio.base.mvp;

public abstract class BaseMvpPresenter extends BaseModel {
}
