// Stands in for Coil's Compose image painter: it keeps the state it is given and draws nothing.
package coil.compose;

import android.graphics.drawable.Drawable;

public class AsyncImagePainter {
    public Object state;

    public void updateState(Object state) {
        this.state = state;
    }

    public Object toPainter(Drawable drawable) {
        return drawable;
    }
}
