// Branches of DispatchTask that no caller builds; they need another version's classes. Not compiled
// (tools/excluded.txt).
package androidx.room



object DispatchTaskAside {
    fun asideBranches(kind: Int, target: Any?, arg: Any?) {
        when (kind) {
            0 -> {
                var first1 = first;
                first1!!
                var second1 = second;
                var query = second1 as SupportSQLiteQuery
                
                var third1 = third;
                var queryInterceptorProgram = third1 as QueryInterceptorProgram
                
                query.sql
                // The enclosing instance is absent here, so this task always fails.
                throw NullPointerException()
            }
        // end of moved branches
        }
    }
}
