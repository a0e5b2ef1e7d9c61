package net.sollavia.cad;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;

/**
 * Stand-in for the CAD renderer of libsollavia (not in this build): a Robolectric shadow of
 * YZCadRenderer's native methods. It draws nothing; it keeps the file it was asked to open, which
 * opens when it is a readable file, and reports the load as done.
 */
@Implements(className = "net.sollavia.cad.YZCadRenderer", isInAndroidSdk = false)
public class ShadowYZCadRenderer {
    String openedFile;

    @Implementation
    protected boolean nativeOpenFile(String filePath) {
        openedFile = filePath != null && new File(filePath).canRead() ? filePath : null;
        return openedFile != null;
    }

    @Implementation
    protected float nativeGetLoading() {
        return 1f;
    }

    @Implementation
    protected void nativeCloseFile() {
        openedFile = null;
    }
}
