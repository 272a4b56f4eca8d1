package app.state

/** A flag that a posted task raises once it has run (compose/window/DispatchRunnable kind 1). */
class FlagHolder {
    @Volatile
    var flag = false
}
