package vn.renritia.A1500093;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
