/*
 * Loads the NFT game list once, when the view model is created, in viewModelScope with
 * ErrorHandler installed. On success, it fills nftsByGameId from the response's nfts map and posts
 * one NFTGameModel per game. A Failure result posts true to errorLiveData, and so does any
 * exception thrown in the coroutine.
 */
package app.nft3

import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData as b0_2
import androidx.lifecycle.viewModelScope
import app.nft.fetch.NftRepository
import com.cyderen.base.data.models.nft.Nfts
import feed.result.NetworkResult
import kotlinx.coroutines.launch
import java.util.ArrayList
import java.util.HashMap
import tv.heyo.app.feature.nft.model.NFTGameModel

class NFTGamesViewModel(val nftRepository: NftRepository) : ViewModel() {
    val gamesLiveData = b0_2<List<NFTGameModel>>()
    /**
     * Refers to the same object as gamesLiveData, not a copy.
     */
    val gamesView: b0_2<List<NFTGameModel>> = gamesLiveData
    val errorLiveData = b0_2<Boolean>()
    /**
     * putAll replaces the lists of game ids already present; the map stays empty until a
     * successful response arrives.
     */
    val nftsByGameId = HashMap<Int , List<Nfts>>()

    init {
        viewModelScope.launch(ErrorHandler(this)) {
            when (val gameResponse = nftRepository.fetchGameList()) {
                is NetworkResult.Success -> {
                    val data = gameResponse.data
                    // If games is null, an empty list is still posted.
                    val gamesItemList = data.data?.games

                    val gameArrayList = ArrayList<NFTGameModel>()

                    data.data?.nfts?.let {
                        nftsByGameId.putAll(it)
                    }

                    // Any null field hits a !! and throws. That aborts the whole list and reaches
                    // ErrorHandler, so no games are posted, although nftsByGameId is already
                    // filled.
                    gamesItemList?.forEach {
                        val populatedModel = NFTGameModel(
                            name = it.name!!,
                            gameId = it.id!!,
                            headerUrl = it.bannerUri!!,
                            logoUrl = it.logoUri!!,
                            website = it.website!!,
                            discord = it.discord!!,
                            twitter = it.twitter!!,
                            opensea = it.opensea!!,
                            deeplink = ""
                        )
                        gameArrayList.add(populatedModel)
                    }
                    gamesLiveData.postValue(gameArrayList)
                }
                is NetworkResult.Failure -> errorLiveData.postValue(true)
            }
        }
    }
}
