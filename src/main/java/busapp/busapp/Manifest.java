/*
 * Holds the permission name string for receiving maps as a constant.
 */
package busapp.busapp;

public final class Manifest {
  public static final class permission {
    public static final java.lang.String MAPS_RECEIVE = "busapp.busapp.permission.MAPS_RECEIVE";
  }
}
