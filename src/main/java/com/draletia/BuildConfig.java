package com.draletia;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
