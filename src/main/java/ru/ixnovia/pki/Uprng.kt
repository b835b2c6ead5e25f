package ru.ixnovia.pki

/** The random-number generator of the native layer (library "uprngm"), seeded by the user's motion. */
object Uprng : Rng {
    init {
        System.loadLibrary("uprngm")
    }

    external override fun isEntropyRequired(): Boolean
    external override fun getProgress(): Int
    external override fun setMotionBounds(width: Int, height: Int)
    external override fun addMotionEvent(x: Int, y: Int)
}
