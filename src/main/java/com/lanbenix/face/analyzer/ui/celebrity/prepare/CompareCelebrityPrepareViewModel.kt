package com.lanbenix.face.analyzer.ui.celebrity.prepare

import com.lanbenix.face.analyzer.base.BaseInput
import com.lanbenix.face.analyzer.base.BaseViewModel

class CompareCelebrityPrepareViewModel(private val input: BaseInput.CompareCelebrityInput) : BaseViewModel(input)
