package app.di

import h30.h1_2
import h30.i0_2
import h30.x0_2

object ScopeHolder {
    /**
     * Built once on first access to ScopeHolder and shared by every caller.
     */
    val ioScope = i0_2.a(h1_2.a().P(x0_2.b))
}
