/*
 * Shakes an animated offset between +10 and -10, except when index is 0, where nothing moves.
 */
package app.wallet.ui3

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import kotlinx.coroutines.CoroutineScope

class PulseAnimationJob(
    val index: Int,
    val offsetAnimatable: Animatable<Float, AnimationVector1D>,
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        if (index != 0) {
            var loops = 0
            // Four loops of two 40 ms tweens plus the final return to 0 take about 360 ms, since
            // each animateTo suspends until it ends.
            while (loops < 4) {
                val shake = offsetAnimatable
                shake.animateTo(10f, tween(durationMillis = 40))
                shake.animateTo(-10f, tween(40))
                loops++
            }
            offsetAnimatable.animateTo(0f, tween(40))
        }
    }
}
