package app.wallet.ui3

/** The gate: which of the app's top-level screens shows. */
enum class RestoreStep { LANGUAGE, ONBOARDING, CREATE_PIN, UNLOCK, MAIN, SEED_BACKUP, SEED_QUIZ }
