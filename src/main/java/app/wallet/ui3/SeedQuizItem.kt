/*
 * One quiz question: a word index, the correct answer and the option list.
 */
package app.wallet.ui3

data class SeedQuizItem(
    val wordIndex: Int,
    val correct: String,
    val options: List<String>
)
