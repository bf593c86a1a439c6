package com.weltatec.usap.officiel;

/**
 * Holds a permission name string as a constant in a nested permission class.
 */
public final class Manifest {

  public static final class permission {

    public static final String C2D_MESSAGE =
        "com.weltatec.usap.officiel.permission.C2D_MESSAGE";
  }

}
