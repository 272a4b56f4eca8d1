package update

/** Whether this process already ran the home screen's force/soft update check (once per process). */
object AppUpdateState {
    var checked = false
}
