package net.sollavia.layer;

/**
 * Stand-in: the touch record that YZModelView hands to the native renderer (libsollavia), which
 * is not part of this build. Nothing in Java reads or fills it.
 */
final class UITouch {
}
