package com.belbeto.deposit;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
