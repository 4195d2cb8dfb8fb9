package com.zennotix.android.dependencia;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
