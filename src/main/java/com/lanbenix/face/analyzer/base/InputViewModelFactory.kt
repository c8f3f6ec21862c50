/*
 * Builds each screen's ViewModel from one BaseInput given at construction. It matches the
 * requested class against a fixed list and passes the input, cast to the subclass that ViewModel
 * needs. The celebrity prepare and result screens share CompareCelebrityInput, the skin and video
 * screens reuse BeautyScanInput, and the purchase and face model screens take any case. A factory
 * therefore serves only ViewModels whose input matches the one it holds.
 */
package com.lanbenix.face.analyzer.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.lanbenix.face.analyzer.ui.beauty.image.BeautyScanViewModel
import com.lanbenix.face.analyzer.ui.beauty.video.recorded.VideosViewModel
import com.lanbenix.face.analyzer.ui.beauty.video.recorder.ShortVideoViewModel
import com.lanbenix.face.analyzer.ui.beauty.video.watch.WatchVideoViewModel
import com.lanbenix.face.analyzer.ui.celebrity.prepare.CompareCelebrityPrepareViewModel
import com.lanbenix.face.analyzer.ui.celebrity.result.CompareCelebrityResultViewModel
import com.lanbenix.face.analyzer.ui.compare.FaceCompareViewModel
import com.lanbenix.face.analyzer.ui.crop.CropViewModel
import com.lanbenix.face.analyzer.ui.model.FaceModelViewModel
import com.lanbenix.face.analyzer.ui.main.MainScreenHandler
import com.lanbenix.face.analyzer.ui.purchase.PurchaseViewModel
import com.lanbenix.face.analyzer.ui.reading.FaceReadingViewModel
import com.lanbenix.face.analyzer.ui.showdown.prepare.ShowdownPrepareViewModel
import com.lanbenix.face.analyzer.ui.showdown.result.ShowdownResultViewModel
import com.lanbenix.face.analyzer.ui.skin.SkinAnalyzerViewModel
import com.lanbenix.face.analyzer.ui.symmetry.SymmetryViewModel
import com.lanbenix.face.analyzer.ui.tips.BeautyTipsViewModel

/**
 * The same input reference is passed to every ViewModel this instance creates.
 */
class InputViewModelFactory(private val input: BaseInput) : ViewModelProvider.Factory {

    /**
     * The trailing casts to T are unchecked; they hold because each branch runs only when
     * modelClass can accept the class it constructs.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom is true when modelClass is the listed class or one of its supertypes,
        // so branches are tried from top to bottom and the first match wins. For a supertype
        // shared by several listed classes, the earliest branch decides which one is built.
        when {
            modelClass.isAssignableFrom(MainScreenHandler::class.java) -> {
                // If the factory holds any other case, for example EmptyInput, this cast throws
                // ClassCastException instead of reaching the else branch.
                return MainScreenHandler(input as BaseInput.MainInput) as T
            }
            modelClass.isAssignableFrom(BeautyScanViewModel::class.java) -> {
                return BeautyScanViewModel(input as BaseInput.BeautyScanInput) as T
            }
            modelClass.isAssignableFrom(FaceReadingViewModel::class.java) -> {
                return FaceReadingViewModel(input as BaseInput.FaceReadingInput) as T
            }
            modelClass.isAssignableFrom(FaceCompareViewModel::class.java) -> {
                return FaceCompareViewModel(input as BaseInput.FaceCompareInput) as T
            }
            modelClass.isAssignableFrom(BeautyTipsViewModel::class.java) -> {
                return BeautyTipsViewModel(input as BaseInput.BeautyTipsInput) as T
            }
            modelClass.isAssignableFrom(CropViewModel::class.java) -> {
                return CropViewModel(input as BaseInput.CropInput) as T
            }
            modelClass.isAssignableFrom(ShowdownPrepareViewModel::class.java) -> {
                return ShowdownPrepareViewModel(input as BaseInput.ShowdownPrepareInput) as T
            }
            modelClass.isAssignableFrom(ShowdownResultViewModel::class.java) -> {
                return ShowdownResultViewModel(input as BaseInput.ShowdownResultInput) as T
            }
            modelClass.isAssignableFrom(CompareCelebrityPrepareViewModel::class.java) -> {
                return CompareCelebrityPrepareViewModel(input as BaseInput.CompareCelebrityInput) as T
            }
            modelClass.isAssignableFrom(CompareCelebrityResultViewModel::class.java) -> {
                // Uses the same input case as the prepare screen above, so one factory holding a
                // CompareCelebrityInput can create both.
                return CompareCelebrityResultViewModel(input as BaseInput.CompareCelebrityInput) as T
            }
            modelClass.isAssignableFrom(SymmetryViewModel::class.java) -> {
                return SymmetryViewModel(input as BaseInput.SymmetryInput) as T
            }
            modelClass.isAssignableFrom(SkinAnalyzerViewModel::class.java) -> {
                // This and the next three ViewModels all reuse BeautyScanInput, so a factory built
                // for the beauty scan screen can also create them.
                return SkinAnalyzerViewModel(input as BaseInput.BeautyScanInput) as T
            }
            modelClass.isAssignableFrom(ShortVideoViewModel::class.java) -> {
                return ShortVideoViewModel(input as BaseInput.BeautyScanInput) as T
            }
            modelClass.isAssignableFrom(WatchVideoViewModel::class.java) -> {
                return WatchVideoViewModel(input as BaseInput.BeautyScanInput) as T
            }
            modelClass.isAssignableFrom(VideosViewModel::class.java) -> {
                return VideosViewModel(input as BaseInput.BeautyScanInput) as T
            }
            modelClass.isAssignableFrom(PurchaseViewModel::class.java) -> {
                // There is no cast here, so any input, EmptyInput included, is accepted.
                return PurchaseViewModel(input) as T
            }
            modelClass.isAssignableFrom(FaceModelViewModel::class.java) -> {
                return FaceModelViewModel(input) as T
            }
            else -> {
                // Reached only when modelClass is neither equal to nor a supertype of any listed
                // class.
                throw IllegalArgumentException("Unknown ViewModel class: " + modelClass.name)
            }
        }
    }
}
