// STAND-IN, not the real library: see core.kt.
package com.google.mlkit.vision.interfaces

import androidx.camera.core.ImageProxy

interface Detector<T> {
    /** Stand-in only: what this detector finds in the frame. */
    fun detect(image: ImageProxy): T
}
