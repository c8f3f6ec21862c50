package app.property

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A Delegate to observe the changes to a property value.
 *
 * Override one or both of [beforeChange] and [afterChange] to listen
 * to changes and to control if a change should be applied or not.
 */
abstract class ObservableProperty<V>(initialValue: V) :
    ReadWriteProperty<Any?, V> {
    private var value = initialValue

    override fun getValue(thisRef: Any?, property: KProperty<*>):
            V = value

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: V) {
        // Captured before the write so that both hooks receive the previous value.
        val oldValue = this.value

        // A false result drops the assignment: the stored value stays, and afterChange is not
        // called.
        if (!beforeChange(property, oldValue, value)) return

        this.value = value

        afterChange(property, oldValue, value)
    }

    open fun beforeChange(property: KProperty<*>, oldValue: V, newValue: V): Boolean = true

    open fun afterChange(property: KProperty<*>, oldValue: V, newValue: V) = Unit

    override fun toString(): String = "ObservableProperty(value=$value)"
}
