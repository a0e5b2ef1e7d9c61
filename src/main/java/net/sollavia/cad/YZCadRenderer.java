package net.sollavia.cad;

/**
 * The CAD renderer of libsollavia behind a YZCadView: opens a drawing file and reports its load.
 */
final class YZCadRenderer {

    static {
        System.loadLibrary("sollavia");
    }

    native boolean nativeOpenFile(String filePath);

    native float nativeGetLoading();

    native void nativeCloseFile();
}
