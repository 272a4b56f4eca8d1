/*
 * Closed notice hierarchy; only the detailed kind has mutable acknowledgement.
 */
package app.report

sealed class Notice(){
    class TitledNotice(val title:String):Notice()
    class DetailedNotice(val title:String?,val message:String?):Notice(){
        var acknowledged:Boolean=false
    }
}
