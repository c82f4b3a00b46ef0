package com.base.router.facade.service;

import com.base.router.facade.template.IProvider;

/** Turns objects into extras; the injectors ask for it but use none of it. */
public interface SerializationService extends IProvider {
}
