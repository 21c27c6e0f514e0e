package jp.obnotia.sscore.device;

import android.content.res.Configuration;

import androidx.annotation.NonNull;

import jp.obnotia.sscore.type.Optional;

/**
 * A class that contains important information about the device.
 */
public final class SSCoreDevice {

    /**
     * A string representing the type of the network to which the device is connected.
     */
    @NonNull
    public final String networkType;

    /**
     * A string representing the preferred language of the device.
     */
    @NonNull
    public final String language;

    /**
     * A string representing the locale information (language and region) of the device.
     */
    @NonNull
    public final String locale;

    /**
     * A string representing the timezone in which the device is located.
     */
    @NonNull
    public final String timeZone;

    /**
     * An integer representing the width of the screen in dp (density-independent pixels).
     */
    public final int screenWidthInDp;

    /**
     * An integer representing the height of the screen in dp (density-independent pixels).
     */
    public final int screenHeightInDp;

    /**
     * An integer representing the width of the screen in pixels.
     */
    public final int screenWidthInPixels;

    /**
     * An integer representing the height of the screen in pixels.
     */
    public final int screenHeightInPixels;

    /**
     * A float value representing the screen density.
     */
    public final float density;

    /**
     * An optional value representing the physical orientation of the device.
     */
    @NonNull
    public final Optional<Orientation> orientation;

    /**
     * A string representing the model of the device.
     */
    @NonNull
    public final String modelName;

    /**
     * A string representing the manufacturer of the device.
     */
    @NonNull
    public final String manufacturer;

    /**
     * A string representing the brand of the device.
     */
    @NonNull
    public final String brand;

    /**
     * A string representing the name of the operating system running on the device.
     */
    @NonNull
    public final String os;

    /**
     * A string representing the version number of the operating system running on the device.
     */
    @NonNull
    public final String osVersion;

    /**
     * An integer representing the API version of the operating system running on the device.
     */
    public final int apiLevel;

    /**
     * A string representing the carrier code to which the device is connected.
     */
    @NonNull
    public final String carrierNumber;

    /**
     * A string representing the name of the carrier company to which the device is connected.
     */
    @NonNull
    public final String carrierName;

    /**
     * A string representing the country code in which the device is located.
     */
    @NonNull
    public final String isoCountryCode;

    /**
     * A string representing the CPU architecture of the device.
     */
    @NonNull
    public final String architecture;

    /**
     * An integer representing the CPU bitness of the device.
     */
    public final int bitness;

    /**
     * Copies each field with no validation. Callers choose the fallbacks: ProviderTask passes ""
     * for unknown strings and an empty Optional for an undefined orientation.
     */
    public SSCoreDevice(
            @NonNull final String networkType,
            @NonNull final String language,
            @NonNull final String locale,
            @NonNull final String timeZone,
            final int screenWidthInDp,
            final int screenHeightInDp,
            final int screenWidthInPixels,
            final int screenHeightInPixels,
            final float density,
            @NonNull final Optional<Orientation> orientation,
            @NonNull final String modelName,
            @NonNull final String manufacturer,
            @NonNull final String brand,
            @NonNull final String os,
            @NonNull final String osVersion,
            final int apiLevel,
            @NonNull final String carrierNumber,
            @NonNull final String carrierName,
            @NonNull final String isoCountryCode,
            @NonNull final String architecture,
            final int bitness
    ) {
        this.networkType = networkType;
        this.language = language;
        this.locale = locale;
        this.timeZone = timeZone;
        this.screenWidthInDp = screenWidthInDp;
        this.screenHeightInDp = screenHeightInDp;
        this.screenWidthInPixels = screenWidthInPixels;
        this.screenHeightInPixels = screenHeightInPixels;
        this.density = density;
        this.orientation = orientation;
        this.modelName = modelName;
        this.manufacturer = manufacturer;
        this.brand = brand;
        this.os = os;
        this.osVersion = osVersion;
        this.apiLevel = apiLevel;
        this.carrierNumber = carrierNumber;
        this.carrierName = carrierName;
        this.isoCountryCode = isoCountryCode;
        this.architecture = architecture;
        this.bitness = bitness;
    }

    @NonNull
    @Override
    public String toString() {
        // Each field goes on its own line followed by a comma, including the last. Orientation
        // prints through Optional's own toString, so its form depends on that type.
        return "SSCoreDevice {\n" +
                "networkType: " + this.networkType + ",\n" +
                "language: " + this.language + ",\n" +
                "locale: " + this.locale + ",\n" +
                "timeZone: " + this.timeZone + ",\n" +
                "screenWidthInDp: " + this.screenWidthInDp + ",\n" +
                "screenHeightInDp: " + this.screenHeightInDp + ",\n" +
                "screenWidthInPixels: " + this.screenWidthInPixels + ",\n" +
                "screenHeightInPixels: " + this.screenHeightInPixels + ",\n" +
                "density: " + this.density + ",\n" +
                "orientation: " + this.orientation + ",\n" +
                "modelName: " + this.modelName + ",\n" +
                "manufacturer: " + this.manufacturer + ",\n" +
                "brand: " + this.brand + ",\n" +
                "os: " + this.os + ",\n" +
                "osVersion: " + this.osVersion + ",\n" +
                "apiLevel: " + this.apiLevel + ",\n" +
                "carrierNumber: " + this.carrierNumber + ",\n" +
                "carrierName: " + this.carrierName + ",\n" +
                "isoCountryCode: " + this.isoCountryCode + ",\n" +
                "architecture: " + this.architecture + ",\n" +
                "bitness: " + this.bitness + ",\n" +
                "}";
    }

    /**
     * Physical orientation of the device.
     */
    public static final class Orientation {

        /**
         * Holds "portrait" or "landscape" when built through newInstance. The public constructor
         * accepts any string.
         */
        @NonNull
        public final String value;

        /**
         * No check is made on value. Only newInstance limits it to the two known names.
         */
        public Orientation(final String value) {
            this.value = value;
        }

        @NonNull
        public static Optional<Orientation> newInstance(final int orientation) {
            // Maps Configuration orientation constants. Only portrait and landscape yield a value.
            // ORIENTATION_UNDEFINED or any other integer gives an empty Optional rather than a
            // guessed orientation.
            switch (orientation) {
                case Configuration.ORIENTATION_PORTRAIT:
                    // A new instance is created on every call, so compare by value, not by
                    // reference.
                    return Optional.of(new Orientation("portrait"));
                case Configuration.ORIENTATION_LANDSCAPE:
                    return Optional.of(new Orientation("landscape"));
                default:
                    break;
            }
            return Optional.empty();
        }

        @NonNull
        @Override
        public String toString() {
            // Returns the bare name with no surrounding text.
            return this.value;
        }

    }

}
