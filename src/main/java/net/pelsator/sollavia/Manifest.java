/*
 * Android manifest constants; the permission group holds no entries.
 */
package net.pelsator.sollavia;

public final class Manifest {
  public static final class permission {
  }
}
