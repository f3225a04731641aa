package com.calterix.ninjajewels;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
