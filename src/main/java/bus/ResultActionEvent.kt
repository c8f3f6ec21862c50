/*
 * Both actions are singleton objects, so a when over the sealed class can be exhaustive.
 */
package bus

/**
 * The two actions on a result: Primary saves it to the gallery, Secondary shares it.
 */
sealed class ResultActionEvent {
    object Primary : ResultActionEvent()

    object Secondary : ResultActionEvent()
}
