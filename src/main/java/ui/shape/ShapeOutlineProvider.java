/*
 * Supplies a view outline from the ShapeableImageView it was built with. The outline is copied
 * from a MaterialShapeDrawable that is created lazily from the view's shape appearance model and
 * bounded by the view's destination rectangle, rounded to integers.
 */
package ui.shape;

import android.graphics.Outline;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;

public final class ShapeOutlineProvider extends ViewOutlineProvider {

    /**
     * Reused across calls; round overwrites all four edges each time.
     */
    public final Rect bounds = new Rect();
    public final ShapeableImageView view;

    public ShapeOutlineProvider(ShapeableImageView view) {
        this.view = view;
    }

    @Override
    public final void getOutline(View view, Outline outline) {
        // Without a shape model, the outline is left as it is.
        if (this.view.shapeAppearanceModel == null) {
            return;
        }
        if (this.view.shadowDrawable == null) {
            // Created once and kept on the view, so later calls reuse it; the model is read only
            // when it is first created.
            this.view.shadowDrawable = new MaterialShapeDrawable((ShapeAppearanceModel) this.view.shapeAppearanceModel);
        }
        RectF destination = this.view.destination;
        destination.round(bounds);
        this.view.shadowDrawable.setBounds(bounds);
        this.view.shadowDrawable.getOutline(outline);
    }
}
