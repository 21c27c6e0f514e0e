/*
 * Swaps the real views for an overlay drawable while a container transform runs. At start, the
 * overlay is added to the container and the start and end views are hidden. At end, the listener
 * removes itself and, unless hold at end is enabled, shows both views and removes the overlay.
 */
package material.transition;

import android.view.View;

import androidx.transition.Transition;

import com.google.android.material.transition.MaterialContainerTransform;

public final class ContainerTransitionListener extends SimpleTransitionListener
{

    public final MaterialContainerTransform transform;
    public final View containerView;
    public final TransitionOverlayDrawable overlayDrawable;
    public final View startView;
    public final View endView;

    public ContainerTransitionListener(MaterialContainerTransform transform, View containerView, TransitionOverlayDrawable overlayDrawable, View startView, View endView)
    {
        this.transform = transform;
        this.containerView = containerView;
        this.overlayDrawable = overlayDrawable;
        this.startView = startView;
        this.endView = endView;
    }

    @Override
    public final void onTransitionEnd(Transition transition)
    {
        // Removing itself first means this listener reacts to one transition run only.
        transform.removeListener(this);
        // When hold at end is enabled, the overlay stays and both views remain at alpha 0 after
        // the transition.
        if (transform.holdAtEndEnabled)
        {
            return;
        }

        startView.setAlpha(1.0F);
        endView.setAlpha(1.0F);
        containerView.getOverlay().remove(overlayDrawable);
    }

    @Override
    public final void onTransitionStart(Transition transition)
    {
        containerView.getOverlay().add(overlayDrawable);
        startView.setAlpha(0.0F);
        endView.setAlpha(0.0F);
    }
}
