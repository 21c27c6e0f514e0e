package adkit;

/**
 * An ad that the ad events name.
 */
public interface Ad {
}
