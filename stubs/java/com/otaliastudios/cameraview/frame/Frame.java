// Stand-in for CameraView (com.otaliastudios.cameraview): no camera device exists here, so
// pictures and preview frames are made from the image set with CameraView.setDeviceImage (a
// plain grey frame when none is set).
package com.otaliastudios.cameraview.frame;

import com.otaliastudios.cameraview.size.Size;

/** One preview frame: NV21 data, its size and its rotation to the user's view. */
public class Frame {
    final byte[] data;
    final Size size;
    final int rotationToUser;
    final int format;

    public Frame(byte[] data, Size size, int rotationToUser, int format) {
        this.data = data;
        this.size = size;
        this.rotationToUser = rotationToUser;
        this.format = format;
    }

    @SuppressWarnings("unchecked")
    public <T> T getData() {
        return (T) data;
    }

    public Size getSize() {
        return size;
    }

    public int getRotationToUser() {
        return rotationToUser;
    }

    public int getFormat() {
        return format;
    }
}
