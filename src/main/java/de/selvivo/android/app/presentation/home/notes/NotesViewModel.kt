package de.selvivo.android.app.presentation.home.notes

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import de.selvivo.android.SelvivoApplication
import de.selvivo.android.app.core.data.home.Note
import de.selvivo.android.service.api.SelvivoApi
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import javax.inject.Inject

/**
 * It has no injecting constructor. AppComponent.inject must run before getNotes so that
 * application is set.
 */
class NotesViewModel : ViewModel() {

    @Inject
    lateinit var application: SelvivoApplication

    private val loading = MutableLiveData<Boolean>()
    val apiError = MutableLiveData<String>()
    val data = MutableLiveData<List<Note>>()

    fun isLoading(): LiveData<Boolean> = loading

    /**
     * Loads one page of 10 notes from the server, only those that match the query when one is
     * given. The answer may come on another thread, so it is posted, and loading ends after it.
     */
    fun getNotes(page: Int, query: String?) {
        // This is set directly, so getNotes must be called on the main thread.
        loading.value = true
        SelvivoApi.create(application).getNotes(page, query).enqueue(object : Callback<List<Note>> {
            override fun onResponse(call: Call<List<Note>>, response: Response<List<Note>>) {
                // A successful answer with no body posts null to data.
                if (response.isSuccessful) data.postValue(response.body()) else apiError.postValue(response.message())
                loading.postValue(false)
            }

            override fun onFailure(call: Call<List<Note>>, t: Throwable) {
                apiError.postValue(t.message)
                loading.postValue(false)
            }
        })
    }
}
