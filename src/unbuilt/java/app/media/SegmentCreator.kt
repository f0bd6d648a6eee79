/*
 * Creates kotlinx.coroutines SemaphoreSegment objects through a function reference named
 * createSegment. invoke converts the numeric id to Long, links the new segment after prev and
 * passes 0 as the third argument.
 */
package app.media

import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.sync.SemaphoreKt
import kotlinx.coroutines.sync.SemaphoreSegment

class SegmentCreator(arity: Int, owner: Class<*>, name: String, signature: String, flags: Int) :
    FunctionReferenceImpl(arity, owner, name, signature, flags), (Any?, Any?) -> Any? {
    override fun invoke(id: Any?, prev: Any?): Any? {
        val s = (id as Number).toLong()
        val prev = prev as SemaphoreSegment?
        return SemaphoreSegment(s, prev, 0)
    }

    companion object {
        /**
         * One shared instance, exposed as a static field.
         */
        @JvmField
        val INSTANCE = SegmentCreator(
            2, SemaphoreKt::class.java, "createSegment",
            "createSegment(JLkotlinx/coroutines/sync/SemaphoreSegment;)Lkotlinx/coroutines/sync/SemaphoreSegment;", 1,
        )
    }
}
