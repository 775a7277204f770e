// Stand-in for CameraView (com.otaliastudios.cameraview): no camera device exists here, so
// pictures and preview frames are made from the image set with CameraView.setDeviceImage (a
// plain grey frame when none is set).
package com.otaliastudios.cameraview;

public abstract class CameraListener {
    public void onPictureTaken(PictureResult result) {
    }

    public void onVideoTaken(VideoResult result) {
    }
}
