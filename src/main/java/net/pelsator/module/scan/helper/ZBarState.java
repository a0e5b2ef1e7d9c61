package net.pelsator.module.scan.helper;

/**
 * The messages the capture screen, its decode thread and the camera pass to each other.
 */
public enum ZBarState {
    /** A preview frame for the decode thread (arg1 width, arg2 height, obj the NV21 bytes). */
    ZBAR_DECODE,
    /** A code was read from a preview frame (obj its text). */
    ZBAR_DECODE_SUCCEEDED,
    /** A picture to read (to the decode thread, obj the Bitmap); back to the screen, obj the text or null. */
    ZBAR_DECODE_BITMAP,
    /** Start asking the camera for frames again. */
    ZBAR_RESTART_PREVIEW;

    public int value() {
        return ordinal();
    }
}
