/*
 * Mutable slot for an ImageDownloadTask reference, null until assigned.
 */
package ad.core;

public final class ImageTaskHolder {

    public ImageDownloadTask task;
}
