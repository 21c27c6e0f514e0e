/*
 * Draws the inherited stroke everywhere except inside the state's bounds rectangle, by clipping
 * that rectangle out of the canvas around the superclass drawing.
 */
package app.dispatch;

import android.graphics.Canvas;
import android.graphics.Region;
import android.os.Build;

public final class ClipRectShapeDrawable extends RectShapeDrawable {
    @Override // com.google.android.material.shape.MaterialShapeDrawable
    public final void drawStrokeShape(Canvas canvas) {
        // An empty rectangle excludes nothing, so the stroke is drawn directly with no save and
        // restore.
        if (this.state.bounds.isEmpty()) {
            super.drawStrokeShape(canvas);
            return;
        }
        canvas.save();
        // clipOutRect exists from API 26; older releases get the same exclusion from clipRect with
        // DIFFERENCE.
        if (Build.VERSION.SDK_INT >= 26) {
            canvas.clipOutRect(this.state.bounds);
        } else {
            canvas.clipRect(this.state.bounds, Region.Op.DIFFERENCE);
        }
        super.drawStrokeShape(canvas);
        canvas.restore();
    }

    public ClipRectShapeDrawable(com.google.android.material.shape.i shapeState) {
        super(shapeState);
    }
}
