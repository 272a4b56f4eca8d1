/*
 * Observes LiveData and passes each emitted value, unchanged and possibly null, to a single
 * callback. onChanged picks a dispatch method by tag. Every dispatch method only invokes the
 * callback with the value, so the tag decides which method runs but never what the callback
 * receives.
 */
package app.listeners

import androidx.lifecycle.Observer

// Forwards each observed value to [callback]; [tag] tells which screen created the observer.
class FunctionObserver(val tag: Int, val callback: (Any?)->Unit): Observer<Any?> {
    override fun onChanged(t: Any?) {
        // Tags 0 to 11 each have their own method; any other tag goes to dispatchForMontage, so
        // both 12 and -1 end there.
        when(tag){
            0->this.dispatchForBtxFragmentV2(callback,t)
            1->this.dispatchForTipLeaderboard(callback,t)
            2->this.dispatchForMyPrizes(callback,t)
            3->this.dispatchForOpenLootbox(callback,t)
            4->this.dispatchForSymeRoListing(callback,t)
            5->this.dispatchForSymeRoProfile(callback,t)
            6->this.dispatchForMyAvatars(callback,t)
            7->this.dispatchForProfileGlips(callback,t)
            8->this.dispatchForSearch(callback,t)
            9->this.dispatchForCreatePost(callback,t)
            10->this.dispatchForVideoTippers(callback,t)
            11->this.dispatchForLogin(callback,t)
            else->this.dispatchForMontage(callback,t)
        }
    }

    fun dispatchForBtxFragmentV2(callback: (Any?)->Unit, t:Any?){
        // callback has a non-null function type, so the safe call always invokes it; a null t is
        // forwarded as null.
        callback?.invoke(t)
    }

    fun dispatchForTipLeaderboard(callback: (Any?)->Unit, t: Any?){
        callback?.invoke(t)
    }

    fun dispatchForMyPrizes(callback: (Any?)->Unit, t: Any?){
        callback?.invoke(t)
    }

    fun dispatchForOpenLootbox(callback: (Any?)->Unit, t: Any?){
        callback?.invoke(t)
    }


    fun dispatchForSymeRoListing(callback: (Any?)->Unit, t: Any?){
        callback?.invoke(t)
    }


    fun dispatchForSymeRoProfile(callback: (Any?)->Unit, t: Any?){
        callback?.invoke(t)
    }


    fun dispatchForMyAvatars(callback: (Any?)->Unit, t: Any?){
        callback?.invoke(t)
    }



    fun dispatchForProfileGlips(callback: (Any?)->Unit, t: Any?){
        callback?.invoke(t)
    }


    fun dispatchForSearch(callback: (Any?)->Unit, t: Any?){
        callback?.invoke(t)
    }


    fun dispatchForCreatePost(callback: (Any?)->Unit, t: Any?){
        callback?.invoke(t)
    }


    fun dispatchForVideoTippers(callback: (Any?)->Unit, t: Any?){
        callback?.invoke(t)
    }


    fun dispatchForLogin(callback: (Any?)->Unit, t: Any?){
        callback?.invoke(t)
    }


    fun dispatchForMontage(callback: (Any?)->Unit, t: Any?){
        // Reached for every tag outside 0 to 11, as the else branch of onChanged.
        callback?.invoke(t)
    }


}
