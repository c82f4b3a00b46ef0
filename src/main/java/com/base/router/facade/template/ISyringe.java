package com.base.router.facade.template;

/** Fills a target's fields from its intent or arguments; written per class as X$$Router$$Autowired. */
public interface ISyringe {
    void inject(Object target);
}
