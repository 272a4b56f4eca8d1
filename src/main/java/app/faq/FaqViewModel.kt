/*
 * Loads FAQ sections from the state source once, when the view model is created, and publishes
 * them as flat lists of notices. Each section becomes a title notice followed by one detailed
 * notice per question and answer item. Each section's list is cached by issue type, and the
 * combined list of all sections is cached under ALL and posted first. filterFaqs only reposts
 * cached lists, so it does nothing until loading has succeeded.
 */
package app.faq

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.Result
import app.media4.UiUtils
import app.report.IssueType
import app.report.Notice
import app.state.StateSource
import kotlinx.coroutines.launch

class FaqViewModel(private val repository: StateSource) : ViewModel() {
    private val faqsLiveData = MutableLiveData<List<Notice>>()
    val faqs = faqsLiveData
    private val faqsByType = HashMap<IssueType, List<Notice>>()

    init {
        viewModelScope.launch(UiUtils.exceptionHandler) {
            val result = repository.getSource()
            if (result is Result.Success) {
                val faqResponse = result.data
                val flatList = mutableListOf<Notice>()
                faqResponse.data!!.forEach { mainFaqResponse ->
                    val secondaryFlatList = mutableListOf<Notice>()
                    Notice.TitledNotice(mainFaqResponse.title).let {
                        flatList.add(it)
                        secondaryFlatList.add(it)
                    }

                    mainFaqResponse.items?.forEach {
                        Notice.DetailedNotice(it?.ques, it?.ans).let {
                            flatList.add(it)
                            secondaryFlatList.add(it)
                        }
                    }

                    // The section's type string picks the map key, and unknown types fall back to
                    // ALL. If two sections share a type, the later one replaces the earlier one's
                    // list.
                    faqsByType[when (mainFaqResponse.type) {
                        "Sound" -> IssueType.SOUND
                        "Video" -> IssueType.VIDEO
                        "Crash" -> IssueType.CRASH
                        "Storage" -> IssueType.STORAGE
                        else -> IssueType.ALL
                    }] = secondaryFlatList
                }

                // This runs after the loop, so the combined list overwrites any section that fell
                // back to ALL.
                faqsByType[IssueType.ALL] = flatList
                faqsLiveData.postValue(faqsByType[IssueType.ALL])
            }
        }
    }

    /**
     * The empty-map check skips posting before data has loaded. Once loaded, a type with no
     * section posts null.
     */
    fun filterFaqs(faqType: IssueType) {
        faqsByType
            .takeIf { it.isNotEmpty() }
            ?.let { faqsLiveData.postValue(it[faqType]) }
    }
}
