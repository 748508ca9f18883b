package cz.ixnenia.android.my2nbase.event

/**
 * Base class for My2nBase events.
 */
sealed class Event {
    /**
     * The type of event.
     */
    abstract val type: String

    /**
     * The event description.
     */
    abstract val description: String

    /**
     * Event for API errors.
     *
     * @property errorCode The error code.
     */
    class ApiError(val errorCode: Int) : Event() {
        /**
         * This is the same for every code, so only the description tells errors apart.
         */
        override val type: String
            get() = "Api error"
        /**
         * For example, code 401 gives "Api error event with code: 401".
         */
        override val description: String
            get() = "Api error event with code: $errorCode"
    }
}
