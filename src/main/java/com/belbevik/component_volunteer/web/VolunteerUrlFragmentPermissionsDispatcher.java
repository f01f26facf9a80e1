// In the form PermissionsDispatcher generates for @NeedsPermission(READ/WRITE_EXTERNAL_STORAGE,
// RECORD_AUDIO) permissionsSuccess() and @OnNeverAskAgain showNotAsk().
package com.belbevik.component_volunteer.web;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

/**
 * Runs the fragment's permissionsSuccess once read storage, write storage and record audio are all
 * held. It asks the system for them when any is missing, and finishes in
 * onRequestPermissionsResult.
 */
final class VolunteerUrlFragmentPermissionsDispatcher {
  /**
   * Code 0 ties the system's answer to this request, so the fragment's callback must pass it
   * through unchanged.
   */
  private static final int REQUEST_PERMISSIONSSUCCESS = 0;

  private static final String[] PERMISSION_PERMISSIONSSUCCESS = new String[] {"android.permission.READ_EXTERNAL_STORAGE","android.permission.WRITE_EXTERNAL_STORAGE","android.permission.RECORD_AUDIO"};

  private VolunteerUrlFragmentPermissionsDispatcher() {
  }

  /**
   * When every permission is already held, permissionsSuccess runs at once and no dialog is shown.
   */
  static void permissionsSuccessWithPermissionCheck(@NonNull VolunteerUrlFragment target) {
    if (hasSelfPermissions(target, PERMISSION_PERMISSIONSSUCCESS)) {
      target.permissionsSuccess();
    } else {
      // Asks through the fragment, so the answer arrives in the fragment's own callback, which
      // must forward it here.
      target.requestPermissions(PERMISSION_PERMISSIONSSUCCESS, REQUEST_PERMISSIONSSUCCESS);
    }
  }

  static void onRequestPermissionsResult(@NonNull VolunteerUrlFragment target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_PERMISSIONSSUCCESS:
      if (verifyPermissions(grantResults)) {
        target.permissionsSuccess();
      } else {
        // On denial, showNotAsk runs only when none of the three still wants a rationale, as the
        // platform reports after "don't ask again". A plain denial does nothing.
        if (!shouldShowRequestPermissionRationale(target, PERMISSION_PERMISSIONSSUCCESS)) {
          target.showNotAsk();
        }
      }
      break;
      default:
      break;
    }
  }

  private static boolean hasSelfPermissions(VolunteerUrlFragment target, String... permissions) {
    for (String permission : permissions) {
      // Checks against the host activity, so the fragment must be attached when this runs.
      if (ContextCompat.checkSelfPermission(target.requireActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
        return false;
      }
    }
    return true;
  }

  private static boolean verifyPermissions(int... grantResults) {
    // An empty result array counts as not granted.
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

  private static boolean shouldShowRequestPermissionRationale(VolunteerUrlFragment target, String... permissions) {
    for (String permission : permissions) {
      if (target.shouldShowRequestPermissionRationale(permission)) {
        return true;
      }
    }
    return false;
  }
}
