// Stand-in for the unserved Didomi SDK: the user information screen's view model (shell).
package io.didomi.sdk.userinfo

import androidx.lifecycle.ViewModel
import io.didomi.sdk.ConsentRepository
import io.didomi.sdk.ContextHelper
import io.didomi.sdk.config.ConfigurationRepository
import io.didomi.sdk.resources.LanguagesHelper
import io.didomi.sdk.user.UserRepository

class UserInfoViewModel(
    configurationRepository: ConfigurationRepository, consentRepository: ConsentRepository, contextHelper: ContextHelper,
    languagesHelper: LanguagesHelper, userRepository: UserRepository
) : ViewModel()
