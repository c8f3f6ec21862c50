/*
 * Gives the purchase screen a view model that only passes its input to BaseViewModel.
 */
package com.lanbenix.face.analyzer.ui.purchase

import com.lanbenix.face.analyzer.base.BaseInput
import com.lanbenix.face.analyzer.base.BaseViewModel

class PurchaseViewModel(
    input: BaseInput,
) : BaseViewModel(
        input,
    )
