/*
 * Lets a path reach its host canvas's context and tell it an image loaded.
 */
package com.dranenia.rnsketchcanvas;

import android.content.Context;

public interface CanvasDelegate {
    Context getCanvasContext();
    void onImageLoad();
}
