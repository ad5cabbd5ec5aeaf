package no.ixmevex.mobile.android.mid2

import androidx.test.core.app.ApplicationProvider
import com.elvishew.xlog.XLog
import com.google.firebase.FirebaseApp
import kotlinx.coroutines.CoroutineScope
import no.ixmevex.mobile.android.mid2.data.storage.RemoteConfigStorage
import no.ixmevex.mobile.android.mid2.di.KoinQualifier
import no.ixmevex.mobile.android.mid2.domain.usecase.IdAppUseCase
import no.ixmevex.mobile.android.mid2.domain.usecase.PrivateIdUseCase
import no.ixmevex.mobile.android.mid2.domain.usecase.WorkIdUseCase
import no.ixmevex.mobile.util.DbAdapter
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @After
    fun tearDown() {
        stopKoin()
        FirebaseApp.clearInstancesForTest()
    }

    @Test
    fun applicationStartsWithLoggerDatabaseAndKoin() {
        val app = ApplicationProvider.getApplicationContext<IxmevexIDApp>()
        XLog.d("started") // throws when the logger was not initialised
        assertNotNull(DbAdapter.dbAdapterInstance)
        assertTrue(app.dbAdapter.db.isOpen)
        val koin = GlobalContext.get()
        assertNotNull(koin.get<CoroutineScope>(KoinQualifier.IO_COROUTINE_SCOPE))
        assertNotNull(koin.get<RemoteConfigStorage>())
        assertNotNull(koin.get<IdAppUseCase>())
        assertNotNull(koin.get<PrivateIdUseCase>())
        assertNotNull(koin.get<WorkIdUseCase>())
    }
}
