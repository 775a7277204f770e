// Stand-in for CameraView (com.otaliastudios.cameraview): no camera device exists here, so
// pictures and preview frames are made from the image set with CameraView.setDeviceImage (a
// plain grey frame when none is set).
package com.otaliastudios.cameraview.size;

public class Size {
    final int width;
    final int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
