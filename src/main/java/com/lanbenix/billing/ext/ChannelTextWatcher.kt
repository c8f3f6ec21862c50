/*
 * Feeds text edits into a coroutine channel: each onTextChanged call sends the current text, and
 * the other two callbacks do nothing.
 */
package com.lanbenix.billing.ext

import android.text.Editable
import android.text.TextWatcher
import kotlinx.coroutines.channels.SendChannel

internal class ChannelTextWatcher(
    private val channel: SendChannel<CharSequence?>
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun afterTextChanged(s: Editable?) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // trySend never suspends, so a full or closed channel simply drops this value.
        channel.trySend(s)
    }
}
