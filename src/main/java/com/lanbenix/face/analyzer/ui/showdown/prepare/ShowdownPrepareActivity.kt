/*
 * Slot views, the picker callback and the view model meet at a slot index. A tap stores its index,
 * and the picked uri goes with that index to viewModel.setUri. The view model's peopleResults list
 * uses the same indexes, and every slot is redrawn from it. Slots change only through the
 * peopleResultsLiveData observer or the error branch of setSlot, so the view model's list stays
 * the one record of what each slot holds.
 */
package com.lanbenix.face.analyzer.ui.showdown.prepare

import android.content.Intent
import android.net.Uri
import android.view.MenuItem
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import app.binding.ShowdownBinding
import com.lanbenix.face.analyzer.R
import com.lanbenix.face.analyzer.base.BaseActivity
import com.lanbenix.face.analyzer.base.BaseInput
import com.lanbenix.face.analyzer.base.InputViewModelFactory
import com.lanbenix.face.analyzer.ui.showdown.result.ShowdownResultActivity
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

/**
 * The showdown's prepare screen: six photo slots, each photo scored as it is picked; "start" hands
 * the scored people to the result screen.
 */
class ShowdownPrepareActivity : BaseActivity<ShowdownBinding, ShowdownPrepareViewModel>() {

    override fun getLazyBinding() = lazy { ShowdownBinding.inflate(layoutInflater) }

    override fun getLazyViewModel() = viewModels<ShowdownPrepareViewModel> {
        InputViewModelFactory(BaseInput.ShowdownPrepareInput(application))
    }

    /**
     * A view's position in this list is the slot index used by setUri, by peopleResults and by the
     * names given in start.
     */
    private val slots by lazy {
        listOf(binding.id1, binding.id2, binding.id3, binding.id4, binding.id5, binding.id6)
    }

    /**
     * The picker callback carries no index of its own, so it reads this one. Only one pick can be
     * pending, and the slot tapped last receives the photo.
     */
    private var pickingIndex = 0

    private val pickPhoto = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri?.let { setSlot(pickingIndex, it) }
    }

    override fun setupInit() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(R.string.showdown_title)
        slots.forEachIndexed { index, slot ->
            slot.setOnClickListener {
                pickingIndex = index
                pickPhoto.launch("image/*")
            }
            // A long press empties the slot.
            slot.setOnLongClickListener {
                setSlot(index, null)
                true
            }
        }
        binding.vText.setOnClickListener { start() }
        // Every emission redraws all slots, so the list must hold no more than six entries or
        // slots[index] throws.
        viewModel.peopleResultsLiveData.observe(this) { results ->
            results.forEachIndexed { index, result -> slots[index].setResult(result) }
        }
    }

    private fun setSlot(index: Int, uri: Uri?) {
        // setResult hides the spinner again, whether the observer calls it or the error branch
        // does.
        slots[index].setLoading(true)
        disposables.add(
            viewModel.setUri(uri, index)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({}, {
                    // The photo is refused: the slot keeps what it had.
                    slots[index].setResult(viewModel.peopleResults[index])
                    Toast.makeText(this, R.string.showdown_no_face, Toast.LENGTH_SHORT).show()
                })
        )
    }

    private fun start() {
        // Names follow the slot, not the rank among filled slots. With slots 2 and 5 filled, the
        // two people get showdown_person with 2 and with 5.
        viewModel.peopleResults.forEachIndexed { index, result ->
            result?.name = getString(R.string.showdown_person, index + 1)
        }
        // putParcelableArrayListExtra takes an ArrayList, so the list is copied into one; empty
        // slots are dropped.
        val people = ArrayList(viewModel.peopleResults.filterNotNull())
        if (people.size < 2) {
            Toast.makeText(this, R.string.showdown_need_two, Toast.LENGTH_SHORT).show()
            return
        }
        startActivity(
            Intent(this, ShowdownResultActivity::class.java)
                .putParcelableArrayListExtra("SHOWDOWN_RESULT", people)
        )
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressedDispatcher.onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }
}
