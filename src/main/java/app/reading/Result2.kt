/*
 * Sealed state type whose Success and Update cases carry data, while Error, Processing and Default
 * carry none.
 */
package app.reading

sealed class Result2<out T> {
	data class Success<out T>(val data: T) : Result2<T>()
	/**
	 * Nothing? can only hold null, and out T lets Result2<Nothing> stand wherever any Result2<T>
	 * is expected.
	 */
	data class Error(val nothing: Nothing? = null) : Result2<Nothing>()
    data class Processing(val nothing: Nothing? = null) : Result2<Nothing>()
    data class Default(val nothing: Nothing? = null) : Result2<Nothing>()
    data class Update<out T>(val data: T) : Result2<T>()
}
