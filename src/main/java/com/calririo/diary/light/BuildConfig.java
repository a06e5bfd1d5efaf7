package com.calririo.diary.light;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
