package permissions.dispatcher;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;

import androidx.core.app.ActivityCompat;

/**
 * Stand-in for PermissionsDispatcher's PermissionUtils in the form that the generated
 * *PermissionsDispatcher.kt files of this tree call, which no registry serves (the served 4.9.2
 * lacks the platform Fragment overloads). It checks and requests through the platform.
 */
public final class PermissionUtils {

    private PermissionUtils() {
    }

    /**
     * True only when the context holds every one of the permissions.
     */
    public static boolean hasSelfPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (context.checkPermission(permission, Process.myPid(), Process.myUid()) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * True only when there is at least one result and every result is a grant.
     */
    public static boolean verifyPermissions(int... grantResults) {
        if (grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when a rationale should be shown for any of the permissions.
     */
    public static boolean shouldShowRequestPermissionRationale(Activity activity, String... permissions) {
        for (String permission : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when a rationale should be shown for any of the permissions. Before Android 6 no
     * permission is asked for at run time, so never.
     */
    public static boolean shouldShowRequestPermissionRationale(Fragment fragment, String... permissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        for (String permission : permissions) {
            if (fragment.shouldShowRequestPermissionRationale(permission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Asks for the permissions on the fragment's behalf; the answer comes to the fragment's
     * onRequestPermissionsResult. Before Android 6 the answer is the install-time state, given
     * at once.
     */
    public static void requestPermissions(Fragment fragment, String[] permissions, int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            fragment.requestPermissions(permissions, requestCode);
            return;
        }
        int[] grantResults = new int[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            grantResults[i] = hasSelfPermissions(fragment.getActivity(), permissions[i])
                    ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
