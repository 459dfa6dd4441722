/*
 * Holds the app's custom permission names as string constants, each prefixed with the package
 * name.
 */
package vn.renritia.A1500093;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="vn.renritia.A1500093.permission.C2D_MESSAGE";
        public static final String MAPS_RECEIVE="vn.renritia.A1500093.permission.MAPS_RECEIVE";
    }
}
