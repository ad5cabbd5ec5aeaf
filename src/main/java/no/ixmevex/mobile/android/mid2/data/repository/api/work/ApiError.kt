/*
 * Turns the error body of a failed Retrofit response into an ApiError and then into a domain
 * WorkIdApiError. Callers use fromResponse first, then toWorkIdApiError on the result; the only
 * shared state is the private Json config.
 */
package no.ixmevex.mobile.android.mid2.data.repository.api.work

import com.elvishew.xlog.XLog
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import no.ixmevex.mobile.android.mid2.domain.model.InternalServerFailure
import no.ixmevex.mobile.android.mid2.domain.model.UnknownFailure
import no.ixmevex.mobile.android.mid2.domain.model.WorkIdApiError
import no.ixmevex.mobile.android.mid2.domain.model.WrongPinFailure
import no.ixmevex.mobile.android.mid2.domain.model.workIdErrorList
import no.ixmevex.mobile.android.mid2.helpers.getLog
import retrofit2.Response

@Serializable
@SerialName("no.ixmevex.mobile.android.mid2.data.repository.api.work.WorkIdApi.ApiError")
data class ApiError(
  val status: Int,
  val code: String,
  val title: String,
  val detail: String
) {
  /**
   * The order of checks matters: any 5xx status wins before the code is looked at, so a 503 with
   * code "invalid_pin" becomes InternalServerFailure. Codes not in workIdErrorList are logged and
   * mapped to UnknownFailure.
   */
  fun toWorkIdApiError(): WorkIdApiError = when {
    status in 500..599 ->  InternalServerFailure
    code == "invalid_pin" -> WrongPinFailure(detail)
    else -> workIdErrorList.firstOrNull { it.code == code } ?: run {
      XLog.d(getLog("toWorkIdApiError", "UnknownFailure: (Status: $status) [$code] $detail"))
      UnknownFailure
    }
  }

  companion object {

    private val json = Json {
      encodeDefaults = true
      ignoreUnknownKeys = true
      coerceInputValues = true
    }

    fun fromResponse(response: Response<*>): ApiError {
      // If there is no error body, the fallback uses status 0 and "unknown_failure". That case
      // then falls through to the list lookup. A body that is not valid JSON, or lacks a required
      // field, makes decodeFromString throw.
      val errorBody = response.errorBody()?.string()
      return if (errorBody != null) json.decodeFromString(serializer(), errorBody) else
        ApiError(0, "unknown_failure", "", "")
    }
  }
}
