/*
 * Shows a camera preview with a shutter button that captures one photo, writes it to the path
 * passed in the "file_location" extra, and finishes the activity. The CameraView follows the
 * activity lifecycle, a camera listener handles the captured picture, and each button click starts
 * the shutter overlay animation before asking for a picture. Without a path the picture is dropped
 * and the activity finishes with no result set.
 */
package com.imagepicker

import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.FileCallback
import com.otaliastudios.cameraview.PictureResult
import com.otaliastudios.cameraview.VideoResult
import java.io.File

class CameraActivityLib : AppCompatActivity() {
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_camera)

    val cameraView = findViewById<CameraView>(R.id.camera)
    val fileCachePath = intent.getStringExtra("file_location")

    // Binding the view to this activity lets the camera library open and close the camera with the
    // activity lifecycle, so no manual start or stop calls are needed.
    cameraView.setLifecycleOwner(this)
    cameraView.addCameraListener(
      object : CameraListener() {
        override fun onPictureTaken(result: PictureResult) {
          // A null path means there is nowhere to write, so the activity closes and the caller
          // sees no RESULT_OK.
          if (fileCachePath != null) {
            // RESULT_OK is set only after the file write succeeds, so the caller can read the
            // file as soon as the activity returns; a failed write returns no result.
            result.toFile(File(fileCachePath), FileCallback { file ->
              if (file != null) setResult(RESULT_OK)
              finish()
            })
          } else {
            finish()
          }
        }

        // Only takePicture is called here, so video results are ignored.
        override fun onVideoTaken(result: VideoResult) {
        }
      }
    )

    val fadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_in_out)
    // All callbacks are empty, so nothing hides the shutter view again after the fade ends.
    fadeInAnimation.setAnimationListener(object : Animation.AnimationListener {
      override fun onAnimationStart(animation: Animation) {}
      override fun onAnimationEnd(animation: Animation) {}
      override fun onAnimationRepeat(animation: Animation) {}
    })


    val shutterAnimationView = findViewById<View>(R.id.shutterAnimationView)
    val takePictureButton = findViewById<Button>(R.id.takePictureView)
    takePictureButton.setOnClickListener(object : View.OnClickListener {
      override fun onClick(v: View) {
        // The overlay is made visible first so the fade plays on a shown view.
        shutterAnimationView.visibility = View.VISIBLE
        shutterAnimationView.startAnimation(fadeInAnimation)
        cameraView.takePicture()
      }
    })
  }
}
