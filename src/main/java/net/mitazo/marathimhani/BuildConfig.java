package net.mitazo.marathimhani;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
