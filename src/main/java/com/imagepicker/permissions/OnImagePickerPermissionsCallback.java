package com.imagepicker.permissions;

import com.facebook.react.modules.core.PermissionListener;

/**
 * An activity that hands permission results to the listener the image picker sets.
 */
public interface OnImagePickerPermissionsCallback {
    void setPermissionListener(PermissionListener listener);
}
