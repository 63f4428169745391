package app.common.permission

import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * Runtime permission helper. requestPermission runs onGranted at once when the permission is
 * held; after an earlier refusal it runs onDenied (the caller explains and offers the settings);
 * otherwise it asks the system with requestCode. The caller passes the result on to
 * handlePermissionResult, which runs onGranted when every permission was granted.
 */
class PermissionHelper {

    fun requestPermission(
        activity: Activity,
        permission: String,
        requestCode: Int,
        onGranted: () -> Unit,
        onDenied: () -> Unit
    ) {
        when {
            ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED -> onGranted()
            ActivityCompat.shouldShowRequestPermissionRationale(activity, permission) -> onDenied()
            else -> ActivityCompat.requestPermissions(activity, arrayOf(permission), requestCode)
        }
    }

    fun handlePermissionResult(grantResults: IntArray, onGranted: () -> Unit) {
        if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            onGranted()
        }
    }
}
