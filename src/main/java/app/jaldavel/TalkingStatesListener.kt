package app.jaldavel

import java.util.HashMap
import sl.b_2
import sl.c_2
import sl.r_2

class TalkingStatesListener(
    private val callback: (HashMap<String, Boolean>) -> Unit
) : r_2 {

    /**
     * Errors are ignored, so the callback is not invoked on failure.
     */
    override fun a(error: c_2) {
    }

    override fun b(snapshot: b_2) {
        if (snapshot.b()) {
            val children = snapshot.a
            if (children.a.H() > 0) {
                try {
                    val stateMap = hashMapOf<String, Boolean>()
                    for (single in sl.a_2(snapshot, children.iterator())) {
                        val userId = single.b.d()!!
                        val talking = bm.a_2.b(Boolean::class.java, single.a("talking").a.a.value)
                        // A null talking value is recorded as false.
                        stateMap[userId] = talking ?: false
                    }
                    callback.invoke(stateMap)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
