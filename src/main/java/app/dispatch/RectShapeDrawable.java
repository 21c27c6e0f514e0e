/*
 * Base for a material shape drawable that carries a RectShapeState holding a rectangle. setRect
 * edits that rectangle in place, and mutate gives the drawable its own state object.
 */
package app.dispatch;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.google.android.material.shape.MaterialShapeDrawable;

public abstract class RectShapeDrawable extends MaterialShapeDrawable {
        public static final int NONE = 0;
        /**
         * Assigned after construction, for example by RectShapeState.newDrawable, so it must be
         * set before setRect or drawing runs.
         */
        public RectShapeState state;

        /**
         * Only a change to one of the four edges triggers invalidateSelf, so repeated calls with
         * the same values cause no redraw.
         */
        public final void setRect(float left, float top, float right, float bottom) {
                RectF rectF = this.state.bounds;
                if (left != rectF.left || top != rectF.top || right != rectF.right
                                || bottom != rectF.bottom) {
                        rectF.set(left, top, right, bottom);
                        invalidateSelf();
                }
        }

        @Override // com.google.android.material.shape.MaterialShapeDrawable, android.graphics.drawable.Drawable
        public final Drawable mutate() {
                // Swaps in a state built by RectShapeState's copy constructor and returns this
                // same drawable.
                this.state = new RectShapeState(this.state);
                return this;
        }

        public RectShapeDrawable(com.google.android.material.shape.i shapeState) {
                super(shapeState);
        }
}
