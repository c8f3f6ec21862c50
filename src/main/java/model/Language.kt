package model

/** A language the app offers: its own name and its BCP-47 tag (for example "pt-BR"). */
data class Language(val name: String, val code: String)
