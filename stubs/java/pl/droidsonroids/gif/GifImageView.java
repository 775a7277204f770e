// Stand-in for android-gif-drawable (its native decoder cannot load here): the view a GIF shows in.
package pl.droidsonroids.gif;

import android.content.Context;
import android.widget.ImageView;

public class GifImageView extends ImageView {
    public GifImageView(Context context) {
        super(context);
    }
}
