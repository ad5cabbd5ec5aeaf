package no.ixmevex.mobile.android.mid2.domain.usecase.base

import com.elvishew.xlog.XLog
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import no.ixmevex.mobile.android.mid2.domain.utils.Either

/**
 * A use case answers requests: [onRequest] completes each request's deferred, at once or later
 * from [useCaseScope]; the caller waits for that answer in [Request.process].
 */
abstract class BaseUseCase(val useCaseScope: CoroutineScope) {

    abstract suspend fun onRequest(request: Request<*>)

    suspend fun <R> process(request: Request<R>): Either<Throwable, R> = request.process(this)

    protected fun d(message: String) = XLog.d(message)

    abstract class Request<R> {
        val deferred = CompletableDeferred<Either<Throwable, R>>()

        fun sendResponse(value: R) {
            deferred.complete(Either.Success(value))
        }

        fun sendResponse(either: Either<Throwable, R>) {
            deferred.complete(either)
        }

        /** A use case that throws answers with that exception as a Failure. */
        suspend fun process(useCase: BaseUseCase): Either<Throwable, R> {
            try {
                useCase.onRequest(this)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                deferred.complete(Either.Failure(e))
            }
            return deferred.await()
        }
    }
}
