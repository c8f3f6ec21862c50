package com.lanbenix.face.analyzer.models

/** Body of the skin-analysis reply: {"result": {...}}. */
data class SkinResponse(val result: SkinAnalysisResult)
