/*
 * Constant state for the rectangle-clipping shape drawables. It adds a bounds rectangle to the
 * parent shape state, and newDrawable builds a ClipRectShapeDrawable that is tied to this very
 * state object.
 */
package app.dispatch;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public final class RectShapeState extends com.google.android.material.shape.i {
    public final RectF bounds;

    public RectShapeState(com.google.android.material.shape.r shapeAppearanceModel, RectF rect) {
        super(shapeAppearanceModel);
        this.bounds = rect;
    }

    @Override // com.google.android.material.shape.i, android.graphics.drawable.Drawable.ConstantState
    public final Drawable newDrawable() {
        ClipRectShapeDrawable clipRectShapeDrawable = new ClipRectShapeDrawable(this);
        // The constructor only passes the state to the superclass, so this field, which the
        // clipping code reads, is set before the first invalidate.
        clipRectShapeDrawable.state = this;
        clipRectShapeDrawable.invalidateSelf();
        return clipRectShapeDrawable;
    }

    public RectShapeState(RectShapeState rectShapeState) {
        super(rectShapeState);
        // The copy keeps the same RectF instance rather than a new rectangle.
        this.bounds = rectShapeState.bounds;
    }
}
