package app.wallet.ui3

// Content type of a lazy list row: reads the item at the index and reports no type.
class ListIndexLambda(private val kind: Int, private val items: List<Any?>) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Nothing? {
        val index = (p1 as Number).toInt()
        // The value is unused, but an index outside the list still throws here.
        items[index]
        return null
    }
}
