package com.app.sister;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
