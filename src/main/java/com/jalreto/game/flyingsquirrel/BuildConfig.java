package com.jalreto.game.flyingsquirrel;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
