/*
 * Adds nothing to BaseViewModel and only passes the input on to it.
 */
package com.lanbenix.face.analyzer.ui.model

import com.lanbenix.face.analyzer.base.BaseInput
import com.lanbenix.face.analyzer.base.BaseViewModel

class FaceModelViewModel(input: BaseInput) : BaseViewModel(input)
