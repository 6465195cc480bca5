/*
 * A static helper with no instances. The activity must forward its permission results here, or a
 * grant never reaches sqWritePermesion.
 */
package com.library.umshare;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import android.content.pm.PackageManager;

/**
 * Runs ShareActivity.sqWritePermesion once the storage permission is granted, asking for it
 * first when needed; a refusal goes to showRecordDenied.
 */
final class ShareActivityPermissionsDispatcher {
  private static final int REQUEST_SQWRITEPERMESION = 0;

  private static final String[] PERMISSION_SQWRITEPERMESION = new String[] {"android.permission.WRITE_EXTERNAL_STORAGE"};

  private ShareActivityPermissionsDispatcher() {
  }

  static void sqWritePermesionWithPermissionCheck(ShareActivity target) {
    // Only the single storage permission in the array is checked.
    if (ContextCompat.checkSelfPermission(target, PERMISSION_SQWRITEPERMESION[0]) == PackageManager.PERMISSION_GRANTED) {
      target.sqWritePermesion();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_SQWRITEPERMESION, REQUEST_SQWRITEPERMESION);
    }
  }

  static void onRequestPermissionsResult(ShareActivity target, int requestCode, int[] grantResults) {
    // Results for other request codes are ignored and left to the activity.
    if (requestCode == REQUEST_SQWRITEPERMESION) {
      // Android returns an empty result array when the request is interrupted, and that case
      // counts as a refusal.
      if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        target.sqWritePermesion();
      } else {
        target.showRecordDenied();
      }
    }
  }
}
