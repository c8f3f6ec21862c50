/*
 * Checks two event channels. RxBus.listen filters published events by class. SingleLiveEvent hands
 * a value to the observers that are active when it is set, but not to one that registers
 * afterwards.
 */
package bus

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.lanbenix.billing.SingleLiveEvent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Save and share requests travel as events: each must reach only its own listener, and only once.
 */
@RunWith(RobolectricTestRunner::class)
class EventDeliveryTest {

    @Test
    fun theBusHandsEachActionOnlyToItsListeners() {
        val saves = RxBus.listen(ResultActionEvent.Primary::class.java).test()
        val shares = RxBus.listen(ResultActionEvent.Secondary::class.java).test()

        // Only Secondary is published, so the Primary subscriber must stay empty.
        RxBus.publish(ResultActionEvent.Secondary)

        saves.assertNoValues()
        shares.assertValues(ResultActionEvent.Secondary)
        // RxBus is reached statically, so its subscriptions are disposed to keep them from
        // outliving the test.
        saves.dispose()
        shares.dispose()
    }

    @Test
    fun aSingleLiveEventIsNotDeliveredAgainToALaterObserver() {
        val event = SingleLiveEvent<Boolean>()
        val first = mutableListOf<Boolean?>()
        val second = mutableListOf<Boolean?>()
        val owner = startedOwner()

        event.observe(owner) { first += it }
        event.value = true
        // e.g. a page that observes again after its view was recreated
        event.observe(owner) { second += it }

        assertEquals(listOf(true), first)
        // A plain LiveData would replay its latest value to this new observer and give [true]; the
        // empty list shows the event was consumed.
        assertEquals(emptyList<Boolean?>(), second)
    }

    /**
     * STARTED makes the owner's observers active, so a value set afterwards is dispatched to them
     * at once.
     */
    private fun startedOwner() = object : LifecycleOwner {
        val registry = LifecycleRegistry(this).apply { currentState = Lifecycle.State.STARTED }
        override val lifecycle: Lifecycle get() = registry
    }
}
