/*
 * Has the same behaviour as SegmentCreator. It builds a SemaphoreSegment from a numeric id
 * converted to Long and the previous segment, passing 0 as the third argument.
 */
package app.media

import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.sync.SemaphoreKt
import kotlinx.coroutines.sync.SemaphoreSegment

class SegmentCreatorAlt(arity: Int, owner: Class<*>, name: String, signature: String, flags: Int) :
    FunctionReferenceImpl(arity, owner, name, signature, flags), (Any?, Any?) -> Any? {
    override fun invoke(id: Any?, prev: Any?): Any? {
        val s = (id as Number).toLong()
        val prev = prev as SemaphoreSegment?
        return SemaphoreSegment(s, prev, 0)
    }

    companion object {
        /**
         * A single shared instance, exposed as a static field.
         */
        @JvmField
        val INSTANCE = SegmentCreatorAlt(
            2, SemaphoreKt::class.java, "createSegment",
            "createSegment(JLkotlinx/coroutines/sync/SemaphoreSegment;)Lkotlinx/coroutines/sync/SemaphoreSegment;", 1,
        )
    }
}
