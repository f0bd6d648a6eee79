package com.tallavik.wallet.data

/** The legal documents; each one is a page of the web site, in Arabic or in English. */
object LegalHub {
    enum class Doc(val id: String, val titleAr: String, val titleEn: String) {
        TERMS("terms", "شروط الاستخدام", "Terms of use"),
        PRIVACY("privacy", "سياسة الخصوصية", "Privacy policy"),
        SECURITY("security", "الأمان", "Security");

        fun webUrl(arabic: Boolean): String = "https://wallet.example/${if (arabic) "ar" else "en"}/legal/$id"
    }

    fun bySlug(slug: String): Doc? = Doc.entries.firstOrNull { it.id == slug }
}
