package com.base.jigsaw.config;

/** Whether the dynamic views are open. */
public class ViewConfig {
    private boolean open;

    public void setOpen(boolean open) {
        this.open = open;
    }

    public static class Builder {
        public ViewConfig Build() {
            return new ViewConfig();
        }
    }
}
