/*
 * Tells the dependency container how to build each screen's ViewModel. Each viewModel block is a
 * factory that Koin runs when a screen asks for that ViewModel, and the Android ViewModel store of
 * the requesting screen keeps the result, so it is not shared app-wide. Every get() resolves its
 * argument by the parameter's type at that moment. The use cases and the remote config storage
 * must therefore be defined in another loaded module, and a missing one fails only when its screen
 * opens.
 */
package no.ixmevex.mobile.android.mid2.di

import no.ixmevex.mobile.android.mid2.viewmodel.activation.ActivationViewModel
import no.ixmevex.mobile.android.mid2.viewmodel.change.ChangePinViewModel
import no.ixmevex.mobile.android.mid2.viewmodel.change.ChangeTwoFaInfoViewModel
import no.ixmevex.mobile.android.mid2.viewmodel.home.HomeViewModel
import no.ixmevex.mobile.android.mid2.viewmodel.lockcode.LockCodeViewModel
import no.ixmevex.mobile.android.mid2.viewmodel.push.PushPrivateViewModel
import no.ixmevex.mobile.android.mid2.viewmodel.push.PushWorkViewModel
import no.ixmevex.mobile.android.mid2.viewmodel.selfservice.SelfServiceViewModel
import no.ixmevex.mobile.android.mid2.viewmodel.sequenceerror.SequenceErrorViewModel
import no.ixmevex.mobile.android.mid2.viewmodel.settings.SettingsAboutViewModel
import no.ixmevex.mobile.android.mid2.viewmodel.settings.SettingsDeviceNameViewModel
import no.ixmevex.mobile.android.mid2.viewmodel.settings.SettingsHelpViewModel
import no.ixmevex.mobile.android.mid2.viewmodel.settings.SettingsTwoFAViewModel
import no.ixmevex.mobile.android.mid2.viewmodel.settings.SettingsViewModel
import no.ixmevex.mobile.android.mid2.viewmodel.start.PrivateActivatedElsewhereViewModel
import no.ixmevex.mobile.android.mid2.viewmodel.start.PrivateAgreementViewModel
import no.ixmevex.mobile.android.mid2.viewmodel.start.SplashViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Nothing is registered until this value is passed to startKoin or loadKoinModules, which must
 * happen before the first screen resolves a ViewModel.
 */
val viewModelKoinModule = module {
    /**
     * For Start
     */

    viewModel {
        // SplashViewModel is the only definition here that needs remoteConfigStorage, so that
        // dependency must be resolvable when the splash screen is created.
        SplashViewModel(
            privateIdUseCase = get(),
            workIdUseCase = get(),
            idAppUseCase = get(),
            remoteConfigStorage = get()
        )
    }

    viewModel {
        // The arguments are named, so the order of the get() calls does not matter; each get()
        // takes its type from the parameter it fills.
        PrivateAgreementViewModel(
            privateIdUseCase = get()
        )
    }

    viewModel {
        PrivateActivatedElsewhereViewModel(
            privateIdUseCase = get(),
            workIdUseCase = get()
        )
    }

    /**
     * For Activation
     */

    viewModel {
        ActivationViewModel(
            privateIdUseCase = get(),
            workIdUseCase = get(),
            idAppUseCase = get()
        )
    }

    /**
     * For Home
     */

    viewModel {
        HomeViewModel(
            idAppUseCase = get(),
            privateIdUseCase = get(),
            workIdUseCase = get()
        )
    }

    /**
     * For Change pin
     */

    viewModel {
        ChangePinViewModel(
            privateIdUseCase = get(),
            workIdUseCase = get()
        )
    }

    /**
     * For Change 2FA info
     */

    viewModel {
        // ChangeTwoFaInfoViewModel, SettingsTwoFAViewModel and SettingsHelpViewModel take only
        // idAppUseCase, so replacing that definition changes all three screens at once.
        ChangeTwoFaInfoViewModel(
            idAppUseCase = get()
        )
    }

    /**
     * For Push Work
     */

    viewModel {
        // Listing workIdUseCase first changes nothing, because named arguments are matched by
        // name, not position.
        PushWorkViewModel(
            workIdUseCase = get(),
            privateIdUseCase = get(),
            idAppUseCase = get()
        )
    }

    /**
     * For Push Private
     */

    viewModel {
        PushPrivateViewModel(
            privateIdUseCase = get(),
            idAppUseCase = get()
        )
    }

    /**
     * For Lock code
     */

    viewModel {
        LockCodeViewModel(
            privateIdUseCase = get(),
            workIdUseCase = get()
        )
    }

    /**
     * For settings
     */

    viewModel {
        SettingsViewModel(
            idAppUseCase = get(),
            workIdUseCase = get()
        )
    }

    /**
     * For settings about
     */

    viewModel {
        SettingsAboutViewModel(
            privateIdUseCase = get(),
            workIdUseCase = get()
        )
    }

    /**
     * For settings device name
     */

    viewModel {
        SettingsDeviceNameViewModel(
            workIdUseCase = get()
        )
    }

    /**
     * For settings 2FA
     */

    viewModel {
        SettingsTwoFAViewModel(
            idAppUseCase = get()
        )
    }

    /**
     * For settings help
     */

    viewModel {
        SettingsHelpViewModel(
            idAppUseCase = get()
        )
    }

    /**
     * For self service
     */

    viewModel {
        SelfServiceViewModel(
            privateIdUseCase = get()
        )
    }

    /**
     * For sequence error
     */

    viewModel {
        // Each factory call builds a new instance for its owner, so two screens that request
        // SequenceErrorViewModel do not share state through this module.
        SequenceErrorViewModel(
            privateIdUseCase = get(),
            workIdUseCase = get()
        )
    }
}
