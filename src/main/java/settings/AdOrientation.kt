package settings

/**
 * The ad orientations, kept as int codes like the SDK's other compiled enums: DEFAULT is 1,
 * PORTRAIT 2 and LANDSCAPE 3.
 */
object AdOrientation {
    private val names = listOf("DEFAULT", "PORTRAIT", "LANDSCAPE")

    /**
     * The code of the orientation with this exact name; an unknown name throws
     * IllegalArgumentException, as Enum.valueOf does.
     */
    @JvmStatic
    fun valueOf(name: String): Int {
        val index = names.indexOf(name)
        require(index >= 0) { "No orientation named $name" }
        return index + 1
    }
}
