package ru.ixnovia.pki

import pkilib.PkiLib

/** The random-number generator of the native layer (library "uprngm"), seeded by the user's motion. */
object Uprng : Rng {
    init {
        PkiLib.load("uprngm")
    }

    override fun isEntropyRequired(): Boolean = PkiLib.Rng.isEntropyRequired()
    override fun getProgress(): Int = PkiLib.Rng.getProgress()
    override fun setMotionBounds(width: Int, height: Int) = PkiLib.Rng.setMotionBounds(width, height)
    override fun addMotionEvent(x: Int, y: Int) = PkiLib.Rng.addMotionEvent(x, y)
}
