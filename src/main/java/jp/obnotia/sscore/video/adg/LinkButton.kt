/*
 * Builds the end card's link button as a clickable ImageView with a transparent background. Its
 * picture is decoded by VideoImageResources from an embedded string when the view is constructed.
 * If decoding yields null, the view is left without an image. CompletionView places it right of
 * center and sends its clicks to onLinkClicked.
 */
package jp.obnotia.sscore.video.adg

import android.content.Context
import android.widget.ImageView

import jp.obnotia.sscore.video.base.VideoImageResources

internal class LinkButton(context: Context) : ImageView(context) {
    init {
        // Color value 0 is fully transparent, so only the bitmap shows over the parent's dimmed
        // background.
        setBackgroundColor(0)
        // FIT_CENTER keeps the bitmap's aspect ratio while CompletionView forces the view to its
        // computed size, centering the image inside.
        scaleType = ScaleType.FIT_CENTER
        // Marks the view clickable up front; attaching a click listener in CompletionView would
        // also do this.
        isClickable = true
        // let skips setImageBitmap when decode returns null, so a failed decode leaves an empty
        // but still clickable button.
        VideoImageResources.decode("iVBORw0KGgoAAAANSUhEUgAAANIAAACgCAMAAABOrcK6AAAAM1BMVEUAAAD///////////////////////////////////////////////////////////////+3leKCAAAAEXRSTlMAIEAwYP/Pv68QcIDvn9+PUGs1lAcAAANWSURBVHgB7M/XuYQACEZBVkTM2n+zN0fc9Pr7nelgDM8BAAAAAAAAAACX5g+3E2jjn85NXsZ/afL6KEyIN/9d7N0wTl9mtZJ3UbX21xJqpS4OsozESh5HfR3Nq1KpiXf51zLUkadcya0oI5Mr5aORfqmO9Et1pF+qI/1SHemX6ki/dH1kS8QsXiojG7bFdUtl9Eu6VEf6pTrSL9WRfmmrI1/nVrtUR5YRoV1af0dnKXmm26lKR5QoUaJEiRKlilJn96yKpWjttjEUS4+Zksv5Spbx2GJShiUe2QaTBgAAAAAAAAAAALi9GXZTl5/cxnV+ZeY+FxRGoSiOH8ofQijx/Z92Y8kEE8tWZn8f7YdyuTqjRtJMsbpJ1tqkT7LXC0m/jDsrC1VSoKT9KqsPPNSkH0u8KfGQKeXNFKMGyHdGimBkIXdpvySiuBd/oY56RmcZ951mJ1mqUaWkPxdpfvFv1THGAvPrSI3VPO6P/3HOeck5Q8h5/hORKhCMThoYSdZabR57sgJeAyNFdvFrpBSAkHRiIGgV4DwGxWqkJa6gxdWiq/Q+ki1ATa+X46xVhNMYFCeNLQ8ryPphIeil/H5XBDBbpEOiYEYX8VeRol6pvFtD7mcYAkE7V/ZJHTdLrlt47kWkpM0FiEknduKmTLPR030vhVKXAMQ5aRjLzr6ItPh+2RmdLHQmmLTJdIoftvBMXkHMK/MiUiC6PXwwrxJVD60GVnukFLkKU845srL/k71kuqnJQLmcindx8jBLZm6smtcqF6DN5pFvgqZBvkSaofV7A5ZjEfTStOVuXLUk1fta2zrgVMANKg+xKw/xHKk9VW0XjiUiwn7OykNr0G4ZpqR5P8ci2EELj56uHJRuEko6/sdhc0+Rkip4rVIDr8yilZNmbkLaG6b/EtScweauPOR0eHMxA/lF13rpq0P9WZyPDeO2yI3ibYUo+QF7Caz0sjxoguKT0iUCQQeelT+cAf5RAnDq3O89ga/A5RcjOXYh6ciVfu4WVlWSba9+o6gtue6pRxfxnf/8r7iu9K3oZYp+62j9qW/fRKdfjSRz72IWo5dcKU5HjmZ15KcGxGVAIKVbmkdbZ2DRX3FxOrP6oz04EAAAAAAQ5G+9wQQVAAAAAAAAwAq9NSsRhuz/pAAAAABJRU5ErkJggg==")?.let {
            setImageBitmap(it)
        }
    }
}
