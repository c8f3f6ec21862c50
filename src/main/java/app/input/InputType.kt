package app.input

@JvmInline
value class InputType private constructor(val value: Int) {
    companion object {
        /**
         * Defines a touch-based input device.
         */
        val Touch = InputType(1)

        /**
         * Defines a keyboard-based input device.
         */
        val Keyboard = InputType(2)
    }

    override fun toString(): String {
        // `when` cannot be exhaustive over a value class, so `else` covers values other than 1 and
        // 2.
        return when (this) {
            Touch -> "Touch"
            Keyboard -> "Keyboard"
            else -> "Error"
        }
    }
}
